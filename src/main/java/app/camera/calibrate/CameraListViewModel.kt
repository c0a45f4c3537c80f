/*
 * Holds the state of one camera session for the calibration screens: credentials, device model and
 * channel count, the per-channel camera list, height settings and the sensor setup. loadCameras
 * and loadCameraList read the device on worker threads through the shared CameraSDKManager
 * netDevice, locking it around every SDK call, and report each failed step as text on
 * messageLiveData. getCameraTypeAndCount must run before the list is built, because mdvrType and
 * cameraCount decide how loadCameraList fills cameras. The send methods first change a
 * CameraConfig in memory and then write it through CameraSettingsRepository. handleDeviceError
 * turns an offline result into a reconnect-dialog event, and the inner AsyncTask classes write
 * Wi-Fi, server and APN settings with the same offline handling.
 */
package app.camera.calibrate

import android.annotation.SuppressLint
import android.net.Uri
import android.os.AsyncTask
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.image.EventBus
import app.data.repository.StringResolver
import com.brisazo.calibrate.authentication.CameraAuthenticationRepository
import com.brisazo.calibrate.connection.CameraResultCode
import com.brisazo.calibrate.connection.CameraSDKManager
import app.vehicle.model.CarModel
import app.vehicle.signal.SignalType
import com.brisazo.calibrate.settings.CameraSettingsRepository
import com.brisazo.calibrate.settings.CameraConfig
import com.brisazo.calibrate.settings.model.BlinkerSide
import com.brisazo.calibrate.settings.model.CameraViewType
import app.logging.LogSupport
import app.logging.ModuleType

import com.brisazo.calibrate.camera.calibration.PositionHeightResponse
import com.brisazo.calibrate.sensor.SensorResponse
import com.brisazo.calibrate.sensor.blinker.BlinkerVoltageResponse
import com.brisazo.calibrationtool.R
import com.brisazo.data.transport.ApnConfigResponse
import com.brisazo.data.transport.DevInfoExResponse
import com.brisazo.data.transport.ModeResponse
import com.brisazo.data.transport.PcaResponse
import com.brisazo.data.transport.RedevResponse
import com.brisazo.data.transport.ServerConfigResponse
import com.brisazo.data.transport.WifiConfigResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.symetia.common.STEnumType
import com.symetia.common.STErrorCode
import com.symetia.common.STResponseData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

