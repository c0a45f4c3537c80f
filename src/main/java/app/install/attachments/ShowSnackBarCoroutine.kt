/*
 * Shows a long Snackbar over the fragment's view, which must still exist when invoked.
 */
package app.install.attachments

import com.google.android.material.snackbar.Snackbar

class ShowSnackBarCoroutine(private val fragment: AttachmentsFragment, private val message: String) {
	operator fun invoke() {
		Snackbar.make(fragment.binding!!.root, message, Snackbar.LENGTH_LONG).show()
	}
}
