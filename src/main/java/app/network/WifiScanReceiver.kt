/*
 * Hands one batch of Wi-Fi scan results to WifiListManager's pending scan listener and then clears
 * it. Afterwards it asks the manager to unregister the receiver, using the stored application
 * context rather than the broadcast's context.
 */
package app.network

import android.content.Context
import android.content.Intent
import app.receiver.BaseReceiver

class WifiScanReceiver(val appContext: Context) : BaseReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (WifiListManager.scanReceiver == null)
            return
        val results = WifiListManager.wifiManager.scanResults
        WifiListManager.scanListener?.let {
            it.onScanResults(results)
            WifiListManager.scanListener = null
        }
        WifiListManager.unregisterScanReceiver(appContext)
    }
}
