package app.install.attachments

import app.receiver.showContextToastRes
import com.brisazo.calibrationtool.R

internal class PhotoDeleteLambda(
    private val fragment: ReplaceDeviceFragment
) : (Int) -> Unit {
    override fun invoke(idx: Int) {
        with(fragment) {
            viewModel.run {
                val list = photoUris.value ?: arrayListOf()
                // idx must be a valid position in photoUris, or removeAt throws.
                list.removeAt(idx)
                // Writing the same list back makes observers see the in-place removal.
                photoUris.value = list
            }
            showContextToastRes(requireContext(), R.string.photo_deleted)
            // The confirm button is disabled only when the last photo is gone and photosOptional
            // is false.
            if (viewModel.photoUris.value?.size == 0 && !viewModel.photosOptional) binding.confirmAllInformationButton.isEnabled = false
        }
    }
}
