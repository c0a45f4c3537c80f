/*
 * Stateless dialog button handler whose click does nothing, so attachments stay unchanged.
 */
package app.install.attachments

import android.content.DialogInterface

object KeepAttachmentsListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        //do nothing
    }

}
