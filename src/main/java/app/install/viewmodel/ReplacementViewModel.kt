/*
 * Holds the state of a device-replacement flow and runs its network calls in viewModelScope. The
 * Bundle arguments seed the job, the old device id and the starting stage. Results go into
 * MutableLiveData status fields that the UI reads through the matching LiveData views. Codes are
 * 200 or the HTTP code, or -2 when the host is unknown and -1 for other exceptions.
 * ReplaceDeviceJob and VehicleMakesFetchJob write directly into these fields. Photos that fail to
 * upload are saved to PhotoToSendRepository so they can be sent later.
 */
package app.install.viewmodel

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.model.FileEntry
import app.logging.LogSupport
import app.logging.ModuleType
import app.photos.PhotoToSendRepository
import app.receiver.AppContextHolder
import com.brisazo.data.model.DeviceIdToSend
import com.brisazo.data.model.Facility
import com.brisazo.data.model.JobObject
import com.brisazo.data.model.VehicleMake
import com.brisazo.data.rest.RetrofitSingleton
import com.brisazo.data.rest.uploadPhotoToJobEasierWay
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import java.io.File
import java.net.UnknownHostException

class ReplacementViewModel(private val args: Bundle?) : ViewModel() {
    val vehicleDataStatus = MutableLiveData<Int>()
    val vehicleDataStatusLive: LiveData<Int> = vehicleDataStatus
    val jobSaveStatus = MutableLiveData<Int>()
    val jobSaveStatusLive: LiveData<Int> = jobSaveStatus
    val photoStatus = MutableLiveData<Int>()
    val photoUris = MutableLiveData<ArrayList<Uri>>()
    var vinOptional = false
    var photosOptional = false
    /**
     * This is null when there are no args or no such entry, and downloadVehicleData may later
     * replace it with the first record returned.
     */
    var installationJob =
        args?.getSerializable("FRAGMENT_ARG_INSTALLATION_SET") as JobObject?
    val initialDeviceId = args?.getString("FRAGMENT_ARG_OLD_DEVICE_ID", "") ?: ""
    var oldDeviceId = if (initialDeviceId != "") {
        initialDeviceId
    } else ""
    /**
     * Used as the id in getVehicleData and as the new id in ReplaceDeviceJob's request.
     */
    var deviceId = installationJob?.deviceId ?: ""
    /**
     * Must stay below initialDeviceId, because property initializers run in order and
     * hasInitialDeviceId reads it. The stage is 5 when an old id was passed and 0 otherwise.
     */
    var stage = if (hasInitialDeviceId()) {
        5
    } else 0

    val facilities = MutableLiveData<List<Facility>>()
    val vehicleMakes = MutableLiveData<List<VehicleMake>>()
    var photoStep = 1
    var pendingJob: JobObject? = null

    var downloadJob: Job? = null
    var ignitionSupported = true
    @JvmField var deviceReady = false
    var errorBody: ResponseBody? = null

    val replaceStatus = MutableLiveData<Int>()
    val replaceStatusLive: LiveData<Int> = replaceStatus
    val errorStatus = MutableLiveData<Int>()
    val errorStatusLive: LiveData<Int> = errorStatus
    val replaceErrorCode = MutableLiveData<Int>()
    val replaceErrorCodeLive: LiveData<Int> = replaceErrorCode


    /**
     * If hasNoPhotos is true, this reports 200 without uploading anything. Otherwise it launches
     * one coroutine per URI, and each writes photoStatus when it finishes, so with several photos
     * the last one to finish decides the value. A null list, or an empty list when photos are not
     * optional, launches nothing and leaves photoStatus unset.
     */
    fun sendPhotos(jobNumber: String) {
        if (hasNoPhotos()) {
            photoStatus.value = 200
        } else {
            photoUris.value?.forEach { uri ->
                val pathOfFile = uri.path!!
                val photo = File(pathOfFile)

                viewModelScope.launch {
                    try {
                        // 3 is the photo type sent with the upload
                        val response =
                            uploadPhotoToJobEasierWay(
                                jobNumber,
                                photo,
                                3
                            )

                        if (response.isSuccessful) {
                            photoStatus.value = 200
                        } else {
                            photoStatus.value = response.code()
                            // Every failure path, both an HTTP error and an exception, queues the
                            // photo for a later send.
                            putInStoreAndForward(photo.absolutePath, jobNumber)
                        }
                    } catch (ex: UnknownHostException) {
                        LogSupport.writeLog(ModuleType.INSTALLATION_PROCESS, "sendPhoto :", ex)
                        putInStoreAndForward(photo.absolutePath, jobNumber)
                        // -2: host could not be resolved
                        photoStatus.value = -2
                    } catch (ex: Exception) {
                        LogSupport.writeLog(ModuleType.INSTALLATION_PROCESS, "sendPhoto :", ex)
                        putInStoreAndForward(photo.absolutePath, jobNumber)
                        // -1: any other failure
                        photoStatus.value = -1
                    }
                }
            }
        }
    }

    /**
     * Does nothing when either argument is empty. The save runs in its own coroutine and stores
     * type 3, the same type used for the upload, with the current time. If
     * AppContextHolder.appContext is null, the IllegalStateException is thrown inside that
     * coroutine.
     */
    private fun putInStoreAndForward(photoPath: String, jobNumber: String) {
        if (photoPath.isNotEmpty() && jobNumber.isNotEmpty()) {
            viewModelScope.launch {
                val context =
                    AppContextHolder.appContext ?: throw IllegalStateException("Core module not initialized properly")
                PhotoToSendRepository.getInstance(context).savePhoto(
                    FileEntry(
                        photoPath,
                        jobNumber,
                        System.currentTimeMillis(),
                        3
                    )
                )
            }
        }
    }

    fun hasNoPhotos(): Boolean {
        // This is true only when the list is present, empty and photos are optional. A null list
        // gives false, because null == 0 is false.
        return ((photoUris.value?.size == 0) && photosOptional)
    }

    /**
     * Cancels any earlier download and waits one second before sending the request. For example,
     * two calls 300 ms apart cancel the first during its delay, so only one request goes out,
     * about 1 s after the second call.
     */
    fun downloadVehicleData() {
        downloadJob?.cancel()
        downloadJob = null
        downloadJob = viewModelScope.launch {
            delay(1000L)
            try {
                val response =
                    RetrofitSingleton.retrofitWithToken.getVehicleData(DeviceIdToSend(deviceId))

                if (response.isSuccessful) {
                    // Only the first record is used. An empty or null body leaves installationJob
                    // unchanged but still reports 200.
                    val data = response.body()?.firstOrNull()

                    data?.let { installationJob = it }

                    vehicleDataStatus.value = 200
                } else {
                    vehicleDataStatus.value = response.code()
                }

            } catch (ex: UnknownHostException) {
                LogSupport.writeLog(ModuleType.INSTALLATION_PROCESS, "replacement getVehicleData :", ex)
                vehicleDataStatus.value = -2
            } catch (ex: java.lang.Exception) {
                LogSupport.writeLog(ModuleType.INSTALLATION_PROCESS, "replacement getVehicleData :", ex)
                vehicleDataStatus.value = -1
            }

        }
    }

    fun hasInitialDeviceId(): Boolean = initialDeviceId.isNotEmpty()

    fun checkDeviceBeforeReplacing() {
        // Because it runs in viewModelScope, the check is cancelled when the view model is
        // cleared.
        viewModelScope.launch { CheckDeviceBeforeReplacing(this@ReplacementViewModel)() }
    }
}
