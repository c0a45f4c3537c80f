/*
 * Connects the device to a chosen Wi-Fi SSID, scans for access points and derives a gateway
 * address from the Wi-Fi address. connectToSsid records the target, then startConnection either
 * files a WifiNetworkSpecifier request with ConnectivityManager on Android 10 and later, or writes
 * a WifiConfiguration and polls the supplicant state on an IO coroutine. Both paths end in
 * checkConnection, which rechecks once a second on the main looper until the target SSID is
 * current, another SSID prompts a retry, or 15 seconds from connectStartTime pass. The stored
 * ConnectionCallback receives its result through ConnectResultNotifier and is then cleared.
 * Scanning registers WifiScanReceiver on a lazily started background HandlerThread, replacing any
 * receiver registered earlier.
 */
package app.network

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.ScanResult
import android.net.wifi.SupplicantState
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.provider.Settings
import android.text.format.Formatter
import android.util.Log

import androidx.core.content.ContextCompat

import kotlinx.coroutines.Dispatchers

import com.brisazo.titan.TitanApplication

import app.camera.calibrate.CoroutineUtils
import app.receiver.BaseReceiver

import java.net.NetworkInterface

/**
 * As a singleton, all connect state (target SSID, passphrase, start time, bound flag, callback) is
 * shared, so only one connection attempt is tracked at a time.
 */
object WifiListManager {
    private val TAG = WifiListManager::class.java.name
    /**
     * Holds the receiver registered by scanForWifi so unregisterScanReceiver can remove it; null
     * when none is registered.
     */
    var scanReceiver: BaseReceiver? = null

    interface ConnectionCallback {
        fun onResult(connected: Boolean)
        fun onFailure()
        fun timeout()
        fun onWifiDisabled()
    }

    interface ScanListener {
        fun onScanResults(list: List<ScanResult>?)
    }

    /**
     * Replaced only when connectToSsid gets a non-null callback, so retries that pass null keep
     * the caller's callback; cleared after a result or timeout is delivered.
     */
    private var connectionCallback: ConnectionCallback? = null
    var scanListener: ScanListener? = null
    var handler: Handler? = null
    var handlerThread: HandlerThread? = null
    /**
     * Must be set by connectToSsid before checkConnection, startConnection or isConnectedToTarget
     * read it, otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var ssidToConnect: String
    private var passphrase: String? = null
    /**
     * Makes onAvailable bind the process and run checkConnection just once per request;
     * startConnection resets it before each requestNetwork.
     */
    private var networkBound = false
    var wifiManager: WifiManager = TitanApplication.getInstance().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private var connectivityManager: ConnectivityManager = TitanApplication.getInstance().applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private var openNetwork: Boolean = true

    private const val encryptionKeyNone = "NO_ENCRYPTION"
    private const val encryptionKeyWEP = "WEP_ENCRYPTION"
    private const val encryptionKeyWPA = "WPA_ENCRYPTION"
    /**
     * Added to connectStartTime in isTimedOut, giving a 15 second window.
     */
    private const val connectionTimeout15Sec = 15000

    /**
     * Zero means no attempt is being timed. markConnectStart sets it only while zero, so retries
     * keep the first start and the 15 second limit spans all of them.
     */
    private var connectStartTime: Long = 0

    /**
     * Also re-entered from checkConnection with a null callback when the device joined a different
     * SSID.
     */
    fun connectToSsid(ssidToConnect: String,isOpenNetwork : Boolean, cb: ConnectionCallback?) {
        this.ssidToConnect = ssidToConnect
        openNetwork  = isOpenNetwork
        if (cb != null) {
            connectionCallback = cb
        }
        // an open network needs no passphrase
        if (isOpenNetwork) {
            getCurrentSsid()
            passphrase = ""
            startConnection(encryptionKeyNone)
        } else {
            // For a secured network startConnection only succeeds if the target is already
            // connected; otherwise it reports onFailure.
            passphrase = null
            startConnection(encryptionKeyWPA)
        }
    }

    private fun resetTimeout() {
        Log.v(TAG, "timeout counter cleared")
        connectStartTime = 0
    }

