/*
 * Dialog button listener that cancels the clicked dialog, whichever button was pressed.
 */
package app.ui

import android.content.DialogInterface

object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
