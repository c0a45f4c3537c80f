/*
 * Handles taps on InstallDetailsFragment's add-photo control, reading the current photo list from
 * the fragment's view model. When that list already holds eight entries, it posts a long Snackbar
 * on the fragment's second scroll view through the fragment's coroutine scope. Otherwise it asks
 * the hosting InstallActivity to show an AttachmentsFragment, passing the job object and the photo
 * list as arguments.
 */
package app.install.attachments

import android.view.View
import androidx.core.os.bundleOf
import app.install.InstallActivity
import com.brisazo.calibrationtool.R
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch

class AddPhotoClickListener(
    private val fragment: InstallDetailsFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        with(fragment) {
            val photosTaken = viewModel.photos.value?.size ?: 0
            // Up to 8 photos, counted from photos, with null as 0: 7 entries opens
            // attachments, 8 shows the limit message.
            val maxPhotosReached = 8 - photosTaken == 0
            if (maxPhotosReached) {
                val message = getString(R.string.max_photo_limit)
                scope.launch { Snackbar.make(binding.secondScroll, message, Snackbar.LENGTH_LONG).show() }
                return@with
            }
            (context as? InstallActivity)?.run {
                showFragment(
                    AttachmentsFragment().apply {
                        arguments = bundleOf(
                            "FRAGMENT_ARG_INSTALLATION_SET" to fragment.viewModel.jobObject,
                            "FRAGMENT_ARG_PHOTOS_LIST" to fragment.viewModel.photos.value
                        )
                    }
                )
            }
        }
    }
}