class CameraListViewModel(
    val cameraSettingsRepository: CameraSettingsRepository,
    val cameraAuthenticationRepository: CameraAuthenticationRepository,
    val cameraSDKManager: CameraSDKManager,
    val resourcesRepository: StringResolver
) : ViewModel() {

    /**
     * Error and status text from the load and measurement steps arrives here through
     * postValueSafe, so it can be written from any thread. It starts as an empty string.
     */
    val messageLiveData = MutableLiveData<String>("")

    val statusLiveData = MutableLiveData<String>("")
    var screenState = 0
    var isCalibrating = false
    var channelId: Int? = null
    /**
     * Index into the IO list of the getIOStatus reply that is checked for the left blinker. It is
     * also the sensor slot that setSensorsAsBlinkers writes as TURN_LEFT. rightBlinkerIndex plays
     * the same roles for the right side.
     */
    var leftBlinkerIndex = 6
    var rightBlinkerIndex = 7
    /**
     * heightUnit and cameraHeight are filled by loadCameraList from the IAP reply and are not
     * changed by sendCameraPosition.
     */
    var heightUnit = 0
    var cameraHeight = 0
    /**
     * Set by getCameraTypeAndCount. It chooses the list-building branch in loadCameraList, the
     * request size in getCurrentSensorsSetup, whether the FC_PRO blinker side is applied, and it
     * is passed to the IO blinker checks.
     */
    var mdvrType = CarModel.OTHER
    /**
     * Upper bound for cameras: loadCameraList stops adding entries once cameras.size reaches it,
     * so with 0 the list stays empty even when the device reports cameras.
     */
    var cameraCount = 0
    /**
     * Replaced on every loadCameraList call and invoked once, at the end of that call.
     */
    var resultListener: CameraListener? = null

    var thumbnailUris = hashMapOf<Int, Uri>()
    /**
     * Holds a string resource id, not text. It stays at R.string.unknown until the server-link
     * check sets it.
     */
    var connectionMethodRes = R.string.unknown
    /**
     * getCameraId returns this name without its first three characters.
     */
    var rawCameraName = ""
    var serialNumber: String? = null
    var deviceName: String? = null
    var ipAddress: String? = null
    var port = 0
    var username: String? = null
    /**
     * The password the camera was opened with, set with the other credentials after the login,
     * or the one it took in the password rotation.
     */
    var password: String? = null
    /**
     * Replaced by getCurrentSensorsSetup with the IOP list the device returned. It stays null
     * until the first successful read.
     */
    var sensors: ArrayList<SensorResponse.Parameter.Mdvr.Iop>? = null
    var sensorsConfigured = false
    /**
     * Holds one CameraConfig per channel and is cleared and rebuilt by every loadCameraList call.
     * The PCA and IPCCTR replies are matched to entries by their position in this list, so the
     * order matters.
     */
    var cameras: ArrayList<CameraConfig> = arrayListOf()

    var networkState = 0

    /**
     * Callback with a single result, used by the list load. loadCameras uses it to capture whether
     * one attempt succeeded.
     */
    interface CameraListener {
        fun onResult(result: Boolean)
    }

    /**
     * Kept after the camera login, for the silent reconnect and the password rotation. A new
     * session starts with the server link unchecked.
     */
    fun setCredentials(ip: String, port: Int, username: String, password: String) {
        ipAddress = ip
        this.port = port
        this.username = username
        this.password = password
        networkState = 0
    }

    /**
     * Loads the camera type, count and list after the camera login, off the main thread. The
     * listener hears the result on that thread.
     */
    fun requestList(listener: CameraListener) {
        CoroutineScope(Dispatchers.IO).launch { getCameraTypeAndCount(listener) }
    }

    /**
     * Runs the server-link check (ConnectionPollingTask) on a new thread: at most maxAttempts
     * not-connected replies or failed reads, 4 s apart. The link method is kept in
     * connectionMethodRes. The callback runs on that thread.
     */
    fun checkServerConnection(maxAttempts: Int, callback: (Boolean) -> Unit) {
        // A new Ref.IntRef, whose element starts at 0, is created for each call, so nothing
        // carries over from one check to the next.
        thread { ConnectionPollingTask(this, Ref.IntRef(), maxAttempts, true, callback).invoke() }
    }

    /**
     * Parses a getDevInfoEX reply. RESPONSE.MTYPE is mapped to a CarModel, and any code not listed
     * falls back to OTHER. RESPONSE.CHANNEL becomes cameraCount. Gson parse exceptions are not
     * caught here.
     */
    fun getCameraTypeAndCount(data: STResponseData) {
        val decodedResponse: DevInfoExResponse =
            Gson().fromJson(data.responseStr, DevInfoExResponse::class.java)
        mdvrType = when (decodedResponse.RESPONSE.MTYPE) {
            31 -> CarModel.X5
            40 -> CarModel.X3_OLD
            72 -> CarModel.ESSENTIAL
            159 -> CarModel.ESSENTIAL_AI
            182 -> CarModel.FC_PRO
            80, 184 -> CarModel.ENTERPRISE_M1N
            81 -> CarModel.BEAST
            else -> CarModel.OTHER
        }
        cameraCount = decodedResponse.RESPONSE.CHANNEL
        Log.v(
            "getCameraTypeAndCount",
            "mdvrType(${decodedResponse.RESPONSE.MTYPE}):$mdvrType , cameraCount:$cameraCount"
        )
    }

    /**
     * Makes all attempts on one new thread and stops at the first attempt that loads everything,
     * or after maxAttempts attempts. onFinish receives the last attempt's result on that thread.
     * For example, with maxAttempts 3, failures on attempts 1 and 2 leave attempt 3 to decide.
     * With 0, no attempt runs and onFinish(false) is called. skipDeviceInfo keeps the current
     * mdvrType and cameraCount.
     */
    fun loadCameras(maxAttempts: Int, skipDeviceInfo: Boolean = false, onFinish: (Boolean) -> Unit) {
        var attempt = 0
        thread {
            var loaded = false
            while (!loaded && attempt < maxAttempts) {
                attempt++
                if (!skipDeviceInfo) {
                    // Every SDK call in this class locks netDevice, so calls from different
                    // threads on the same device run one at a time.
                    val deviceInfo: STResponseData = CameraSDKManager.instance.run {
                        synchronized(netDevice) {
                            netDevice.getDevInfoEX()
                        }
                    }
                    // A failed device-info read still uses up an attempt, and it skips the list
                    // load because the list depends on the model and count.
                    if (deviceInfo.error != 0) continue
                    getCameraTypeAndCount(deviceInfo)
                }
                // loadCameraList calls this listener before it returns, so loaded is set before
                // the loop condition is checked again.
                loadCameraList(object : CameraListener {
                    override fun onResult(result: Boolean) {
                        loaded = result
                    }
                })
            }
            onFinish(loaded)
        }
    }

    /**
     * Reads five parts in a fixed order: the REDEV camera list, PCA mirror and flip, IPCCTR mode
     * and view type, IAP height and steering side, then the sensor setup. The later parts are
     * indexed by position in cameras, so REDEV must fill the list first. A failed part posts a
     * message and the remaining parts still run. The listener gets true only when all five
     * succeed. Each SDK call blocks the calling thread.
     */
    fun loadCameraList(listener: CameraListener?) {
        resultListener = listener
        // The list is cleared first, so a failed REDEV read leaves it empty, and the PCA and mode
        // loops then change nothing.
        cameras.clear()
        var redevSuccess = false
        val redevParam: STResponseData = CameraSDKManager.instance.run {
            synchronized(netDevice) {
                netDevice.getMDVRParam(STEnumType.STNetDevParamType.MDVR_REDEV)
            }
        }
        Log.v(TAG, "getBasicCameraList : ${redevParam.responseStr}")
        if (redevParam.error == 0) {
            val redevResponse: RedevResponse? =
                Gson().fromJson(redevParam.responseStr, object : TypeToken<RedevResponse>() {}.type)
            if (redevResponse != null) {
                val redevList = redevResponse.MDVR.REDEV
                when (mdvrType) {
                    CarModel.X3_OLD -> {
                        // On X3_OLD the third and fourth CameraConfig arguments are false for
                        // every entry.
                        redevList.forEachIndexed { index, camera ->
                            if (cameras.size < cameraCount) {
                                cameras.add(CameraConfig(index, camera.REIP, false, false))
                            }
                        }
                    }
                    CarModel.FC_PRO -> {
                        redevList.forEachIndexed { index, camera ->
                            if (cameras.size < cameraCount) {
                                // Only channels 0 and 1 get true as the third argument, and only
                                // channel 0 gets true as the fourth. For example, a count of 4
                                // gives (true, true), (true, false), (false, false), (false,
                                // false).
                                cameras.add(CameraConfig(index, camera.REIP, index < 2, index == 0))
                            }
                        }
                    }
                    else -> {
                        // These two flags carry over from entry to entry. isAi turns on, and
                        // isOriginal flips, at each entry that has a non-empty REIP and ID and an
                        // EN of "1". Example: if entries 0 and 2 qualify and entry 1 does not, the
                        // entries get (true, true), (true, true), (true, false).
                        var isOriginal = false
                        var isAi = false
                        redevList.forEachIndexed { index, camera ->
                            if (cameras.size < cameraCount) {
                                // The count check is made before this test, so entries beyond
                                // cameraCount never flip the flags.
                                if (camera.REIP.isNotEmpty() && camera.ID.isNotEmpty() && camera.EN == "1") {
                                    isOriginal = isOriginal.not()
                                    isAi = true
                                }
                                cameras.add(CameraConfig(index, camera.REIP, isAi, isOriginal))
                            }
                        }
                    }
                }
                // Counts as success even when the reply lists no cameras.
                redevSuccess = true
                Log.v(TAG, "getBasicCameraList : $cameras")
            } else {
                postValueSafe(messageLiveData, "getBasicCameraList returned empty object")
            }
        } else {
            postValueSafe(messageLiveData, "getBasicCameraList err: ${redevParam.error}")
        }
        var mirrorFlipSuccess = false
        val pcaParam: STResponseData = CameraSDKManager.instance.run {
            synchronized(netDevice) {
                netDevice.getMDVRParam(STEnumType.STNetDevParamType.MDVR_PCA)
            }
        }
        if (pcaParam.error == 0) {
            val pcaResponse: PcaResponse? =
                Gson().fromJson(pcaParam.responseStr, object : TypeToken<PcaResponse>() {}.type)
            if (pcaResponse != null) {
                // PCA entries are read by list position, so the reply must hold at least
                // cameras.size entries; a shorter array throws out of loadCameraList.
                cameras.forEachIndexed { channel, cameraConfig ->
                    cameraConfig.mirror = pcaResponse.MDVR.PCA[channel].ISM == 1
                    cameraConfig.flip = pcaResponse.MDVR.PCA[channel].F == 1
                }
                mirrorFlipSuccess = true
            } else postValueSafe(messageLiveData, "getCameraMirrorAndFlip returned empty object")
        } else postValueSafe(
            messageLiveData,
            "getCameraMirrorAndFlip, ${pcaParam.error}: ${pcaParam.responseStr}"
        )
        val loadBasicSetup = mirrorFlipSuccess && redevSuccess
        var loadModeSuccess = false
        // The request carries one empty Ipcctr per camera, so the device is asked for exactly as
        // many channels as the list holds.
        val ipcctr = arrayListOf<ModeResponse.Parameter.Mdvr.Ipcctr>().apply {
            repeat(cameras.size) {
                add(ModeResponse.Parameter.Mdvr.Ipcctr())
            }
        }
        val modeParameter =
            ModeResponse(ModeResponse.Parameter(ModeResponse.Parameter.Mdvr(ipcctr)))
        val modeParam: STResponseData = CameraSDKManager.instance.run {
            synchronized(netDevice) {
                netDevice.getDevParamInfo(Gson().toJson(modeParameter))
            }
        }
        if (modeParam.error == 0) {
            // replace removes every occurrence of that text, not only the last one.
            val validJson =
                modeParam.responseStr.replace(",\"over\"", "") // Fix invalid json in response
            val modeResponse: ModeResponse.Parameter? =
                Gson().fromJson(validJson, object : TypeToken<ModeResponse.Parameter>() {}.type)
            if (modeResponse != null) {
                cameras.forEachIndexed { channel, cameraConfig ->
                    cameraConfig.mode =
                        Integer.parseInt(modeResponse.MDVR.IPCCTR[channel].OPM)
                    val value = Integer.parseInt(modeResponse.MDVR.IPCCTR[channel].IAT)
                    // An IAT value that matches no CameraViewType leaves the channel's position as
                    // it was.
                    val pos = CameraViewType.values().firstOrNull { it.value == value }
                    if (pos != null) {
                        cameraConfig.position = pos
                    }
                }
                loadModeSuccess = true
            } else {
                postValueSafe(messageLiveData, "getCameraMode returned empty object")
            }
        } else {
            postValueSafe(
                messageLiveData,
                "getCameraMode, ${modeParam.error}: ${modeParam.responseStr}"
            )
        }
        val setupLoaded = loadBasicSetup && loadModeSuccess
        var loadHeightSuccess = false
        // The request holds an empty IAP block, which asks the device for its height settings.
        val parameter =
            PositionHeightResponse(
                PositionHeightResponse.Parameter(
                    PositionHeightResponse.Parameter.Mdvr(
                        PositionHeightResponse.Parameter.Mdvr.Iap()
                    )
                )
            )
        val heightParam: STResponseData = CameraSDKManager.instance.run {
            synchronized(netDevice) {
                netDevice.getDevParamInfo(Gson().toJson(parameter))
            }
        }
        if (heightParam.error == 0) {
            val responseData: PositionHeightResponse.Parameter? =
                Gson().fromJson(heightParam.responseStr, object : TypeToken<PositionHeightResponse.Parameter>() {}.type)
            // A null parsed reply and a missing IAP both lead to the empty-object message.
            val iap = responseData?.MDVR?.IAP
            if (iap != null) {
                try {
                    // SIH may carry decimals: "152.6" becomes 153 and "152.4" becomes 152. If IHU
                    // then fails to parse, cameraHeight keeps the new value and heightUnit keeps
                    // its old one.
                    cameraHeight = iap.SIH.toDouble().roundToInt()
                    heightUnit = iap.IHU.toInt()
                } catch (e: NumberFormatException) {
                    Log.v(TAG, "getCameraHeight returned NumberFormatException")
                }
                // lRR is matched against each BlinkerSide value as text. It is applied only on
                // FC_PRO, and only to the second camera entry, when the list has one.
                val position = BlinkerSide.values().find { it.value.toString() == iap.LRR }
                if (position != null && mdvrType == CarModel.FC_PRO) {
                    val camera = cameras.getOrNull(1)
                    camera?.blinkerSide = position
                }
                LogSupport.writeLog(
                    ModuleType.CONFIGURATION_PROCESS,
                    "getCameraHeight height:${iap.SIH} unit:${iap.IHU} steeringPosition:${iap.LRR}"
                )
                // Counts as success even when a number parse threw, because the catch only logs.
                loadHeightSuccess = true
            } else {
                postValueSafe(messageLiveData, "getCameraHeight returned empty object")
            }
        } else {
            postValueSafe(
                messageLiveData,
                "getCameraHeight, ${heightParam.error}: ${heightParam.responseStr}"
            )
        }
        val isEveryPartLoad = loadHeightSuccess && setupLoaded
        // getCurrentSensorsSetup is evaluated first in this expression, so the sensor read happens
        // even when earlier parts failed.
        resultListener?.onResult(getCurrentSensorsSetup() && isEveryPartLoad)
    }

    /**
     * Polls the device IO status on Dispatchers.Default until the expected blinker is seen or 10 s
     * have passed, waiting 100 ms between polls that show no blinker. expectIndex 0 expects the
     * left side and 1 the right. The listener gets true only when the expected side alone is
     * active. It gets false when both sides are active, the other side is active, an SDK error
     * occurs or the deadline passes. Each of these outcomes calls the listener once.
     */
    suspend fun requestBlinkerVoltageStatus(expectIndex: Int, listener: (Boolean) -> Unit) {
        // The deadline is wall-clock milliseconds and is checked only before each poll, so a poll
        // that starts just before it can end after it.
        val timeout = System.currentTimeMillis() + 10000
        var isInMeasurement = true
        withContext(Dispatchers.Default) {
            while (isInMeasurement && timeout > System.currentTimeMillis()) {
                val status: STResponseData = CameraSDKManager.instance.run {
                    synchronized(netDevice) {
                        netDevice.getIOStatus()
                    }
                }
                if (status.error == 0) {
                    val statusResponse = Gson().fromJson<BlinkerVoltageResponse>(
                        status.responseStr,
                        object : TypeToken<BlinkerVoltageResponse>() {}.type
                    )!!
                    // isCorrectLeft and isCorrectRight receive mdvrType. The IO list must reach
                    // both blinker indexes.
                    val isLeftAlerted = statusResponse.RESPONSE.IO[leftBlinkerIndex]
                        .isCorrectLeft(mdvrType)
                    val isRightAlerted = statusResponse.RESPONSE.IO[rightBlinkerIndex]
                        .isCorrectRight(mdvrType)
                    // Both sides active counts as a failure whichever side was expected, and it
                    // also broadcasts the blinker alert.
                    if (isLeftAlerted && isRightAlerted) {
                        isInMeasurement = false
                        listener(false)
                        EventBus.send("BROADCAST_SHOW_BLINKER_ALERT")
                    } else {
                        // A wrong side posts the text for the side detected before failing. When
                        // neither side is active the loop waits 100 ms and polls again.
                        when (expectIndex) {
                            0 -> when {
                                isRightAlerted -> {
                                    postValueSafe(
                                        messageLiveData,
                                        resourcesRepository.getFormattedString(R.string.detected_right_blinker)
                                    )
                                    isInMeasurement = false
                                    listener(false)
                                }
                                isLeftAlerted -> {
                                    isInMeasurement = false
                                    listener(true)
                                }
                                else -> delay(100)
                            }
                            1 -> when {
                                isLeftAlerted -> {
                                    postValueSafe(
                                        messageLiveData,
                                        resourcesRepository.getFormattedString(R.string.detected_left_blinker)
                                    )
                                    isInMeasurement = false
                                    listener(false)
                                }
                                isRightAlerted -> {
                                    isInMeasurement = false
                                    listener(true)
                                }
                                else -> delay(100)
                            }
                        }
                    }
                } else {
                    // ERROR_DEVOFFLINE leads to the reconnect dialog, as in the config tasks. Any
                    // error ends the measurement.
                    if (status.error == STErrorCode.ERROR_DEVOFFLINE) {
                        EventBus.send("SHOW_RECONNECT_WITH_CAMERA_DIALOG")
                    }
                    isInMeasurement = false
                    listener(false)
                }
            }
            // This is still true only when the loop ended at the deadline, because every other
            // exit clears it first.
            if (isInMeasurement) {
                listener(false)
            }
        }
    }

    /**
     * Sends the height and unit as decimal strings, for example 150 and 1 as "150" and "1". The
     * heightUnit parameter shadows the field, and neither field is changed here.
     */
    suspend fun sendCameraPosition(height: Int, heightUnit: Int) {
        val heightResponse = cameraSettingsRepository.setCameraHeight(
            cameraHeight = height.toString(),
            heightUnit = heightUnit.toString()
        )
        handleDeviceError(heightResponse)
    }

    /**
     * The flag is toggled in memory before the request is sent, so the value sent is the new
     * state: a camera whose flip was false sends "1". sendHorizontalFlip does the same for mirror.
     */
    suspend fun sendVerticalFlip(camera: CameraConfig) {
        camera.flip = camera.flip.not()
        val flipResponse = cameraSettingsRepository.setVerticalFlip(
            isActive = if (camera.flip) "1" else "0",
            channelNumber = camera.channel
        )
        handleDeviceError(flipResponse)
    }

    suspend fun sendHorizontalFlip(camera: CameraConfig) {
        camera.mirror = camera.mirror.not()
        val mirrorResponse = cameraSettingsRepository.setHorizontalFlip(
            isActive = if (camera.mirror) "1" else "0",
            channelNumber = camera.channel
        )
        handleDeviceError(mirrorResponse)
    }

    /**
     * The mode is stored in memory first and then sent as text for that camera's channel.
     */
    suspend fun sendCameraMode(camera: CameraConfig, value: Int) {
        camera.mode = value
        val modeResponse = cameraSettingsRepository.setCameraMode(
            cameraMode = value.toString(),
            channelNumber = camera.channel
        )
        handleDeviceError(modeResponse)
    }

    /**
     * Sends the numeric value of the CameraViewType, the same value loadCameraList matches IAT
     * against.
     */
    suspend fun sendCalibrationType(camera: CameraConfig, value: CameraViewType) {
        camera.position = value
        val calibrationResponse = cameraSettingsRepository.setCalibrationType(
            calibrationType = value.value.toString(),
            channelNumber = camera.channel
        )
        handleDeviceError(calibrationResponse)
    }

    /**
     * Returns its input unchanged so it can wrap a call. Only DEV_OFFLINE_ERROR has a side effect,
     * and null passes through.
     */
    fun handleDeviceError(resultCode: CameraResultCode?): CameraResultCode? {
        if (resultCode == CameraResultCode.DEV_OFFLINE_ERROR) {
            EventBus.send("SHOW_RECONNECT_WITH_CAMERA_DIALOG")
        }
        return resultCode
    }

    /**
     * Both writes run even if the left one fails. The result is true only when both return
     * SUCCESS, so null from either write gives false.
     */
    suspend fun setSensorsAsBlinkers(): Boolean {
        val leftResponse = cameraSettingsRepository.setBlinkers(leftBlinkerIndex, SignalType.TURN_LEFT)
        handleDeviceError(leftResponse)
        val rightResponse = cameraSettingsRepository.setBlinkers(rightBlinkerIndex, SignalType.TURN_RIGHT)
        handleDeviceError(rightResponse)
        return leftResponse == CameraResultCode.SUCCESS && rightResponse == CameraResultCode.SUCCESS
    }

    /**
     * Uses postValue, so it can be called from worker threads. Any exception is printed and logged
     * instead of thrown. The result is Unit on success and the value returned by Log.v on failure,
     * and no caller in this class uses it.
     */
    fun postValueSafe(liveData: MutableLiveData<String>, message: String): Any = try {
        liveData.postValue(message)
    } catch (e: Exception) {
        e.printStackTrace()
        Log.v("postValueSafe", "$Unit")
    }

    /**
     * Once the camera took the new password, the session keeps it for the reconnect.
     */
    suspend fun changePassword(newPassword: String): CameraResultCode? {
        return handleDeviceError(cameraAuthenticationRepository.changePassword(newPassword))
            .also { if (it == CameraResultCode.SUCCESS) password = newPassword }
    }

    /**
     * Drops the first three characters, so "ABC1234" gives "1234" and a three-character name gives
     * an empty string. A shorter name throws, and the localized unknown text is returned instead.
     */
    fun getCameraId(): String = try {
        rawCameraName.substring(3)
    } catch (e: StringIndexOutOfBoundsException) {
        Log.w(TAG, e)
        resourcesRepository.getFormattedString(R.string.unknown)
    }

    /**
     * Asks for 2 empty IOP slots on ESSENTIAL_AI and 8 on every other model, and stores whatever
     * list the device returns in sensors. It returns true only for a parsed reply. An SDK error or
     * a null parse posts a message, returns false and leaves sensors as it was.
     */
    fun getCurrentSensorsSetup(): Boolean {
        val setupRequest = SensorResponse(
            SensorResponse.Parameter(
                SensorResponse.Parameter.Mdvr(
                    if (mdvrType == CarModel.ESSENTIAL_AI) arrayListOf(
                        SensorResponse.Parameter.Mdvr.Iop(),
                        SensorResponse.Parameter.Mdvr.Iop()
                    ) else arrayListOf(
                        SensorResponse.Parameter.Mdvr.Iop(),
                        SensorResponse.Parameter.Mdvr.Iop(),
                        SensorResponse.Parameter.Mdvr.Iop(),
                        SensorResponse.Parameter.Mdvr.Iop(),
                        SensorResponse.Parameter.Mdvr.Iop(),
                        SensorResponse.Parameter.Mdvr.Iop(),
                        SensorResponse.Parameter.Mdvr.Iop(),
                        SensorResponse.Parameter.Mdvr.Iop()
                    )
                )
            )
        )
        val setupResponse: STResponseData = CameraSDKManager.instance.run {
            synchronized(netDevice) {
                netDevice.getDevParamInfo(Gson().toJson(setupRequest))
            }
        }
        if (setupResponse.error == 0) {
            val validJson =
                setupResponse.responseStr.replace(",\"over\"", "") // Fix invalid json in response
            val sensorResponse: SensorResponse.Parameter? =
                Gson().fromJson(validJson, object : TypeToken<SensorResponse.Parameter>() {}.type)
            if (sensorResponse != null) {
                sensors = sensorResponse.MDVR.IOP
                return true
            } else {
                postValueSafe(messageLiveData, "getCurrentSensorsSetup returned empty object")
            }
        } else {
            postValueSafe(
                messageLiveData,
                "getCurrentSensorsSetup, ${setupResponse.error}: ${setupResponse.responseStr}"
            )
            return false
        }
        return false
    }

    /**
     * When the current access is null or has an empty mainRestPassword, the cached access replaces
     * it in the repository. The method then returns that access's mainRestPassword, or null if the
     * access is null.
     */
    fun getRestPassword(): String? {
        if (cameraAuthenticationRepository.cameraAccess?.mainRestPassword.isNullOrEmpty()) {
            cameraAuthenticationRepository.cameraAccess = cameraAuthenticationRepository.getCachedCameraAccess()
        }
        return cameraAuthenticationRepository.cameraAccess?.mainRestPassword
    }

    /**
     * Builds the Wi-Fi block from the constructor values, logs it and writes it on the AsyncTask
     * background thread. onPostExecute runs on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    inner class WifiConfigTask(
        private val onResult: ((Boolean) -> Unit)? = null,
        private val connectionType: Int,
        private val encryptionType: Int,
        private val networkName: String,
        private val password: String
    ) : AsyncTask<Void, Void, Int>() {
        /**
         * Returns the raw SDK code: 0 means success, ERROR_DEVOFFLINE triggers the reconnect dialog
         * in onPostExecute.
         */
        override fun doInBackground(vararg params: Void?): Int {
            val wifi = WifiConfigResponse.Parameter.Mdvr.Wifi(
                encryptionType,
                connectionType,
                networkName,
                password
            )
            // Only this parameter, with the real password, is sent to the device.
            val parameter = WifiConfigResponse.Parameter(WifiConfigResponse.Parameter.Mdvr(wifi))
            // The password is masked in the logged configuration
            val loggedParameter = WifiConfigResponse.Parameter(
                WifiConfigResponse.Parameter.Mdvr(
                    WifiConfigResponse.Parameter.Mdvr.Wifi(
                        encryptionType,
                        connectionType,
                        networkName,
                        "***"
                    )
                )
            )
            LogSupport.writeLog(ModuleType.CONFIGURATION_PROCESS, "Wifi config: ${Gson().toJson(loggedParameter)}")
            return CameraSDKManager.instance.run {
                synchronized(netDevice) {
                    netDevice.setDevParamInfo(Gson().toJson(parameter))
                }
            }
        }

        override fun onPostExecute(result: Int) {
            LogSupport.writeLog(ModuleType.CONFIGURATION_PROCESS, "Wifi config with response: $result")
            if (result == STErrorCode.ERROR_DEVOFFLINE) {
                EventBus.send("SHOW_RECONNECT_WITH_CAMERA_DIALOG")
            }
            // onResult is optional. Without it the task only logs and may show the reconnect
            // dialog.
            onResult?.invoke(result == 0)
        }
    }

    /**
     * Sends a single SP entry built from the constructor values, with its fourth field fixed at 1.
     * The whole configuration is written to the log before it is sent.
     */
    @SuppressLint("StaticFieldLeak")
    inner class ServerConfigTask(
        private val onResult: ((Boolean) -> Unit)? = null,
        private val serverType: Int,
        private val communicationServerPort: String,
        private val communicationServerIp: String,
        private val mediaServerPort: String,
        private val mediaServerIp: String,
        private val connectionType: Int
    ) : AsyncTask<Void, Void, Int>() {
        override fun doInBackground(vararg params: Void?): Int {
            val parameter = ServerConfigResponse.Parameter(
                ServerConfigResponse.Parameter.Mdvr(
                    ServerConfigResponse.Parameter.Mdvr.Mcms(
                        listOf(
                            ServerConfigResponse.Parameter.Mdvr.Mcms.Sp(
                                serverType,
                                communicationServerPort,
                                communicationServerIp,
                                1,
                                mediaServerPort,
                                mediaServerIp,
                                connectionType
                            )
                        )
                    )
                )
            )
            LogSupport.writeLog(ModuleType.CONFIGURATION_PROCESS, "Server config: ${Gson().toJson(parameter)}")
            return CameraSDKManager.instance.run {
                synchronized(netDevice) {
                    netDevice.setDevParamInfo(Gson().toJson(parameter))
                }
            }
        }

        override fun onPostExecute(result: Int) {
            LogSupport.writeLog(ModuleType.CONFIGURATION_PROCESS, "Server config with response: $result")
            if (result == STErrorCode.ERROR_DEVOFFLINE) {
                EventBus.send("SHOW_RECONNECT_WITH_CAMERA_DIALOG")
            }
            onResult?.invoke(result == 0)
        }
    }

    /**
     * The M3g block carries settingsM3m and settingsM4g unchanged, plus a new M4gOrMp built from
     * the other constructor values.
     */
    @SuppressLint("StaticFieldLeak")
    inner class ApnConfigTask(
        private val onResult: ((Boolean) -> Unit)? = null,
        private val number: String,
        private val apn: String,
        private val networkType: Int,
        private val certificationType: Int,
        private val password: String,
        private val userName: String,
        private val settingsM4g: ApnConfigResponse.Parameter.Mdvr.M3g.M4gOrMp,
        private val settingsM3m: ApnConfigResponse.Parameter.Mdvr.M3g.M3m
    ) : AsyncTask<Void, Void, Int>() {
        override fun doInBackground(vararg params: Void?): Int {
            val parameter = ApnConfigResponse.Parameter(
                ApnConfigResponse.Parameter.Mdvr(
                    ApnConfigResponse.Parameter.Mdvr.M3g(
                        settingsM3m,
                        settingsM4g,
                        ApnConfigResponse.Parameter.Mdvr.M3g.M4gOrMp(
                            number,
                            apn,
                            networkType,
                            certificationType,
                            password,
                            userName
                        )
                    )
                )
            )
            // The password is masked in the logged configuration
            val loggedParameter = ApnConfigResponse.Parameter(
                ApnConfigResponse.Parameter.Mdvr(
                    ApnConfigResponse.Parameter.Mdvr.M3g(
                        settingsM3m,
                        settingsM4g,
                        ApnConfigResponse.Parameter.Mdvr.M3g.M4gOrMp(
                            number,
                            apn,
                            networkType,
                            certificationType,
                            "***",
                            userName
                        )
                    )
                )
            )
            LogSupport.writeLog(ModuleType.CONFIGURATION_PROCESS, "APN config: ${Gson().toJson(loggedParameter)}")
            return CameraSDKManager.instance.run {
                synchronized(netDevice) {
                    netDevice.setDevParamInfo(Gson().toJson(parameter))
                }
            }
        }

        /**
         * Runs on the main thread. A code of 0 maps to true, and any other code, ERROR_DEVOFFLINE
         * included, maps to false.
         */
        override fun onPostExecute(result: Int) {
            LogSupport.writeLog(ModuleType.CONFIGURATION_PROCESS, "APN config with response: $result")
            if (result == STErrorCode.ERROR_DEVOFFLINE) {
                EventBus.send("SHOW_RECONNECT_WITH_CAMERA_DIALOG")
            }
            onResult?.invoke(result == 0)
        }
    }

    companion object {
        /**
         * The fully qualified class name, used as the log tag by the list, height and camera-id
         * code.
         */
        val TAG: String = CameraListViewModel::class.java.name
    }
}
