/*
 * Dialog button handler that empties the attachments view model's photo list, then navigates back
 * to the attachments screen.
 */
package app.install.attachments

import android.content.DialogInterface
import java.util.ArrayList

class ClearAttachmentsListener(private val fragment: AttachmentsFragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.viewModel.mutablePhotos.value = ArrayList()
        fragment.navigateToAttachments()
    }
}
