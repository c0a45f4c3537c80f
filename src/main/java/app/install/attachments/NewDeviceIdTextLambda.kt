/*
 * Reacts to text from ReplaceDeviceFragment's new device ID input, where isFinal separates a typed
 * change from a submitted value. Any text clears the helper text. Empty text disables the verify
 * button, while non-empty text restores its label and keeps it enabled until submission. A
 * submitted ID that differs from the old one is stored uppercased in the default locale and then
 * checked through the view model's checkDeviceBeforeReplacing.
 */
package app.install.attachments

import com.brisazo.calibrationtool.R
import java.util.Locale

class NewDeviceIdTextLambda(
    private val fragment: ReplaceDeviceFragment
) : (String, Boolean) -> Unit {
    override fun invoke(text: String, isFinal: Boolean) {
        with(fragment) {
            if (text.isEmpty()) {
                binding.verifyNewDeviceIdInputView.helperText = null
                binding.verifyNewDeviceIdButton.isEnabled = false
            } else {
                binding.verifyNewDeviceIdInputView.helperText = null
                binding.verifyNewDeviceIdButton.text = getString(R.string.verify)
                if (isFinal) {
                    // An ID equal to the old device ID, in any case, is not checked, and the device
                    // change dialog is shown instead.
                    if (!viewModel.oldDeviceId.equals(text, ignoreCase = true)) {
                        viewModel.deviceId = text.uppercase(Locale.getDefault())
                        binding.verifyNewDeviceIdButton.isEnabled = false
                        viewModel.checkDeviceBeforeReplacing()
                    } else {
                        binding.verifyNewDeviceIdButton.isEnabled = false
                        ReplaceDeviceFragment.showDeviceChangeDialog(this, true)
                    }
                } else {
                    binding.verifyNewDeviceIdButton.isEnabled = true
                }
            }
        }
    }
}
