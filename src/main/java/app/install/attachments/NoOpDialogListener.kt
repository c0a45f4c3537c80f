/*
 * Dialog click listener that ignores the dialog and the pressed button and does nothing.
 */
package app.install.attachments

import android.content.DialogInterface

object NoOpDialogListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {

    }
}
