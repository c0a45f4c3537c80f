/*
 * Linear layout that passes each handled touch event on to BaseActivity.hideKeyboardIfOutside. It
 * reports the event as unhandled when child dispatch throws IndexOutOfBoundsException.
 */
package com.brisazo.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import app.receiver.BaseActivity

class LinearLayoutWithClickOutsideIntercept(context: Context, attrs: AttributeSet?):

        LinearLayout(context, attrs, 0) {

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val ret:Boolean
        try {
            ret = super.dispatchTouchEvent(event)
        }
        catch (exception: IndexOutOfBoundsException) {
            // the event is dropped when child dispatch fails
            return false
        }
        // This runs only after children have dispatched the event, and is skipped for dropped
        // events.
        BaseActivity.hideKeyboardIfOutside(this, event)
        return ret
    }

}
