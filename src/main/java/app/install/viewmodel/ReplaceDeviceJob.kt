/*
 * Sends the request that replaces the device with id oldDeviceId by the one with id deviceId,
 * taking both ids from ReplacementViewModel. The outcome is reported only by writing to that view
 * model's fields: replaceStatus gets 4, 2 or 3, and replaceErrorCode gets the HTTP code or a
 * negative value for an exception. LiveData.value may only be set on the main thread, so this
 * suspend function must resume there.
 */
package app.install.viewmodel

import app.logging.LogSupport
import app.logging.ModuleType
import com.brisazo.data.model.DeviceIdToReplace
import com.brisazo.data.rest.RetrofitSingleton
import java.net.HttpURLConnection
import java.net.UnknownHostException

class ReplaceDeviceJob(private val viewModel: ReplacementViewModel) {
    suspend fun replaceDevice() {
        try {
            val response = RetrofitSingleton.retrofitWithToken.replaceDevice(
                DeviceIdToReplace(
                    viewModel.oldDeviceId, viewModel.deviceId
                )
            )

            // replaceStatus: 4 = replaced, 2 = rejected as bad request, 3 = failed
            if (response.isSuccessful) {
                viewModel.replaceStatus.value = 4
            } else {
                // errorBody and replaceErrorCode are written before replaceStatus, so an observer
                // that reacts to replaceStatus can already read both.
                viewModel.errorBody = response.errorBody()
                viewModel.replaceErrorCode.value = response.code()

                if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                    viewModel.replaceStatus.value = 2
                } else {
                    viewModel.replaceStatus.value = 3
                }
            }
        } catch (exception: UnknownHostException) {
            LogSupport.writeLog(ModuleType.INSTALLATION_PROCESS, "replaceDevice :", exception)
            // -2 means the host could not be resolved, matching the code the view model uses for
            // its own requests.
            viewModel.replaceErrorCode.value = -2
            viewModel.replaceStatus.value = 3
        } catch (exception: Exception) {
            LogSupport.writeLog(ModuleType.INSTALLATION_PROCESS, "replaceDevice :", exception)
            viewModel.replaceErrorCode.value = -1
            viewModel.replaceStatus.value = 3
        }
    }
}
