/*
 * A swipe-to-refresh handler that clears the pull spinner at once and starts a new Wi-Fi scan, so
 * the spinner does not track the scan itself.
 */
package app.wifi.connection.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brisazo.calibrationtool.R
import com.brisazo.titan.calibrate.connection.activity.WifiListActivity

class WifiListRefreshListener(private val activity: WifiListActivity) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.findViewById<SwipeRefreshLayout>(R.id.wifiListSwipeRefresh).isRefreshing = false
        activity.scanWifi()
    }
}
