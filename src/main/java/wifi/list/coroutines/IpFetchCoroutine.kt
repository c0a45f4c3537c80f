/*
 * Polls the gateway address, waiting 800 ms between tries, and stores the result in ipAddress.
 */
package wifi.list.coroutines

import android.util.Log
import app.camera.calibrate.CoroutineUtils
import app.network.WifiListManager

//This funct read IP from network
suspend fun WifiListViewModel.fetchIpFromWifi() {
    var retriesLeft = 4
    var newIp = WifiListManager.getGatewayAddress()
    Log.d("newIp", "newIp before loop $newIp")
    // Makes at most five reads in all; if every read stays empty, ipAddress gets the empty string.
    while (newIp.isEmpty() && retriesLeft > 0) {
        CoroutineUtils.delay(800)
        Log.d("newIp", "newIp $newIp $retriesLeft")
        retriesLeft--
        newIp = WifiListManager.getGatewayAddress()
    }
    ipAddress.value = newIp
}
