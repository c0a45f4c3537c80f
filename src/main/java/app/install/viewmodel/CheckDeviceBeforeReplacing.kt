/*
 * Checks the viewModel's deviceId with the server before a replacement and reports only through
 * view model fields. errorStatus is set to 3 before the call, 2 on a failed response or exception,
 * and 0 when no device comes back or it reports not existing; otherwise the vin and ignition flags
 * are copied and replaceStatus becomes 3.
 */
package app.install.viewmodel

import app.logging.LogSupport
import app.logging.ModuleType
import com.brisazo.data.model.DeviceIdToSend
import com.brisazo.data.rest.RetrofitSingleton
import kotlinx.coroutines.delay

class CheckDeviceBeforeReplacing(private val viewModel: ReplacementViewModel) {

    suspend operator fun invoke() {
        viewModel.errorStatus.value = 3
        try {
            val apiService = RetrofitSingleton.retrofitWithToken
            val send = DeviceIdToSend(viewModel.deviceId)
            val response = apiService.checkDevice(send)
            delay(200L)
            if (!response.isSuccessful) viewModel.errorStatus.value = 2
            else {
                val deviceList = response.body()
                // A null body counts as empty, and only the first device in the list is examined.
                if (!deviceList.isNullOrEmpty()) {
                    val device = deviceList.first()
                    if (device.isNotExist()) viewModel.errorStatus.value = 0
                    else {
                        viewModel.vinOptional = device.isVinOptional()
                        viewModel.ignitionSupported = device.isIgnitionSupported()
                        viewModel.replaceStatus.value = 3
                    }
                } else viewModel.errorStatus.value = 0
            }
        } catch (e: Exception) {
            viewModel.errorStatus.value = 2
            LogSupport.writeLog(ModuleType.INSTALLATION_PROCESS,"checkDeviceBeforeReplacing :",e)
        }
    }
}
