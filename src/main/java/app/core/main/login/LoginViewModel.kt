package app.core.main.login

import android.Manifest
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.repository.AuthenticationRepository
import app.data.repository.PermissionChecker
import app.ui.base.Presenter
import com.brisazo.calibrate.authentication.CameraAuthenticationRepository

/**
 * The permission gate of the login screen: at start it asks for the storage permissions still
 * missing, or, with all of them granted, opens the Wi-Fi list. This build has no login form: the
 * app logs in with its technical account, and fetches the camera passwords, from the Wi-Fi list
 * (downloadNotSentConfirmations), so the two repositories are not used here.
 */
class LoginViewModel(
    private val permissionChecker: PermissionChecker,
    authenticationRepository: AuthenticationRepository,
    cameraAuthenticationRepository: CameraAuthenticationRepository,
) : ViewModel(), Presenter {

    val permissionsRequest = MutableLiveData<Array<String>>()
    val navigateToWifiList = MutableLiveData<Unit>()

    override fun onCreate() {
        val missing = PERMISSIONS.filterNot { permissionChecker.hasPermission(it) }
        if (missing.isEmpty()) {
            navigateToWifiList.value = Unit
        } else {
            permissionsRequest.value = missing.toTypedArray()
        }
    }

    override fun onResume() {}

    override fun onPause() {}

    override fun onDestroy() {}

    companion object {
        private val PERMISSIONS = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
        )
    }
}
