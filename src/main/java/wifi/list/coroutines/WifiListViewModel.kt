package wifi.list.coroutines

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.AuthenticationRepository
import app.network.NetworkMonitor
import app.network.WifiListManager
import kotlinx.coroutines.launch

/**
 * State of the Wi-Fi list screen: the network chosen and the camera login on it, and the count of
 * calibration changes still to send. The coroutines beside it (extension functions) do the work.
 */
class WifiListViewModel(
    val authRepository: AuthenticationRepository,
    networkMonitor: NetworkMonitor,
) : ViewModel() {

    /** Configuration sets and photos not sent yet. */
    val unsentCount = MutableLiveData(0)
    var isSending = false

    /** The camera's address on its own Wi-Fi, read after joining it. */
    val ipAddress = MutableLiveData<String>()
    /** The network the phone is on. */
    val currentSsid = MutableLiveData<String>()

    val currentWifi: LiveData<String> get() = currentSsid
    val currentIp: LiveData<String> get() = ipAddress
    val changesCounter: LiveData<Int> get() = unsentCount
    val confirmationsToSendCounter: LiveData<Int> get() = unsentCount

    /** With a network at hand the pending changes are sent at once, else only counted. */
    val wifiConfirmation: LiveData<Boolean> = networkMonitor.networkState
    val confirmationRequired: LiveData<Boolean> = networkMonitor.networkState

    var selectedSsid: String? = null
    var middleWareInitialized = false
    /** The first password tried in the camera login; then the backend's old passwords. */
    var devicePassword = ""
    /** Tried when the backend's camera passwords are not at hand: none are built in. */
    val defaultPasswords: List<String> = emptyList()

    var allDevicesClicked = false
    var lastBackPressedTime = 0L

    /** Android names no network "<unknown ssid>"; the callers test for "unknown ssid". */
    fun readSsid(): String = WifiListManager.getCurrentSsid().removeSurrounding("<", ">")

    fun currentSsid(): String = selectedSsid ?: ""

    /** Camera networks (SSID "ST-...") are open; the app joins no other network itself. */
    fun isCameraConnection(): Boolean = selectedSsid?.startsWith("ST-") == true

    fun connectionOptions(): Boolean = isCameraConnection()

    fun connectToSelectedWifi() {
        WifiListManager.connectToSsid(currentSsid(), connectionOptions(), null)
    }

    fun resendPendingChanges() {
        isSending = true
        viewModelScope.launch { sendPhotosAndConfiguration() }
    }

    fun onScanResults() {
        viewModelScope.launch { downloadNotSentConfirmations() }
    }
}
