/*
 * When run, it shows the photo picker's done indicator and then a toast saying the photo cannot be
 * saved.
 */
package app.photos

import app.receiver.showActivityToastRes
import com.brisazo.calibrationtool.R
import com.brisazo.photopicker.PhotoPickerActivity

class PhotoSaveErrorRunnable(
    val activity: PhotoPickerActivity
) : Runnable {
    override fun run() {
        activity.showDoneIndicator()
        showActivityToastRes(activity, R.string.cannot_save_photo)
    }
}
