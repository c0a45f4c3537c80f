package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class JobClickListener(private val adapter: JobListAdapter, position: Int, private val holder: JobListAdapter.JobViewHolder): View.OnClickListener {
    override fun onClick(view: View?) {
        // Reads the holder's position at click time, so the job matched is the one the row shows
        // now; a row being removed or not yet updated has no position and is ignored.
        val position = holder.adapterPosition
        if (position != RecyclerView.NO_POSITION) adapter.onItemSelected.invoke(adapter.jobs[position])
    }

}
