/*
 * Shows a grid of photos from a list of URIs, setting each URI directly on the content image. Taps
 * on the overlay image go through GridClickListener, which reports the holder's current index to
 * the lateinit onItemSelected. That callback must be set before the first tap. setPhotos swaps in
 * a new list and redraws every cell.
 */
package app.ui.adapter

import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.brisazo.calibrationtool.R

class PhotoGridAdapter: RecyclerView.Adapter<PhotoGridAdapter.GridPhotoViewHolder>() {
    var photoUris = ArrayList<Uri>()
    lateinit var onItemSelected: (Int) -> Unit

    fun setPhotos(list: ArrayList<Uri>){
        // Keeps the caller's list object itself, so later edits to that list show only after
        // another notify.
        photoUris = list
        this.notifyDataSetChanged()
    }

    class GridPhotoViewHolder(view: View): RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = photoUris.size

    override fun onBindViewHolder(holder: GridPhotoViewHolder, position: Int) {
        val uri = photoUris[position]
        holder.itemView.findViewById<ImageView>(R.id.photoContentImageView).setImageURI(uri)
        holder.itemView.findViewById<ImageView>(R.id.photoOverlayImageView).setOnClickListener(GridClickListener(this, position, holder))
        val typedValue = TypedValue()
        // Resolves the theme's selectable background so each cell shows the touch ripple.
        holder.itemView.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        holder.itemView.setBackgroundResource(typedValue.resourceId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridPhotoViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.photo_holder_view, parent, false)
        return GridPhotoViewHolder(layout)
    }
}
