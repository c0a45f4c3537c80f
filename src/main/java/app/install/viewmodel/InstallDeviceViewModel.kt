/*
 * Runs the device-install screen's state. It checks the device's status over REST, optionally
 * uninstalls the device and checks it again, polls for the vehicle data, and sends the photos,
 * reporting each outcome as integer or string codes through LiveData. Every network call reads
 * currentDeviceId, so updateDeviceId must run first. The results that steps share are kept in
 * plain fields: installInProgress, oldVin, vehicleJobObject and photoUris. Several jobs run in
 * viewModelScope, and the download loops are tracked so they can be cancelled.
 */
package app.install.viewmodel

import android.net.Uri
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.logging.LogSupport
import app.logging.ModuleType
import com.brisazo.data.model.DeviceDetails
import com.brisazo.data.model.DeviceIdToSend
import com.brisazo.data.model.Facility
import com.brisazo.data.model.JobObject
import com.brisazo.data.model.VehicleMake
import com.brisazo.data.rest.RetrofitSingleton
import com.brisazo.install.adapter.AdapterPhotoItem
import java.io.File
import java.net.UnknownHostException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class InstallDeviceViewModel : ViewModel() {
    /**
     * Starts at 0 and is not written in this class.
     */
    val mutableJobSaveResult = MutableLiveData<Int>(0)
    /**
     * Gets 200 directly from uploadPhotos when photos can be skipped.
     */
    val mutablePhotoUploadResult = MutableLiveData<Int>(0)
    val vehicleMakes = MutableLiveData<List<VehicleMake>>()
    val facilities = MutableLiveData<List<Facility>>()
    private val mutableDownloadStatus = MutableLiveData<Int>()
    /**
     * Reading this before updateDeviceId throws, and each network method's catch block turns that
     * into its own failure code.
     */
    lateinit var currentDeviceId: String

    var jobObject: JobObject? = null

    var downloadJob: kotlinx.coroutines.Job? = null
    var vehicleDataJob: kotlinx.coroutines.Job? = null
    @JvmField var vehicleJobObject: JobObject? = null
    @JvmField var stage = 0

    /**
     * Holds the account's photo-optional setting (UserSession.photoOptional): true lets an
     * install go on without photos.
     */
    @JvmField var photosOptional = false
    var vinOptional = false

    @JvmField val photoUris = MutableLiveData<ArrayList<Uri>>()
    val downloadStatus: LiveData<Int> = mutableDownloadStatus
    private val mutableRequestStatus = MutableLiveData<Int>()
    val requestStatus: LiveData<Int> = mutableRequestStatus
    private val mutableDetailsLoaded = MutableLiveData<Int>()
    /**
     * Starts VISIBLE and is only hidden by checkDeviceBeforeInstalling(true), which never shows it
     * again.
     */
    private val mutableDeviceIdInputVisibility = MutableLiveData<Int>(View.VISIBLE)
    private val mutableCheckResult = MutableLiveData<Int>()
    val mutableProcessState = MutableLiveData<String?>()
    val mutableCheckStatus = MutableLiveData<Int>()

    val detailsLoaded: LiveData<Int> = mutableDetailsLoaded
    val deviceIdInputVisibility: LiveData<Int> = mutableDeviceIdInputVisibility
    val checkResult: LiveData<Int> = mutableCheckResult
    val processState: LiveData<String?> = mutableProcessState
    val checkStatus: LiveData<Int> = mutableCheckStatus

    @JvmField var stepIndex: Int = 1

    var oldVin: String? = null
    @JvmField var installInProgress = false

    var ignitionSupported: Boolean = true

    var installationId: String = ""

    var jobProvided = false

    var photoItems = ArrayList<AdapterPhotoItem>()

    fun clearProcessState() {
        mutableProcessState.value = null
    }

    fun applyDeviceDetails(details: DeviceDetails) {
        installInProgress = false
        vinOptional = details.isVinOptional()
        ignitionSupported = details.isIgnitionSupported()
        mutableDetailsLoaded.value = 1
    }

    fun checkDeviceBeforeInstalling(installAfter: Boolean) {
        viewModelScope.launch {
            // checkResult codes: 3 while checking, 0 when there is no record or the device does
            // not exist, 1 when it is already installed, 2 on an HTTP or network failure; a usable
            // device instead sets detailsLoaded to 1.
            mutableCheckResult.value = 3
            if (installAfter) mutableDeviceIdInputVisibility.value = View.GONE

            try {
                val response = RetrofitSingleton.retrofitWithToken
                    .checkDevice(DeviceIdToSend(currentDeviceId))

                // The response is held for 200 ms before any result is published.
                delay(200L)

                if (response.isSuccessful) {
                    // Only the first element of the response body is used; an empty or null body
                    // counts as no record.
                    val details = response.body()?.firstOrNull()

                    when {
                        details == null -> {
                            clearProcessState()
                            mutableCheckResult.value = 0
                            installInProgress = false
                        }
                        details.isNotExist() -> {
                            clearProcessState()
                            mutableCheckResult.value = 0
                            installInProgress = false
                        }
                        details.isInstalled() -> {
                            clearProcessState()
                            // Keeps the VIN of the old vehicle for the caller; installInProgress
                            // is left unchanged in this branch.
                            oldVin = details.vinFromOldVehicle
                            mutableCheckResult.value = 1
                        }
                        else -> applyDeviceDetails(details)
                    }
                } else {
                    clearProcessState()
                    mutableCheckResult.value = 2
                    installInProgress = false
                }
            } catch (e: Exception) {
                clearProcessState()
                mutableCheckResult.value = 2
                installInProgress = false
                LogSupport.writeLog(
                    ModuleType.INSTALLATION_PROCESS,
                    "checkDeviceBeforeInstalling :",
                    e
                )
            }
        }
    }

    fun uninstallDeviceAndContinue() {
        // processState carries UNINSTALL_PROGRESS, PROCESSING_FAILED or SUCCESS_PROGRESS, and
        // clearProcessState resets it to null.
        mutableProcessState.value = "UNINSTALL_PROGRESS"

        viewModelScope.launch {
            try {
                val response = RetrofitSingleton.retrofitWithToken
                    .archiveTruckData(DeviceIdToSend(currentDeviceId))

                if (!response.isSuccessful) {
                    mutableProcessState.value = "PROCESSING_FAILED"
                    return@launch
                }

                delay(1000L)

                // A separate coroutine is started, so this one finishes; the qualified this passes
                // the ViewModel rather than the coroutine scope.
                viewModelScope.launch {
                    CheckDeviceAfterUninstallJob(this@InstallDeviceViewModel).run()
                }
            } catch (e: Exception) {
                mutableProcessState.value = "PROCESSING_FAILED"
            }
        }
    }

    /**
     * A final check: it fails unless a record comes back that is not installed. On success it
     * shows SUCCESS_PROGRESS for 800 ms, then clears the state and applies the details.
     */
    suspend fun failAfterUninstallTryLastTime() {
        delay(1000L)

        try {
            val response = RetrofitSingleton.retrofitWithToken
                .checkDevice(DeviceIdToSend(currentDeviceId))

            if (!response.isSuccessful) {
                mutableProcessState.value = "PROCESSING_FAILED"
                return
            }

            val details = response.body()?.firstOrNull()

            if (details == null || details.isInstalled()) {
                mutableProcessState.value = "PROCESSING_FAILED"
                return
            }

            installInProgress = false
            mutableProcessState.value = "SUCCESS_PROGRESS"
            delay(800L)

            clearProcessState()
            applyDeviceDetails(details)
        } catch (e: Exception) {
            mutableProcessState.value = "PROCESSING_FAILED"
        }
    }

    fun downloadVehicleDataManually() {
        // Cancelling first keeps only one polling loop writing downloadStatus.
        cancelDownloadJob()

        downloadJob = viewModelScope.launch {
            // This is the start time of the loop, not an elapsed duration.
            val elapsedTime = System.currentTimeMillis()

            // Retry every 5 s for up to 2 min; after 10 s report -100, on timeout -4
            while (elapsedTime + 120000 > System.currentTimeMillis()) {
                if (!isActive) return@launch

                // The check against the current value posts -100 only once, on the first pass that
                // begins more than 10 s in. With 5 s delays that is usually before the third
                // attempt.
                if (
                    elapsedTime + 10000 < System.currentTimeMillis() &&
                    downloadStatus.value != -100
                ) {
                    mutableDownloadStatus.value = -100
                }

                val result = tryToDownloadSet()

                // tryToDownloadSet catches every Exception, including CancellationException, so
                // cancellation is detected here instead.
                if (!isActive) return@launch

                // Any other result (-1, -2, -3 or a non-401 HTTP code) leads to another try after
                // 5 s.
                if (result == 401 || result == 200 || result == -101) {
                    mutableDownloadStatus.value = result
                    return@launch
                }

                delay(5000L)
            }

            mutableDownloadStatus.value = -4
        }
    }

    // Returns 200 (VIN present), -101 (no VIN), -3 (no data), the HTTP code on failure,
    // -2 (unknown host) or -1 (other error)
    suspend fun tryToDownloadSet(): Int {
        return try {
            val response = RetrofitSingleton.retrofitWithToken
                .getVehicleData(DeviceIdToSend(currentDeviceId))

            if (!response.isSuccessful) {
                response.code()
            } else {
                val jobObject = response.body()?.firstOrNull()

                if (jobObject == null) {
                    -3
                } else {
                    // Stored even when the VIN is missing, so a -101 result still leaves the job
                    // data available.
                    vehicleJobObject = jobObject
                    // An empty VIN is treated like a null one.
                    val vin = jobObject.vin?.takeIf { it.isNotEmpty() }

                    if (vin != null) 200 else -101
                }
            }
        } catch (e: UnknownHostException) {
            LogSupport.writeLog(
                ModuleType.INSTALLATION_PROCESS,
                "getVehicleData :",
                e
            )
            -2
        } catch (e: Exception) {
            LogSupport.writeLog(
                ModuleType.INSTALLATION_PROCESS,
                "getVehicleData :",
                e
            )
            -1
        }
    }

    fun uploadPhotos(jobId: String) {
        // When skipped, no upload runs and 200 is reported straight away.
        if (canSkipPhotos()) {
            mutablePhotoUploadResult.value = 200
            return
        }

        photoUris.value?.forEach { uri ->
            val photo = File(uri.path!!)
            // Each photo gets its own coroutine, so uploads run concurrently and can finish in any
            // order.
            viewModelScope.launch {
                PhotoSend(this@InstallDeviceViewModel, jobId, photo)()
            }
        }
    }

    fun putInStoreAndForward(photoPath: String, jobId: String) {
        // An empty path or job id is dropped without any report.
        if (photoPath.isNotEmpty() && jobId.isNotEmpty()) {
            viewModelScope.launch {
                StoreAndForwardSave(photoPath, jobId)()
            }
        }
    }

    fun canSkipPhotos(): Boolean {
        // A list that was never set gives false, because null?.size is not 0.
        return photoUris.value?.size == 0 && photosOptional
    }

    fun cancelDownloadJob() {
        downloadJob?.cancel()
        downloadJob = null
    }

    fun updateDeviceId(deviceId: String) {
        currentDeviceId = deviceId
    }

    fun addUriToList(uri: Uri) {
        // The list is changed in place and then assigned back, so observers are notified even
        // though the instance stays the same.
        photoUris.value = (photoUris.value ?: ArrayList()).apply { add(uri) }
    }

    fun downloadFacilities() {
        viewModelScope.launch { DeviceFacilitiesDownload(this@InstallDeviceViewModel)() }
    }

    fun downloadVehicleMakes() {
        viewModelScope.launch { VehicleMakesDownload(this@InstallDeviceViewModel)() }
    }

    /**
     * One download of the vehicle data of an assigned job; its result goes to checkStatus.
     */
    fun downloadVehicleData() {
        // The job is kept so cancelVehicleDataJob can stop it, and the coroutine's own scope is
        // passed to VehicleDataDownload.
        vehicleDataJob = viewModelScope.launch { VehicleDataDownload(this@InstallDeviceViewModel)(this) }
    }

    fun cancelVehicleDataJob() {
        vehicleDataJob?.cancel()
        vehicleDataJob = null
    }
}
