/*
 * Moves ReplaceDeviceFragment to replace stage 2 when the device reset dialog is clicked,
 * whichever button was pressed.
 */
package app.install.attachments

import android.content.DialogInterface

class DeviceResetDialogListener(
    private val fragment: ReplaceDeviceFragment
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        with(fragment) { setReplaceStage(2) }
    }
}
