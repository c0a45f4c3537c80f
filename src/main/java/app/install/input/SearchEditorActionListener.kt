/*
 * On Next, Search or IME_NULL, hides the keyboard via the context's activity, clears the field's
 * focus and consumes the action.
 */
package app.install.input

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.receiver.BaseActivity

class SearchEditorActionListener(private val context: Context) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT
            || actionId == EditorInfo.IME_ACTION_SEARCH
            || actionId == EditorInfo.IME_NULL
        ) {
            BaseActivity.findActivity(this.context)?.hideSoftKeyboard()
            textView.clearFocus()
            return true
        }

        // Other actions return false, leaving default editor handling.
        return false
    }
}