    /**
     * Decides the outcome of an attempt: success on the target SSID, failure when the target is
     * blank, a retry on another SSID, a timeout, or another check one second later.
     */
    private fun checkConnection() {
        val isConnected = isWifiConnected()

        if (isConnected) {
            val wifiSsid = getCurrentSsid()
            if (wifiSsid == ssidToConnect) {
                Log.v(TAG, "connected successful to $wifiSsid")
                notifyResult(true)
            } else {
                if (isBlank(ssidToConnect)) {
                    Log.v(TAG, "connected to $wifiSsid, other was empty")
                    notifyResult(false)
                } else {
                    Log.v(TAG, "connected successful to $wifiSsid instead of $ssidToConnect, trying again")
                    connectToSsid(ssidToConnect,openNetwork, null)
                }
            }
        } else {
            if (isTimedOut()) {
                resetTimeout()
                Log.v(TAG, "timeout on connecting to wifi 2")
                connectionCallback?.timeout()
                connectionCallback = null
            } else {
                // Logs elapsed time only after the first second. Example: 61,700 ms gives minutes
                // 1 and secs round(1.7)=2, logged as "1m 2s"; 59,600 ms rounds secs to 60, so it
                // is logged as "1m 0s".
                if (System.currentTimeMillis() - connectStartTime >= 1000L) {
                    val sb = StringBuilder()
                    sb.append("wifi not connected after ")
                    val elapsedMillis = System.currentTimeMillis() - connectStartTime
                    if (elapsedMillis / (1000 * 60 * 60 * 24) > 0) {
                        val days = elapsedMillis / (1000 * 60 * 60 * 24)
                        val hours = (elapsedMillis - (days * 1000 * 60 * 60 * 24)) / (1000 * 60 * 60)
                        sb.append(if (hours == 24L) days + 1 else days).append("d ").append(if (hours == 24L) 0L else hours).append("h")
                    } else if (elapsedMillis / (1000 * 60 * 60) > 0) {
                        val hours = elapsedMillis / (1000 * 60 * 60)
                        val minutes = (elapsedMillis - (hours * 1000 * 60 * 60)) / (1000 * 60)
                        sb.append(if (minutes == 60L) hours + 1 else hours).append("h ").append(if (minutes == 60L) 0L else minutes).append("m")
                    } else if (elapsedMillis > 0) {
                        val minutes = elapsedMillis / (1000 * 60)
                        val secs = Math.round((elapsedMillis - (minutes * 1000 * 60)).toDouble() / 1000)

                        sb.append(if (secs == 60L) minutes + 1 else minutes).append("m ").append(if (secs == 60L) 0L else secs).append("s")
                    } else {
                        //  "0s"
                        sb.append("0s")
                    }
                    Log.v(TAG, sb.toString())
                }
                // Reschedules on the main looper, so later checks run on the main thread even when
                // the first came from the IO coroutine.
                Handler(Looper.getMainLooper()).postDelayed(ConnectionCheckTask, 1000)
            }
        }
    }

    /**
     * Clearing the start time first means the next attempt gets a fresh 15 second window; posting
     * delivers the result on the main thread.
     */
    private fun notifyResult(connected: Boolean) {
        resetTimeout()
        Handler(Looper.getMainLooper()).post(ConnectResultNotifier(connected))
    }

    /**
     * Returns false while no attempt is timed. Example: a start at 1,000,000 gives a limit of
     * 1,015,000, and the check turns true once the clock passes it.
     */
    private fun isTimedOut(): Boolean {
        if (connectStartTime == 0L) {
            return false
        }
        val timeoutAt = connectStartTime + connectionTimeout15Sec
        val isTimedOut = System.currentTimeMillis() > timeoutAt
        Log.v(TAG, "timeout: $isTimedOut limit is at: $timeoutAt")
        return isTimedOut
    }

    private fun isConnectedToTarget(): Boolean {

        if (isWifiConnected()) {
            return getCurrentSsid() == ssidToConnect
        }
        return false
    }

    /**
     * Counts as connected when Wi-Fi is enabled and the current connection reports a BSSID.
     */
    private fun isWifiConnected(): Boolean {
        return wifiManager.isWifiEnabled && wifiManager.connectionInfo.bssid != null
    }

    private object ConnectionCheckTask : Runnable {
        override fun run() {
            checkConnection()
        }
    }

    /**
     * Clears the callback after delivering, so a later result finds null and is dropped.
     */
    private class ConnectResultNotifier(private val success: Boolean) : Runnable {
        override fun run() {
            connectionCallback?.onResult(success)
            connectionCallback = null
        }
    }

