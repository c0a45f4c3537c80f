package app.wifi.connection.ui

import android.net.wifi.ScanResult
import androidx.lifecycle.viewModelScope
import com.brisazo.titan.calibrate.connection.activity.WifiListActivity
import kotlinx.coroutines.launch
import wifi.list.coroutines.fetchSsid

class ScanResultsUpdater (private val activity: WifiListActivity, private val scanResults: List<ScanResult>) : Runnable{
    override fun run() {
        val wifiListItems = scanResults.map { it.SSID }       // extract network names from Wi-Fi scan results
            .filterNotNull()                                  // skip networks without a name
            .filter { it.trim { c -> c <= ' ' }.isNotEmpty() } // skip blank network names
            .sorted()                                         // sorted in alphabetical order

        // Selecting an item records the SSID in the view model before connecting.
        val onItemSelected: (String) -> Unit = { ssid ->
            activity.wifiViewModel.apply {
                selectedSsid = ssid
            }
            activity.connectToWifi(ssid)
        }
        // Names starting with "ST-" go under key true and the rest under key false. A key is
        // absent when no name matches it.
        val wifiGroups = wifiListItems.groupBy { wifiName ->
            wifiName.startsWith("ST-")
        }

        activity.wifiListAdapter.wifiGroups = wifiGroups
        activity.wifiListAdapter.onItemSelected = onItemSelected
        activity.wifiListAdapter.updateItems()

        activity.wifiViewModel.apply {
            // fetchSsid starts in the view model's scope after every list update.
            viewModelScope.launch { fetchSsid() }
        }
    }
}
