/*
 * Reads the SSID up to six times, 600 ms apart, until it is neither empty nor "unknown ssid", and
 * stores the last reading in currentSsid.
 */
package wifi.list.coroutines

import app.camera.calibrate.CoroutineUtils

suspend fun WifiListViewModel.fetchSsid() {

    var retriesLeft = 5
    var ssidRead = readSsid()
    while ((ssidRead.isEmpty() || ssidRead == "unknown ssid") && retriesLeft > 0) {
        CoroutineUtils.delay(600)
        retriesLeft--
        ssidRead = readSsid()
    }
    currentSsid.value = ssidRead
}
