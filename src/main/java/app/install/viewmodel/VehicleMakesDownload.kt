/*
 * Fetches vehicle makes into the install view model; a non-success response leaves vehicleMakes
 * unchanged and exceptions are only logged, so callers receive no failure indication.
 */
package app.install.viewmodel

import app.logging.LogSupport
import app.logging.ModuleType
import com.brisazo.data.rest.RetrofitSingleton

class VehicleMakesDownload(private val viewModel: InstallDeviceViewModel) {

    suspend operator fun invoke() {
        try {
            val apiService = RetrofitSingleton.retrofitWithToken
            val response = apiService.getVehicleMakes()
            if (response.isSuccessful) {
                viewModel.vehicleMakes.value = response.body()
            }
        } catch (e: Exception) {
            LogSupport.writeLog(ModuleType.INSTALLATION_PROCESS, "getVehicleMakes :",e)
        }
    }
}
