/*
 * Reacts to each change of the device ID input on the install screen. Empty text clears the helper
 * text and disables the verify button. Non-empty text also clears the helper text and puts the
 * button label back to the verify string, then either starts the device check at once or leaves
 * verification to the user.
 */
package app.install.attachments

import com.brisazo.calibrationtool.R
import java.util.Locale

class DeviceIdTextListener(private val fragment: InstallFragment) : (String, Boolean) -> Unit {
    override fun invoke(text: String, received: Boolean) {
        when {
            text.isEmpty() -> {
                fragment.binding.deviceIdInputView.helperText = null
                // With no ID entered there is nothing to verify, so the button stays off until
                // text appears.
                fragment.binding.verifyDeviceIdButton.isEnabled = false
            }

            else -> {
                fragment.binding.deviceIdInputView.helperText = null
                fragment.binding.verifyDeviceIdButton.text = fragment.getString(R.string.verify)
                // A received (scanned) ID is checked at once in upper case; typed text waits for
                // verify.
                if (received) {
                    fragment.viewModel.currentDeviceId = text.uppercase(Locale.getDefault())
                    fragment.binding.verifyDeviceIdButton.isEnabled = false
                    fragment.viewModel.checkDeviceBeforeInstalling(installAfter = false)
                } else {
                    // Typed text only turns the button on; nothing is checked until the user
                    // presses it.
                    fragment.binding.verifyDeviceIdButton.isEnabled = true
                }
            }
        }
    }
}
