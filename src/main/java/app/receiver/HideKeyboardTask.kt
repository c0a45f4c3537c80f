/*
 * Runnable that BaseActivity posts with a delay; it hides the keyboard for one input, clears that
 * input's focus and, when an activity is given, forgets its remembered input.
 */
package app.receiver

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class HideKeyboardTask(
    private val editText: EditText,
    private val activity: BaseActivity?
) : Runnable {
    override fun run() {
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
        activity?.focusedInput = null
        editText.clearFocus()
    }
}
