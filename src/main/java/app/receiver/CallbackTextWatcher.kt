/*
 * TextWatcher that passes the full current text, as a String, to the callback on every change; the
 * before and after hooks do nothing.
 */
package app.receiver

import android.text.Editable
import android.text.TextWatcher

open class CallbackTextWatcher(private val callback: (String) -> Unit) : TextWatcher {

    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {


    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        callback(s.toString())
    }
}
