/*
 * Copies an observed Boolean onto the device list's pull-to-refresh spinner. The view is looked up
 * on each change, so the fragment must have a view then.
 */
package app.install.attachments

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brisazo.calibrationtool.R

class RefreshingObserver<T>(private val fragment: AllDevicesFragment): Observer<T> {
    override fun onChanged(t: T) {
        val refreshing = t as Boolean
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = refreshing
    }
}
