/*
 * On each touch-down, records the touched view as the hosting activity's focused input.
 */
package app.widget

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import app.receiver.BaseActivity
import com.brisazo.core.view.EditTextWithListener

/**
 * EditTextWithListener touch listener.
 */
internal class ActiveEditTextTouchListener(private val editText: EditTextWithListener) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            BaseActivity.findActivity(editText.context)?.focusedInput = v as EditText
        }
        // Returning false leaves the touch unconsumed, so the view's own handling still runs.
        return false
    }
}
