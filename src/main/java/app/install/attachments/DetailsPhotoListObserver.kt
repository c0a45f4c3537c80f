/*
 * Mirrors the observed photo list into InstallDetailsFragment's attachments list and count. An
 * empty list sets the count to 0 and hides the list. A non-empty list is handed to the adapter,
 * every row is refreshed and the list is shown.
 */
package app.install.attachments

import android.view.View
import androidx.lifecycle.Observer
import com.brisazo.install.adapter.AdapterPhotoItem
import java.util.ArrayList

class DetailsPhotoListObserver(
    private val fragment: InstallDetailsFragment
) : Observer<ArrayList<AdapterPhotoItem>> {

    override fun onChanged(photos: ArrayList<AdapterPhotoItem>) {
        with(fragment) {
            if (photos.isEmpty()) {
                updatePhotosCount(0)
                binding.recyclerAttachmentsList.visibility = View.GONE
            } else {
                val attachments = viewModel.photos.value
                // The count comes from the view model's current photos value, not from the emitted
                // list, with null counted as 0.
                val size = attachments?.size ?: 0
                updatePhotosCount(size)
                attachmentsAdapter.apply {
                    this.photos = photos
                    this.notifyDataSetChanged()
                }
                binding.recyclerAttachmentsList.visibility = View.VISIBLE
            }
        }
    }
}
