/*
 * Hands each observed photo list to the install fragment's adapter; values must be an ArrayList of
 * Uri.
 */
package app.install.attachments

import android.net.Uri
import androidx.lifecycle.Observer
import java.util.ArrayList

class PhotosObserver<T>(private val fragment: InstallFragment) : Observer<T> {
    override fun onChanged(t: T) {
        val photos = t as ArrayList<Uri>
        fragment.photoAdapter.setPhotos(photos)
    }
}
