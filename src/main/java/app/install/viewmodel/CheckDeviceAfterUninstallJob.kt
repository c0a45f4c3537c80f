/*
 * Checks with the server whether the view model's current device id is known and reports the
 * outcome back to InstallDeviceViewModel. A non-empty result ends the install, shows
 * SUCCESS_PROGRESS, clears it and applies the result. A null or empty body, an unsuccessful
 * response or any exception goes to failAfterUninstallTryLastTime.
 */
package app.install.viewmodel

import com.brisazo.data.model.DeviceIdToSend
import com.brisazo.data.rest.RetrofitSingleton
import kotlinx.coroutines.delay

class CheckDeviceAfterUninstallJob(private val viewModel: InstallDeviceViewModel) {
    suspend fun run() {
        try {
            val response = RetrofitSingleton.retrofitWithToken.checkDevice(DeviceIdToSend(viewModel.currentDeviceId))

            if (response.isSuccessful) {
                val checkDeviceResponse = response.body()
                if (checkDeviceResponse == null || checkDeviceResponse.isEmpty()) {
                    viewModel.failAfterUninstallTryLastTime()
                    return
                }

                viewModel.installInProgress = false
                viewModel.mutableProcessState.value = "SUCCESS_PROGRESS"
                // Keeps SUCCESS_PROGRESS set for 800 ms before clearProcessState runs, so run must
                // be called from a coroutine.
                delay(800)
                viewModel.clearProcessState()
                // Only the first entry of the list is applied, and any later entries are ignored.
                viewModel.applyDeviceDetails(checkDeviceResponse.first())
            } else {
                viewModel.failAfterUninstallTryLastTime()
            }
        } catch (e: Exception) {
            viewModel.failAfterUninstallTryLastTime()
        }
    }
}
