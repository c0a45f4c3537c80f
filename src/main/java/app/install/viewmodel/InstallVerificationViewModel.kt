/*
 * Holds state for the installation verification screen. It reads the job from the fragment
 * arguments and starts fetchInstallationSummaryCoroutine(false) in viewModelScope as soon as it is
 * created. Results reach the screen as read-only LiveData views of the mutable fields.
 */
package app.install.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.photos.Event
import app.data.repository.InstallRepository
import com.brisazo.data.model.JobObject
import com.brisazo.data.model.VerificationData
import kotlinx.coroutines.launch

class InstallVerificationViewModel(val installRepository: InstallRepository, private val args: Bundle?) : ViewModel() {

    val jobObject: JobObject
    val mutableVerification: MutableLiveData<VerificationData> = MutableLiveData()
    val mutableStatus: MutableLiveData<Event<Int>> = MutableLiveData()
    val mutableHideIgnitions: MutableLiveData<Event<Int>> = MutableLiveData()
    var latitude: Double? = null
    var longitude: Double? = null

    val verification: LiveData<VerificationData> = mutableVerification
    val status: LiveData<Event<Int>> = mutableStatus
    val hideIgnitions: LiveData<Event<Int>> = mutableHideIgnitions
    val hideIgnitionsLiveData: LiveData<Boolean>

    init {
        // The cast to the non-null JobObject throws when args is null or has no job under this
        // key.
        jobObject = args?.getSerializable("FRAGMENT_ARG_INSTALLATION_SET") as JobObject
        hideIgnitionsLiveData = liveData {
            // False is emitted only when the flag is stored as false. A missing flag defaults to
            // true, so nothing is emitted and observers get no value.
            if (args != null && args.getBoolean("FRAGMENT_ARG_IGNITION_SUPPORT", true).not()) {
                emit(false)
            }
        }
        viewModelScope.launch { fetchInstallationSummaryCoroutine(false) }
    }
}
