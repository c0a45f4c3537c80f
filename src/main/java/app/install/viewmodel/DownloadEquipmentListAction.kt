/*
 * Fetches the equipment list through the token-carrying Retrofit client and publishes the result
 * through the list view model's LiveData. Only a successful download sets dataLoaded. A thrown
 * exception clears the list and writes the message to the installation log, but sets no error
 * code.
 */
package app.install.viewmodel

import android.util.Log
import android.view.View
import app.logging.LogSupport
import app.logging.ModuleType
import com.brisazo.data.rest.RetrofitSingleton

internal suspend fun InstallAllDevicesListViewModel.downloadEquipmentListAction() {
    try {
        val response = RetrofitSingleton.retrofitWithToken.getEquipmentList()
        // A 200 response whose body is null or empty counts as a failure, so the list is cleared
        // and 200 is posted as the error code.
        if (response.isSuccessful && !response.body().isNullOrEmpty()) {
            val jobList = response.body()!!
            mutableDevices.value = jobList
            devices = jobList
            mutableListVisibility.value = View.GONE
            mutableLoading.value = false
            updateEmptyView(false)
            dataLoaded = true
            Log.i(InstallAllDevicesListViewModel.TAG, "getequipmentlist size " + jobList.size)
        } else {
            clearList()
            mutableErrorCode.value = response.code()
            Log.e(InstallAllDevicesListViewModel.TAG, "getequipmentlist response " + response.code() + " / " + response.errorBody())
        }
    } catch (exception: Exception) {
        clearList()
        LogSupport.writeLog(ModuleType.INSTALLATION_PROCESS, "getequipmentlist got error response " + exception.message)
    }
}
