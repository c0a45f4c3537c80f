/*
 * Shows the received string resource as a long toast and hides InstallDetailsFragment's
 * add-attachments button.
 */
package app.install.attachments

import android.view.View
import app.receiver.showLongToast

class ErrorMessageLambda(
    private val fragment: InstallDetailsFragment
) : (Int) -> Unit {

    override fun invoke(idMessage: Int) {
        with(fragment) {
            showLongToast(getString(idMessage))
            binding.addAttachmentsButton.visibility = View.GONE
        }
    }
}
