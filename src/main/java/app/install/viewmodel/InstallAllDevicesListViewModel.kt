/*
 * Holds the state of the screen that lists all devices for installation: the loading flag,
 * visibility values, the shown list, and the search and filter inputs. The downloaded list is kept
 * twice: devices is the unfiltered backup, and mutableDevices is what the screen shows.
 * applyFilter reads devices, the search text and the two checkbox values, then runs a
 * JobFilterTask on the thread-pool executor; the task's callback replaces the shown list.
 * Downloads run in viewModelScope through downloadEquipmentListAction, which fills both lists.
 */
package app.install.viewmodel

import android.os.AsyncTask
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.job.filter.JobFilterTask
import com.brisazo.data.model.JobObject
import java.util.Locale
import kotlinx.coroutines.launch

class InstallAllDevicesListViewModel : ViewModel() {
    // LiveData

    val mutableLoading = MutableLiveData(false)
    /**
     * Only the value based on loading internet data, not filter
     */
    val mutableListVisibility = MutableLiveData(View.VISIBLE)
    val mutableEmptyVisibility = MutableLiveData(View.GONE)
    /**
     * Devices that ready for display
     */
    val mutableDevices: MutableLiveData<List<JobObject>> = MutableLiveData(listOf())
    val searchCardText = MutableLiveData("")
    val filterViewCheckboxNotInstalledIsChecked = MutableLiveData(false)
    val filterViewCheckboxInstalledIsChecked = MutableLiveData(false)
    var mutableErrorCode: MutableLiveData<Int> = MutableLiveData()
    // Filtering
    private var searchTask: JobFilterTask? = null
    // Flag that the initial job list was loaded
    var dataLoaded = false
    /**
     * Initial/backup data
     */
    var devices = listOf<JobObject>()

    /**
     * Empties the backup list as well as the shown list, so a later applyFilter has nothing to
     * filter until the next download.
     */
    fun clearList(){
        mutableDevices.value = listOf()
        devices = listOf()
        mutableListVisibility.value = View.GONE
        mutableLoading.value = false
        updateEmptyView(true)
    }
    fun applyFilter(){
        // Cancels any filter still running before a new one starts for the current inputs.
        searchTask?.cancel(true)

        searchTask = JobFilterTask().apply {
            callback = {
                mutableDevices.value = it
                updateEmptyView(it.isEmpty())
                searchTask = null
            }

            // Precondition: the search text and both checkbox values must be non-null, or the !!
            // operators here and below throw.
            filterString = searchCardText.value.let{it!!.lowercase(Locale.US)}
            fullList = devices
            showNotInstalled = filterViewCheckboxNotInstalledIsChecked.value!!
            showInstalled = filterViewCheckboxInstalledIsChecked.value!!
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
    }

    /**
     * Downloads the list again, in the view model's scope.
     */
    fun downloadEquipmentList() {
        viewModelScope.launch { downloadEquipmentListAction() }
    }

    /**
     * setValue is synchronous and must be called on the main thread.
     */
    fun updateEmptyView(visible: Boolean) {
        mutableEmptyVisibility.setValue(if (visible) View.VISIBLE else View.GONE)
    }

    companion object {
        val TAG = InstallAllDevicesListViewModel::class.java.name
    }
}
