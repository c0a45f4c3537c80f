/*
 * Hands each observed photo URI list to ReplaceDeviceFragment's photo adapter through setPhotos.
 */
package app.install.attachments

import android.net.Uri
import androidx.lifecycle.Observer
import java.util.ArrayList

class ReplacePhotosObserver(
    private val fragment: ReplaceDeviceFragment
) : Observer<ArrayList<Uri>> {
    override fun onChanged(list: ArrayList<Uri>) {
        with(fragment) { photoAdapter.setPhotos(list) }
    }
}
