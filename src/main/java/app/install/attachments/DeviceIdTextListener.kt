package app.install.attachments

import com.brisazo.calibrationtool.R
import java.util.Locale

class DeviceIdTextListener(private val fragment: InstallFragment) : (String, Boolean) -> Unit {
    override fun invoke(text: String, phoneKeyboard: Boolean) {
        when {
            // Empty input clears the hint and disables verify, so nothing can be checked.
            text.isEmpty() -> {
                fragment.binding.deviceIdInputView.helperText = null
                fragment.binding.verifyDeviceIdButton.isEnabled = false
            }

            else -> {
                fragment.binding.deviceIdInputView.helperText = null
                fragment.binding.verifyDeviceIdButton.text = fragment.getString(R.string.verify)
                // Phone keyboard entry is checked at once in upper case; otherwise the user must
                // press verify.
                if (phoneKeyboard) {
                    fragment.viewModel.currentDeviceId = text.uppercase(Locale.getDefault())
                    fragment.binding.verifyDeviceIdButton.isEnabled = false
                    fragment.viewModel.checkDeviceBeforeInstalling(installAfter = false)
                } else {
                    fragment.binding.verifyDeviceIdButton.isEnabled = true
                }
            }
        }
    }
}
