/*
 * Advances the view model's photoStep each time the observed count changes, ignoring the emitted
 * value. With no photos it goes straight to replace stage 8.
 */
package app.install.attachments

import androidx.lifecycle.Observer

class AttachmentCountObserver(
    private val fragment: ReplaceDeviceFragment
) : Observer<Int?> {

    override fun onChanged(value: Int?) {
        with(fragment) {
            // Counts processed photos; the step counter wraps back to 1 after the last one
            val lastStep = viewModel.run {
                if (hasNoPhotos()) {
                    true
                } else {
                    // With 3 photos, steps 1 and 2 only increment; step 3 equals the size, so the
                    // counter resets and stage 8 follows.
                    if (photoUris.value?.size == photoStep) {
                        photoStep = 1
                        true
                    } else {
                        photoStep++
                        false
                    }
                }
            }
            if (lastStep) setReplaceStage(8)
        }
    }
}
