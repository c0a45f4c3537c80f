/*
 * Loads job details for the device id held in the details view model's jobObject and copies them
 * into that same object. It then starts the attachment download. On success with a body, it fills
 * the job fields, publishes the object, stops loading and calls downloadAttachedPhotosURLs. On
 * success with no body, it posts a data-not-available message. On failure, the exception type
 * picks the message, and the jobObject, with no fields changed, is still published with loading
 * off and the attachments flag set to false.
 */
package app.install.viewmodel

import app.photos.Event
import com.brisazo.calibrationtool.R
import com.brisazo.data.ServerException
import com.brisazo.data.model.DeviceIdToSend
import java.io.IOException
import java.net.HttpURLConnection

class DeviceMissingDetailsJob(private val viewModel: InstallDetailsViewModel) {
    suspend fun run() {
        // deviceId in jobObject of viewModel contains deviceId used for loading details of job
        val result = viewModel.installRepository.getJobObjectDetails(DeviceIdToSend(viewModel.jobObject.deviceId))

        if (result.isSuccess) {
            val detailsResponse = result.getOrNull()

            if (detailsResponse != null) {
                viewModel.jobObject.installationId = detailsResponse.jobId
                viewModel.jobObject.facility = detailsResponse.facilityName
                viewModel.jobObject.facilityId = detailsResponse.facilityId
                // A missing odometer or missing engine hours is stored as 0 rather than null.
                viewModel.jobObject.odometer = detailsResponse.odometer ?: 0
                viewModel.jobObject.engineHours = detailsResponse.engineHours ?: 0
                viewModel.jobObject.status = detailsResponse.jobType

                viewModel.jobDetailsLiveData.value = viewModel.jobObject
                viewModel.detailsLoadingLiveData.value = false

                // Must come after installationId is assigned above, because
                // downloadAttachedPhotosURLs force-unwraps it.
                viewModel.downloadAttachedPhotosURLs()
            } else {
                viewModel.messageEventLiveData.value = Event(R.string.data_not_available)
                viewModel.detailsLoadingLiveData.value = false
            }
        }

        // A successful result carries no exception, so this block runs only for failures.
        val exception = result.exceptionOrNull()
        if (exception != null) {
            when (exception) {
                is ServerException -> {
                    // server has problems
                    if (exception.code == HttpURLConnection.HTTP_UNAUTHORIZED)
                        // HTTP 401 is reported as an expired login, and any other server code as
                        // data not available. Exceptions of any other type post no message but
                        // still reach the resets below.
                        viewModel.messageEventLiveData.value = Event(R.string.login_expired_msg)
                    else viewModel.messageEventLiveData.value = Event(R.string.data_not_available)
                }
                is IOException -> {
                    viewModel.messageEventLiveData.value = Event(R.string.no_internet_connection)
                }
            }

            viewModel.jobDetailsLiveData.value = viewModel.jobObject
            viewModel.detailsLoadingLiveData.value = false
            viewModel.attachmentsAddedLiveData.value = true
        }
    }
}
