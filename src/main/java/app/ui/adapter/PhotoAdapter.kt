/*
 * Shows photo cards in three kinds chosen by each item's type: local, sent and remote. All kinds
 * inflate one card layout, wrapped in a CardBinding whose child views are looked up once per
 * holder. Holders read their item through adapterPosition when bound. Local cards report taps on
 * the center icon as an index to onItemSelected. Sent cards show a sent or not-sent status icon,
 * and remote cards load their image with Glide. A bind with a payload only updates the status
 * icon, which changes something only on sent cards.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.brisazo.calibrationtool.R
import com.brisazo.install.adapter.AdapterPhotoItem

class PhotoAdapter : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {
    var photos = ArrayList<AdapterPhotoItem>()
    lateinit var onItemSelected: (Int) -> Unit

    override fun getItemCount() = photos.size

    /**
     * The type picks the holder class in onCreateViewHolder, so a recycled holder is only reused
     * for an item of the same kind.
     */
    override fun getItemViewType(position: Int) = photos[position].type

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) = holder.bind()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val cardView = LayoutInflater.from(parent.context).inflate(R.layout.new_photo_holder_view, parent, false)
        // A missing child view throws at creation and names its resource, so the holders can use
        // the binding's views without null checks.
        val binding = CardBinding(
            cardView as CardView,
            cardView.findViewById(R.id.photo_delete_icon_view) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(cardView.resources.getResourceName(R.id.photo_delete_icon_view))),
            cardView.findViewById(R.id.photo_content_view) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(cardView.resources.getResourceName(R.id.photo_content_view))),
            cardView.findViewById(R.id.photo_status_icon_view) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(cardView.resources.getResourceName(R.id.photo_status_icon_view)))
        )
        // view type 1: sent photo, 3: remote photo, anything else: local photo
        return when(viewType) {
            1 -> SentPhotoViewHolder(binding)
            3 -> RemotePhotoViewHolder(binding)
            else -> LocalPhotoViewHolder(binding)
        }
    }

    /**
     * The first payload is taken as a status Int: for example, notifyItemChanged(i, 0) turns a
     * sent card's icon to not-sent without reloading its image. With no payload this falls back to
     * a full bind.
     */
    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int, payloads: MutableList<Any>) =
        if (payloads.isNotEmpty()) holder.updateStatus(payloads[0] as Int) else super.onBindViewHolder(holder, position, payloads)

    abstract class PhotoViewHolder(val binding: CardBinding) : RecyclerView.ViewHolder(binding.card) {
        abstract fun bind()
        abstract fun updateStatus(status: Int)
    }

    inner class LocalPhotoViewHolder(binding: CardBinding) : PhotoViewHolder(binding) {

        override fun bind() {
            // Local photos are set straight from their URI, with the status icon hidden and the
            // center icon shown for taps.
            binding.leftIcon.setImageURI(photos[adapterPosition].photo)
            binding.centerIcon.visibility = View.VISIBLE
            binding.rightIcon.visibility = View.GONE
            binding.centerIcon.setOnClickListener {
                // A photo being removed has no position any more, so a second tap is ignored.
                if (adapterPosition != RecyclerView.NO_POSITION) onItemSelected.invoke(adapterPosition)
            }
        }

        /**
         * Local cards have no status icon, so status payloads do nothing.
         */
        override fun updateStatus(status: Int) { }
    }

    inner class SentPhotoViewHolder(binding: CardBinding) : PhotoViewHolder(binding) {

        override fun bind() {
            binding.leftIcon.setImageURI(photos[adapterPosition].photo)
            binding.centerIcon.visibility = View.GONE
            binding.rightIcon.visibility = View.VISIBLE

            // A full bind always starts in the sent state; only a payload of 0 shows not-sent.
            updateStatus(1)
        }

        // status 1: sent, 0: not sent
        override fun updateStatus(status: Int) {
            // Values other than 0 and 1 leave the current icon unchanged.
            when(status) {
                1 -> binding.rightIcon.setImageResource(R.drawable.ic_sent_photo_white_24dp)
                0 -> binding.rightIcon.setImageResource(R.drawable.ic_not_sent_photo_white_24dp)
            }
        }
    }

    inner class RemotePhotoViewHolder(binding: CardBinding) : PhotoViewHolder(binding) {

        override fun bind() {
            binding.centerIcon.visibility = View.GONE
            binding.rightIcon.visibility = View.GONE

            // Shows a placeholder while loading and an error icon on failure; results are cached
            // on disk, while the memory cache is skipped.
            Glide.with(itemView.context)
                .load(photos[adapterPosition].photo)
                .placeholder(R.drawable.ic_downloading_photo_grey_96dp)
                .error(R.drawable.ic_downloading_photo_failed_grey_96dp)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).skipMemoryCache(true))
                .into(binding.leftIcon)
        }

        /**
         * Remote cards hide the status icon, so status payloads do nothing.
         */
        override fun updateStatus(status: Int) { }
    }
}
