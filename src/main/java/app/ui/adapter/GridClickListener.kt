package app.ui.adapter

import android.view.View

class GridClickListener(private val adapter: PhotoGridAdapter, position: Int, private val holder: PhotoGridAdapter.GridPhotoViewHolder): View.OnClickListener {
    override fun onClick(view: View?) {
        // Reports the holder's current position, so the index stays right after items move.
        adapter.onItemSelected.invoke(holder.adapterPosition)
    }

}
