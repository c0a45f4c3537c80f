/*
 * Loads the company facilities list into the install view model; a non-success response leaves
 * facilities unchanged and any exception is only logged, so callers see no failure signal.
 */
package app.install.viewmodel

import app.logging.LogSupport
import app.logging.ModuleType
import com.brisazo.data.rest.RetrofitSingleton

class DeviceFacilitiesDownload(private val viewModel: InstallDeviceViewModel) {

    suspend operator fun invoke() {
        try {
            val apiService = RetrofitSingleton.retrofitWithToken
            val response = apiService.getCompanyFacilities()
            if (response.isSuccessful) {
                viewModel.facilities.value = response.body()
            }
        } catch (e: Exception) {
            LogSupport.writeLog(ModuleType.INSTALLATION_PROCESS, "getFacilities :",e)
        }
    }
}
