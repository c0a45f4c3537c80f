/*
 * Reapplies the device list filter on search text changes, but only after data has loaded.
 */
package app.install.attachments

import androidx.lifecycle.Observer

class SearchTextObserver<T>(private val fragment: AllDevicesFragment): Observer<T> {
    override fun onChanged(t: T) {
        if (fragment.viewModel.dataLoaded) fragment.viewModel.applyFilter()
    }
}
