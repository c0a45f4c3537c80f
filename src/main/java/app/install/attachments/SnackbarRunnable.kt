/*
 * When run, shows a short snackbar with the given message on the fragment's coordinatorRoot view.
 */
package app.install.attachments

import com.google.android.material.snackbar.Snackbar

class SnackbarRunnable(
    private val fragment: InstallFragment,
    private val message: String
) : Runnable {
    override fun run() = Snackbar.make(
        fragment.binding.coordinatorRoot,
        message,
        Snackbar.LENGTH_SHORT
    ).show()

}
