/*
 * Pulling to refresh the device list starts a new equipment list download in the view model.
 */
package app.install.attachments

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class RefreshListener(private val fragment: AllDevicesFragment) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.viewModel.downloadEquipmentList()
    }
}
