/*
 * Removes the photo at the given index, reassigns the list so photoUris observers are notified,
 * and toasts the deletion.
 */
package app.install.attachments

import app.receiver.showContextToastRes
import com.brisazo.calibrationtool.R

class PhotoDeleteHandler(private val fragment: InstallFragment) : (Int) -> Unit {
    override fun invoke(removedIndex: Int) {

        val uriList = fragment.viewModel.photoUris.value
        uriList?.removeAt(removedIndex)
        fragment.viewModel.photoUris.value = uriList

        showContextToastRes(fragment.requireContext(), R.string.photo_deleted)

        // With photos required, removing the last one disables confirmation.
        if (fragment.viewModel.photoUris.value!!.size == 0
            && !fragment.viewModel.photosOptional){
            fragment.binding.confirmAllInformationButton.isEnabled = false
        }
    }
}
