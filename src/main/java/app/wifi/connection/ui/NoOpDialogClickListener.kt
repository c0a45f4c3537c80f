/*
 * A shared, stateless dialog button listener that ignores the click, leaving any default handling
 * such as dismissal to the dialog.
 */
package app.wifi.connection.ui

import android.content.DialogInterface

object NoOpDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
