/*
 * Turns the install status string into screen changes on InstallFragment. A failure opens a
 * blocking retry dialog and resets the job. Install and uninstall progress swap the form for a
 * titled progress view. Success replaces the progress view with a confirmation text, and any other
 * value, null included, brings the form back. Every branch reads the fragment's binding or view
 * model, so these must be available whenever a value arrives.
 */
package app.install.attachments

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.brisazo.calibrationtool.R

class InstallStatusObserver<T>(private val fragment: InstallFragment) : Observer<T> {
    override fun onChanged(value: T) {
        when (value as String?) {
            "PROCESSING_FAILED" -> {
                with(fragment) {
                    // Not cancelable, so the dialog closes only through retry (listener code 0) or
                    // cancel (code 1).
                    AlertDialog.Builder(fragment.requireContext())
                        .setCancelable(false)
                        .setTitle(htmlToSpanned(fragment.getString(R.string.data_processing_failed)))
                        .setMessage(R.string.data_processing_message)
                        .setPositiveButton(R.string.retry, ProcessingFailedDialogListener(0, fragment))
                        .setNegativeButton(android.R.string.cancel, ProcessingFailedDialogListener(1, fragment))
                        .show()

                    // show() does not block, so the job and process state are reset while the
                    // dialog is still on screen.
                    fragment.viewModel.jobObject = null

                    fragment.viewModel.clearProcessState()
                }
            }

            "INSTALL_PROGRESS" -> {
                fragment.binding.run {
                    installScrollView.visibility = View.GONE
                    progressWithText.visibility = View.VISIBLE
                    progressWithTextTitle.text = fragment.getString(R.string.progress_title_installing)
                }
            }

            "UNINSTALL_PROGRESS" -> {
                fragment.binding.run {
                    installScrollView.visibility = View.GONE
                    progressWithText.visibility = View.VISIBLE
                    progressWithTextTitle.text = fragment.getString(R.string.progress_title_uninstalling)
                }
            }

            "SUCCESS_PROGRESS" -> {
                fragment.binding.run {
                    // The scroll view is left as the progress states set it, so after a progress
                    // value it stays hidden behind the confirmation.
                    progressWithText.visibility = View.GONE
                    installConfirmationInfo.visibility = View.VISIBLE
                    installConfirmationInfo.text = fragment.getString(R.string.success)
                }
            }

            else -> {
                fragment.binding.run {
                    installScrollView.visibility = View.VISIBLE
                    progressWithText.visibility = View.GONE
                }
            }
        }
    }
}
