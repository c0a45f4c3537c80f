/*
 * Fetches the vehicle make list and, on success, stores the body in the view model's vehicleMakes,
 * which becomes null if the body is null. Error responses and exceptions leave vehicleMakes
 * unchanged, and exceptions are only logged.
 */
package app.install.viewmodel

import app.logging.LogSupport
import app.logging.ModuleType
import com.brisazo.data.rest.RetrofitSingleton

class VehicleMakesFetchJob(private val viewModel: ReplacementViewModel) {
    suspend fun fetchVehicleMakes() {
        try {
            val response = RetrofitSingleton.retrofitWithToken.getVehicleMakes()

            if (response.isSuccessful) {
                viewModel.vehicleMakes.value = response.body()
            }
        } catch (ex: Exception) {
            LogSupport.writeLog(ModuleType.INSTALLATION_PROCESS, "getVehicleMakes :", ex)
        }
    }
}
