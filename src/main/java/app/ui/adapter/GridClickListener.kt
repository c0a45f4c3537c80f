package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridClickListener(private val adapter: PhotoGridAdapter, position: Int, private val holder: PhotoGridAdapter.GridPhotoViewHolder): View.OnClickListener {
    override fun onClick(view: View?) {
        // Reports the holder's current position, so the index stays right after items move; a
        // photo being removed has no position any more and is ignored.
        val position = holder.adapterPosition
        if (position != RecyclerView.NO_POSITION) adapter.onItemSelected.invoke(position)
    }

}
