/*
 * Marks the current network in the Wi-Fi list: any non-empty name other than the literal "unknown
 * ssid" becomes the adapter's selection and the list is redrawn; other values are ignored.
 */
package app.wifi.connection.ui

import androidx.lifecycle.Observer
import com.brisazo.titan.calibrate.connection.activity.WifiListActivity

class CurrentWifiObserver(private val activity: WifiListActivity) : Observer<String> {
    override fun onChanged(wifiName: String) {
        if (wifiName.isNotEmpty() && wifiName != "unknown ssid") {
            activity.wifiListAdapter.selectedSsid = wifiName
            activity.wifiListAdapter.updateItems()
        }
    }
}
