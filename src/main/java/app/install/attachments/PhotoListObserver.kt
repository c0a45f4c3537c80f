/*
 * Observer that hands each emitted photo list to the attachments adapter and redraws it. An empty
 * list hides the list view and disables the action button.
 */
package app.install.attachments

import android.view.View
import androidx.lifecycle.Observer
import com.brisazo.install.adapter.AdapterPhotoItem

class PhotoListObserver<T>(private val host: AttachmentsFragment) : Observer<T?> {
    override fun onChanged(value: T?) {
        // The value must be an ArrayList of photo items, or the cast throws.
        val photos = value as ArrayList<AdapterPhotoItem>
        host.attachmentsAdapter.photos = photos
        host.attachmentsAdapter.notifyDataSetChanged()
        if (photos.isEmpty()) {
            host.binding!!.recyclerView.visibility = View.GONE
            host.binding!!.actionButton.isEnabled = false
        } else {
            host.binding!!.recyclerView.visibility = View.VISIBLE
            host.binding!!.actionButton.isEnabled = true
        }
    }

}
