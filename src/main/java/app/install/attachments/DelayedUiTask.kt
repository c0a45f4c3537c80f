/*
 * Background task that waits one second, then posts review navigation to the fragment's UI thread,
 * if it has an activity.
 */
package app.install.attachments

import com.brisazo.install.adapter.AdapterPhotoItem

class DelayedUiTask(val fragment: InstallFragment, val items: ArrayList<AdapterPhotoItem>) :
    () -> Unit {
    override fun invoke() {
        Thread.sleep(1000)

        fragment.activity?.runOnUiThread(ReviewNavigationRunnable(this))
    }

}
