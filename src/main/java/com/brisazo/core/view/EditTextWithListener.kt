/*
 * Edit text that installs its own touch and focus listeners when it is built, and keeps any focus
 * listener set later in focusChangeListener instead of registering it.
 */
package com.brisazo.core.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.widget.ActiveEditTextFocusListener
import app.widget.ActiveEditTextTouchListener

open class EditTextWithListener(context: Context, attrs: AttributeSet?):AppCompatEditText(context, attrs) {

    var focusChangeListener: OnFocusChangeListener? = null

    init {
        setOnTouchListener(ActiveEditTextTouchListener(this))
        // This must call super, because the override below only stores the listener.
        super.setOnFocusChangeListener(ActiveEditTextFocusListener(this))
    }

    // Keeps the caller's listener instead of replacing the internal one registered above.
    override fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener) {
        this.focusChangeListener = onFocusChangeListener
    }

}
