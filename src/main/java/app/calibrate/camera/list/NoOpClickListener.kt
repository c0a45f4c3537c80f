/*
 * Dialog listener that does nothing; one shared instance serves every button that needs it.
 */
package app.calibrate.camera.list

import android.content.DialogInterface

object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {}
}
