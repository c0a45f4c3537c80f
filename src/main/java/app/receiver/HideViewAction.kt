/*
 * Function object that sets the view to GONE when invoked, but only if hideWhenRun is true.
 */
package app.receiver

import android.view.View

class HideViewAction(
    private val view: View,
    private val hideWhenRun: Boolean
) : () -> Unit {
    override fun invoke() {
        if (hideWhenRun) {
            view.visibility = View.GONE
        }
    }
}
