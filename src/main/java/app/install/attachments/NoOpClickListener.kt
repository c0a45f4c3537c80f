/*
 * Dialog click listener that ignores every click, for buttons needing no action.
 */
package app.install.attachments

import android.content.DialogInterface

object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {}
}
