/*
 * Dialog button listener whose onClick does nothing, leaving closing to the dialog.
 */
package app.calibrate.camera.list

import android.content.DialogInterface

object CancelDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
    }
}
