/*
 * Called with text, it clears the errors on both fields' input layouts when the text is non-empty;
 * empty text keeps both errors.
 */
package app.validation

import android.widget.EditText
import app.receiver.getInputLayout

/**
 * Removes error from the field pair.
 */
internal class PairErrorClearer(private val firstEditText: EditText,
                                private val secondEditText: EditText) : (String) -> Unit {
    override fun invoke(text: String) {
        if (text.isNotEmpty()) {
            firstEditText.getInputLayout()?.error = null
            secondEditText.getInputLayout()?.error = null
        }
    }

}