    /**
     * Passing null removes the process binding; API 23 and later use bindProcessToNetwork, older
     * versions the static setter.
     */
    @Suppress("deprecation")
    private fun bindToNetwork(network: Network?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            connectivityManager.bindProcessToNetwork(network)
        } else {
            ConnectivityManager.setProcessDefaultNetwork(network)
        }
    }

    // Callback for the requested Wi-Fi network
    val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {

        // Locks on the object so concurrent callbacks cannot both bind; later calls return while
        // networkBound is set.
        override fun onAvailable(network: Network) {
            //Called when the framework connects and has declared a new network ready for use.
            Log.v(TAG, "network is available id: $network name: ${getCurrentSsid()}")
            synchronized(WifiListManager) {
                if (networkBound) {
                    return
                }
                networkBound = true
                bindToNetwork(network)
                checkConnection()
            }
        }

        // onFailure is called at once and onResult(false) follows on the main looper, so a
        // caller's callback receives both.
        override fun onUnavailable() {
            // Called when the framework has been unable to connect to the
            // requested network.
            Log.v(TAG, "connect to WiFi failed. Network is unavailable or the user pressed cancel on dialog")
            connectionCallback?.onFailure()
            notifyResult(false)
            super.onUnavailable()

        }

    }

    /**
     * Checks run in order: Wi-Fi enabled, already on target, open network, timeout, non-blank
     * SSID; any of these can end the attempt before a request is made.
     */
    private fun startConnection(encryption: String) {
        if (!wifiManager.isWifiEnabled) {

            // From Android 10 Wi-Fi cannot be switched on here, so the caller is told; before
            // that, enabling is attempted, but this call still returns without connecting.
            if (CoroutineUtils.isQOrLater()) {
                connectionCallback?.onWifiDisabled()
            } else {
                //Deprecated because of Android 10
                if (!wifiManager.setWifiEnabled(true)) {
                    Log.v(TAG, "failed to enabling wifi programmatically")
                }
            }
            return
        }

        // only open networks are connected to, unless already connected to the target
        val shouldConnect: Boolean = if (isConnectedToTarget()) {
            Log.v(TAG, "already connected to [$ssidToConnect]")
            notifyResult(true)
            false
        } else if (!openNetwork && !isConnectedToTarget()) {
            Log.v(TAG, "we do not support the selected connection [$ssidToConnect]")
            connectionCallback ?.onFailure()
            false
        } else if (isTimedOut()) {
            resetTimeout()
            Log.v(TAG, "timeout on connecting to wifi")
            connectionCallback?.timeout()
            connectionCallback = null
            false
        } else if (!isBlank(ssidToConnect)) {
            Log.v(TAG, "preparing to connect to [$ssidToConnect]")
            true
        } else {
            Log.v(TAG, "connecting to empty/invalid SSID")
            notifyResult(false)
            false
        }
        if (!shouldConnect) {
            return
        }

        if (CoroutineUtils.isQOrLater()) {
            val specifierBuilder = WifiNetworkSpecifier.Builder()
            val pass = passphrase
            // Open networks store an empty passphrase, so the specifier carries no WPA2
            // passphrase.
            if (!pass.isNullOrEmpty()) {
                specifierBuilder.setWpa2Passphrase(pass)
            }
            val specifier: WifiNetworkSpecifier = specifierBuilder.setSsid(ssidToConnect).build()
            val request: NetworkRequest = NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                    .setNetworkSpecifier(specifier)
                    .build()
            networkBound = false
            // A callback may be requested only once: an earlier request (a retry from
            // checkConnection) is released first.
            disconnectWifi()
            // Keeps the first start time when this is a retry, so the window is not extended.
            markConnectStart()
            connectivityManager.requestNetwork(request, networkCallback)
        } else {
            addNetworkWithEncryption(encryption)
        }
    }

    /**
     * On Android 10 and later the process is unbound and the request callback released;
     * unregistering a callback that is not registered throws, which is caught and logged.
     */
    fun disconnectWifi() {
        if (CoroutineUtils.isQOrLater()) {
            bindToNetwork(null)
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback)
            } catch (e: Exception) {
                //Network receiver is not registered or already unregistered
                Log.v(TAG, "NetworkCallback for Wi-fi was not registered or already unregistered")
            }
        } else {
            @Suppress("deprecation")
            wifiManager.disconnect()
        }
        Log.v(TAG, "Disconnecting wifi manually")
    }

    private fun markConnectStart() {
        Log.v(TAG, "start connecting...$connectStartTime")
        if (connectStartTime == 0L) {
            connectStartTime = System.currentTimeMillis()
        }
    }

    /**
     * Pre-Android 10 path. WifiConfiguration expects the SSID and keys wrapped in double quotes,
     * so the same quoted form is used to look up an existing entry.
     */
    private fun addNetworkWithEncryption(encryption: String) {
        val wifiConfig = WifiConfiguration()
        wifiConfig.SSID = "\"$ssidToConnect\""
        when (encryption) {
            encryptionKeyNone -> wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            encryptionKeyWEP -> {
                wifiConfig.wepKeys[0] = "\"$passphrase\""
                wifiConfig.wepTxKeyIndex = 0
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40)
            }
            encryptionKeyWPA -> wifiConfig.preSharedKey = "\"$passphrase\""
        }

        // addNetwork returns -1 when it cannot add the entry, for example when it already exists,
        // so a configured network with the same quoted SSID is looked up instead.
        var netId: Int = wifiManager.addNetwork(wifiConfig)
        if (netId == -1) {
            netId = findConfiguredNetworkId(wifiConfig.SSID)
        }

        if (netId == -1) {
            Log.v(TAG, "failed, network configuration not correct ($encryption)")
            // No configuration could be added or found, whatever the encryption: the connect
            // fails rather than adding the same configuration again.
            connectionCallback?.onFailure()
            notifyResult(false)
        } else {
            // connect by writing network configuration directly
            markConnectStart()
            // enableNetwork with attemptConnect true followed by reconnect starts the join; the
            // coroutine then waits for the supplicant to finish.
            wifiManager.enableNetwork(netId, true)
            wifiManager.reconnect()
            Log.v(TAG, "connection state 1 ${wifiManager.connectionInfo.supplicantState} for : $netId")
            CoroutineUtils.launch(CoroutineUtils.createScope(Dispatchers.IO)) {
                finallyConnectToWifiLegacy(wifiConfig)
            }
        }
    }

    /**
     * Removes every double quote, because WifiInfo wraps SSIDs that decode as UTF-8 in quotes; for
     * example "Cam" with quotes becomes Cam, matching ssidToConnect.
     */
    fun getCurrentSsid(): String {
        return wifiManager.connectionInfo.ssid.replace("\"", "")
    }

    /**
     * Waits 400 ms, then polls every 200 ms until the supplicant reports COMPLETED or the 15
     * second window passes; both endings hand over to checkConnection, which decides the result.
     */
    private suspend fun
            finallyConnectToWifiLegacy(wifiConfig: WifiConfiguration) {
        CoroutineUtils.delay(400)
        Log.v(TAG, "checking if loop is needed")
        do {
            if(wifiManager.connectionInfo.supplicantState == SupplicantState.COMPLETED) {
                val netId: Int = findConfiguredNetworkId(wifiConfig.SSID)
                Log.v(TAG, "connection state 2 ${wifiManager.connectionInfo.supplicantState} for : $netId")
                checkConnection()
                return
            }
            Log.v(TAG, "waiting in loop")
            CoroutineUtils.delay(200)
        } while (!isTimedOut())
        Log.v(TAG, "timeout, couldn't connect")
        checkConnection()
    }

    /**
     * Returns -1 without looking unless both fine and coarse location are granted; the given SSID
     * must be in the quoted form stored in configurations.
     */
    fun findConfiguredNetworkId(ssid: String): Int {
        val ctx = TitanApplication.getInstance().applicationContext
        val permFineLoc = ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION)
        val permCoarseLoc = ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (permFineLoc == PackageManager.PERMISSION_GRANTED && permCoarseLoc == PackageManager.PERMISSION_GRANTED) {
            @Suppress("deprecation")
            wifiManager.configuredNetworks?.forEach {
                if (it.SSID == ssid) {
                    return it.networkId
                }
            }
        }
        return -1
    }

    fun getGatewayAddress(): String {
        Log.v(TAG, "getGatewayAddress state ${wifiManager.connectionInfo.supplicantState}")

        var wifiAddress = if (wifiManager.isWifiEnabled || wifiManager.setWifiEnabled(true)) {
            val ipAddress = wifiManager.connectionInfo.ipAddress
            Log.v(TAG, "getWifiIPAddress state ${wifiManager.connectionInfo.supplicantState} ip $ipAddress")
            // Zero means no address has been assigned yet. In that case the interfaces are
            // searched instead. The packed address is negative from a last octet of 128 up.
            if (ipAddress != 0) {
                Formatter.formatIpAddress(ipAddress)
            } else {
                // find the first site-local address that contains no colon (IPv4)
                var addr = ""
                //  At some phones wifi.connectionInfo.ipAddress isn't available immediately after wifi has been connected
                run search@{
                    // return@search leaves the run block at the first site-local address without a
                    // colon, skipping the remaining interfaces.
                    NetworkInterface.getNetworkInterfaces()?.toList()?.forEach { networkInterface ->
                        networkInterface.inetAddresses.toList().forEach {
                            if (it.isSiteLocalAddress) {
                                val address = it.hostAddress
                                if (address.indexOf(':') < 0) {
                                    addr = address
                                    return@search
                                }
                            }
                        }
                    }
                }
                addr
            }
        } else {
            Log.v(TAG, "getWifiIPAddress: asking when wifi is disabled")
            ""
        }

        // the gateway is taken as x.y.z.1 of the Wi-Fi address
        val addressParts = wifiAddress.split(".")
        // Anything other than four dotted parts, such as an empty address that splits into one
        // part, becomes an empty string.
        wifiAddress = if (addressParts.size == 4)
             addressParts[0] + "." + addressParts[1] + "." + addressParts[2] + ".1"
        else ""

        return wifiAddress.takeIf { it.isNotEmpty() } ?: ""
    }

    /**
     * Trims characters up to and including space from both ends, as String.trim does, then tests
     * for empty. Example: "  " moves startIndex to 2 past endIndex 1 and gives true; " a " stops
     * at index 1, trims the end to index 1, and gives "a", so false.
     */
    private fun isBlank(s: String): Boolean {
        var startIndex = 0
        var endIndex = s.length - 1
        var startFound = false

        while (startIndex <= endIndex) {
            val index = if (!startFound) startIndex else endIndex
            val match = s[index] <= ' '

            if (!startFound) {
                if (!match) {
                    startFound = true
                } else {
                    startIndex += 1
                }
            } else {
                if (!match) break
                endIndex -= 1
            }
        }

        return s.subSequence(startIndex, endIndex + 1).toString().isEmpty()
    }

    /*
    -------------AP Scan------------------------------
     */

    fun scanForWifi(activity: Activity, listenerArg: ScanListener) {
        // The listener is replaced on each call and cleared here if the scan cannot start.
        scanListener = listenerArg
        // The background thread and handler are created on the first scan and reused afterwards,
        // so scan broadcasts arrive off the main thread.
        if (handler == null) {
            handlerThread = HandlerThread("handlerForReceivingBroadcasts")
            handlerThread!!.start()
            handler = Handler(handlerThread!!.looper)
        }
        // Removes any earlier receiver before registering the new one, so repeated scans keep only
        // one registered.
        unregisterScanReceiver(activity) // first unregister existing
        val receiver = WifiScanReceiver(activity)
        activity.registerReceiver(receiver, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION), null, handler)
        scanReceiver = receiver
        // From Android 10 setWifiEnabled cannot switch Wi-Fi on, so the user is sent to Wi-Fi
        // settings and no scan starts; earlier versions log the failure and still try to scan.
        if (!wifiManager.isWifiEnabled && !wifiManager.setWifiEnabled(true)) {
            if (CoroutineUtils.isQOrLater()) {
                Log.v(TAG, "scanForWifi: asking for enabling wifi")
                activity.startActivityForResult(Intent(Settings.ACTION_WIFI_SETTINGS), 50006)
                return
            }
            Log.v(TAG, "scanForWifi: failed to ask enabling wifi")
        }
        // When the scan request is refused, the listener gets null once and the receiver is
        // removed, so no later broadcast reaches it.
        if (!wifiManager.startScan()) {
            scanListener?.onScanResults(null)
            scanListener = null
            unregisterScanReceiver(activity)
        }
    }

    /**
     * An unregistered receiver makes unregisterReceiver throw IllegalArgumentException, which is
     * logged; the field is cleared even when the context is null.
     */
    fun unregisterScanReceiver(context: Context?) {
        if (context != null && scanReceiver != null) {
            try {
                context.unregisterReceiver(scanReceiver)
            } catch (e: IllegalArgumentException) {
                Log.e("BroadcastUtils", "unregisterBroadcast: Receiver not registered, ${e.message}")
            }
        }
        scanReceiver = null
    }
}
