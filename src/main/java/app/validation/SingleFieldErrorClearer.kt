/*
 * Clears the field's input-layout error when called with non-empty text; a null layout is skipped.
 */
package app.validation

import android.widget.EditText
import app.receiver.getInputLayout

/**
 * Removes error from the fields.
 */
internal class SingleFieldErrorClearer(private val editText: EditText) : (String) -> Unit {
    override fun invoke(text: String) {
        if (text.isNotEmpty()) {
            editText.getInputLayout()?.error = null
        }
    }
}
