/*
 * When focus is gained, stores the view as the activity's focused input; every focus change is
 * then passed on to the edit text's own listener.
 */
package app.widget

import android.view.View
import android.widget.EditText
import app.receiver.BaseActivity
import com.brisazo.core.view.EditTextWithListener

/**
 * EditTextWithListener focus listener.
 */
internal class ActiveEditTextFocusListener(private val editText: EditTextWithListener) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            BaseActivity.findActivity(editText.context)?.focusedInput = v as EditText
        }
        editText.focusChangeListener?.onFocusChange(v, hasFocus)
    }
}
