/*
 * Fetches verification data for the job's device and turns the Response into posted LiveData
 * values: the verification data and its coordinates on success, or a one-shot Event holding a
 * string resource for missing data or a failure.
 */
package app.install.viewmodel

import app.photos.Event
import com.brisazo.calibrationtool.R
import com.brisazo.core.Response
import com.brisazo.data.ServerException
import com.brisazo.data.model.DeviceIdToSend
import java.io.IOException
import java.net.HttpURLConnection

internal suspend fun InstallVerificationViewModel.fetchInstallationSummaryCoroutine(needRefresh: Boolean) {
    val response = installRepository.fetchVerificationData(DeviceIdToSend(jobObject.deviceId))
    if (response.isSuccess) response.getOrNull().let { data ->
        if (data == null) mutableStatus.postValue(Event(R.string.not_find_device))else{
            latitude = data.lat
            longitude = data.lon
            mutableVerification.postValue(data)
        }
        // The refresh notice is posted whenever the call succeeds, even when no device data came
        // back.
        if (needRefresh)
            mutableHideIgnitions.postValue(Event(R.string.data_refreshed))
    }

    // Exceptions other than ServerException or IOException post nothing.
    response.exceptionOrNull()?.let {
        when (it) {
            is ServerException -> if (it.code == HttpURLConnection.HTTP_UNAUTHORIZED) mutableStatus.postValue(Event(R.string.login_expired_msg)) else mutableStatus.postValue(
                Event(R.string.data_not_available)
            )
            is IOException -> mutableStatus.postValue(Event(R.string.no_internet_connection))
        }
    }
}
