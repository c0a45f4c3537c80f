/*
 * Forwards clicks to an optional callback; a null callback ignores them.
 */
package app.install.input

import android.view.View

class ClickCallbackListener(private val callback: (() -> Unit)?) : View.OnClickListener {
    override fun onClick(view: View?) {
        callback?.invoke()
    }
}
