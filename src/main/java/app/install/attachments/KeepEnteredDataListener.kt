/*
 * A dialog button handler whose click has no effect of its own.
 */
package app.install.attachments

import android.content.DialogInterface

object KeepEnteredDataListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        //Do nothing
    }
}
