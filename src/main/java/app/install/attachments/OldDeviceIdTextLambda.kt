/*
 * Reacts to text from ReplaceDeviceFragment's old device ID input. Empty text disables the verify
 * button and typed text enables it. A submitted value is stored uppercased in the default locale,
 * disables the button and moves the fragment to replace stage 2.
 */
package app.install.attachments

import java.util.Locale

class OldDeviceIdTextLambda(
    private val fragment: ReplaceDeviceFragment
) : (String, Boolean) -> Unit {
    override fun invoke(text: String, isFinal: Boolean) {
        if (text.isEmpty()) {
            fragment.binding.verifyOldDeviceIdButton.isEnabled = false
        } else {
            if (isFinal) {
                with(fragment) {
                    viewModel.oldDeviceId = text.uppercase(Locale.getDefault())
                    binding.verifyOldDeviceIdButton.isEnabled = false
                    setReplaceStage(2)
                }
            } else {
                fragment.binding.verifyOldDeviceIdButton.isEnabled = true
            }
        }
    }
}
