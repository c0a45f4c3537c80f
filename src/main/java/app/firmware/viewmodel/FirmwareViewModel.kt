/*
 * Fetches the device's firmware versions from the camera SDK on an IO thread and publishes them as
 * LiveData strings for the MDVR, in-cab and AI cards, along with a progress visibility value. Each
 * load sends one version request and, for Essential models, a second IPC request in a separate
 * coroutine. Both requests lock the shared netDevice, so their calls do not overlap. A load starts
 * when the view model is constructed and again on each loadDeviceInfo call, and a thrown failure
 * publishes null to the affected streams.
 */
package app.firmware.viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brisazo.calibrate.connection.CameraSDKManager
import app.logging.LogSupport
import app.logging.ModuleType
import app.vehicle.model.CarModel
import com.brisazo.calibrate.connection.DisconnectedFromCamera
import com.brisazo.calibrate.connection.model.DeviceVersionsResponse
import com.brisazo.calibrate.firmware.IPCVersionResponse
import com.google.gson.Gson
import com.symetia.common.STErrorCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FirmwareViewModel(val mdvrType: CarModel) : ViewModel() {

    /**
     * Each private MutableLiveData is written only in this class and exposed read-only through the
     * getter below it.
     */
    private val firmwareInfoData = MutableLiveData<String>()
    val firmwareInfo: LiveData<String>
        get() = firmwareInfoData

    private val rWatchInfoData = MutableLiveData<String>()
    val rWatchInfo: LiveData<String>
        get() = rWatchInfoData

    private val ipcInfoData = MutableLiveData<String>()
    val ipcInfo: LiveData<String>
        get() = ipcInfoData

    /**
     * Shared by both requests; it holds View.VISIBLE while a load runs and View.INVISIBLE
     * afterwards.
     */
    private val visibilityData = MutableLiveData<Int>()
    val visibility: LiveData<Int>
        get() = visibilityData

    /**
     * Placed after the LiveData fields because initializers run in declaration order; placed
     * earlier, loadDeviceInfo would write to fields that are still null.
     */
    init {
        loadDeviceInfo()
    }

    /**
     * Assigned only when the IPC request succeeds; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ipcVersionIndexes: List<Int>

    val isEssentialOrAi: Boolean
        get() = mdvrType == CarModel.ESSENTIAL || mdvrType == CarModel.ESSENTIAL_AI


    fun loadDeviceInfo() {
        // Set synchronously before either coroutine starts, so the bars appear at once, also on a
        // refresh.
        visibilityData.value = View.VISIBLE
        // viewModelScope runs on Dispatchers.Main.immediate; the blocking device calls below run
        // on Dispatchers.IO, and the results are published back on the main thread.
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    // Locking the shared netDevice stops this call, the IPC call and any other
                    // code locking the same object from using the device at the same time.
                    synchronized(CameraSDKManager.instance.netDevice) {
                        CameraSDKManager.instance.netDevice.deviceVersionInfo
                    }
                }
                // Holds the result for half a second before publishing it; delay suspends without
                // blocking the main thread.
                delay(500)
                // ERROR_DEVOFFLINE throws DisconnectedFromCamera, handled below like a reply that
                // does not parse, and ERROR_SUCCESS publishes the versions. Any other code only logs
                // and leaves the previous values in place.
                when (response.error) {
                    STErrorCode.ERROR_DEVOFFLINE -> throw DisconnectedFromCamera()
                    STErrorCode.ERROR_SUCCESS -> {
                        // A reply that does not parse throws JsonSyntaxException, a
                        // RuntimeException caught below; manVersion feeds the MDVR card and rwv
                        // feeds the in-cab card.
                        val typedObject = Gson().fromJson(
                            response.responseStr,
                            DeviceVersionsResponse::class.java
                        )
                        firmwareInfoData.value =
                            typedObject.response.manVersion
                        rWatchInfoData.value = typedObject.response.rwv
                    }
                }
                // Logged for every code that did not throw, including codes left unhandled above.
                LogSupport.writeLog(
                    ModuleType.CONFIGURATION_PROCESS,
                    "getFirmwareInfo",
                    errorCode = response.error,
                    response = response.responseStr
                )
            } catch (err: RuntimeException) {
                LogSupport.writeLog(
                    ModuleType.CONFIGURATION_PROCESS,
                    "getFirmwareInfo null",
                    throwable = err
                )
                // Both values are cleared, so versions from an earlier load are replaced rather
                // than kept.
                firmwareInfoData.value = null
                rWatchInfoData.value = null
            }
            // The load is over, whatever it gave: the progress bars go.
            visibilityData.value = View.INVISIBLE
        }
        // Runs as its own coroutine, alongside the one above; each coroutine sets visibility to
        // INVISIBLE when it ends, so the bars hide as soon as the first of the two finishes.
        if (isEssentialOrAi) {
            viewModelScope.launch {
                try {
                    val response = withContext(Dispatchers.IO) {
                        synchronized(CameraSDKManager.instance.netDevice) { CameraSDKManager.instance.netDevice.getIPCVersionsIndex(-1) }
                    }
                    delay(500)
                    when (response.error) {
                        STErrorCode.ERROR_DEVOFFLINE -> throw DisconnectedFromCamera()
                        STErrorCode.ERROR_SUCCESS -> {
                            val decoded = Gson().fromJson(
                                response.responseStr,
                                IPCVersionResponse::class.java
                            )
                            // Entries with an empty version map to -1 and are dropped, along with
                            // any negative index; for example, vers [(0,"V1"),(1,""),(2,"V1")]
                            // gives [0, 2]. A missing response or vers list gives an empty list.
                            ipcVersionIndexes = decoded.response?.vers?.map {
                                if (it.version.isNotEmpty()) it.index else -1
                            }?.filter { it >= 0 } ?: emptyList()

                            // The same example publishes "V1": empty versions are skipped,
                            // duplicates are removed and the rest are joined one per line; a
                            // missing vers list publishes null.
                            ipcInfoData.value =
                                decoded.response?.vers?.filter {
                                    it.version.isNotEmpty()
                                }?.map { it.version }?.distinct()?.joinToString("\n")
                        }
                        // A device-side error publishes the reply's errorCode as text in place of
                        // a version.
                        STErrorCode.ERROR_DEV_CODE -> {
                            val typedObject = Gson().fromJson(
                                response.responseStr,
                                IPCVersionResponse::class.java
                            )
                            ipcInfoData.value =
                                typedObject.response?.errorCode.toString()
                        }
                    }
                    LogSupport.writeLog(
                        ModuleType.CONFIGURATION_PROCESS,
                        "getIpcInfo",
                        errorCode = response.error,
                        response = response.responseStr
                    )
                } catch (err: RuntimeException) {
                    LogSupport.writeLog(
                        ModuleType.CONFIGURATION_PROCESS,
                        "getIpcInfo null",
                        throwable = err
                    )
                    // Only the IPC stream is cleared here; the MDVR and in-cab values belong to
                    // the first coroutine.
                    ipcInfoData.value = null
                }
                visibilityData.value = View.INVISIBLE
            }
        }
    }
}
