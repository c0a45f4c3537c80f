package app.ui.adapter

import android.view.View

class JobClickListener(private val adapter: JobListAdapter, position: Int, private val holder: JobListAdapter.JobViewHolder): View.OnClickListener {
    override fun onClick(view: View?) {
        // Reads the holder's position at click time, so the job matched is the one the row shows
        // now.
        adapter.onItemSelected.invoke(adapter.jobs[holder.adapterPosition])
    }

}
