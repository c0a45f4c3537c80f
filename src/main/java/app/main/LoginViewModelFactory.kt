/*
 * Supplies LoginViewModel with its three collaborators: a permission checker over the given
 * context, an authentication repository over the token-carrying Retrofit client, and a camera
 * authentication repository over the shared camera SDK manager.
 */
package app.main

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.core.main.login.LoginViewModel
import app.photos.ResponseMapper
import app.data.repository.AuthenticationRepository
import app.data.repository.PermissionChecker
import com.brisazo.calibrate.authentication.CameraAuthenticationRepository
import com.brisazo.calibrate.connection.CameraSDKManager
import com.brisazo.data.rest.RetrofitSingleton

/**
 * Builds a fresh LoginViewModel and new dependencies on every call. modelClass is not consulted,
 * so this factory only serves LoginViewModel.
 */
class LoginViewModelFactory(private val context: Context) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val permissionChecker = PermissionChecker(context)
        // Each call wraps the shared retrofitWithToken client in a new repository with its own
        // ResponseMapper.
        val authenticationRepository = AuthenticationRepository(RetrofitSingleton.retrofitWithToken, ResponseMapper())
        val cameraAuthenticationRepository  = CameraAuthenticationRepository(CameraSDKManager.instance)

        // The cast is unchecked, so a request for any other class is not caught here.
        @Suppress("UNCHECKED_CAST")
        return LoginViewModel(permissionChecker, authenticationRepository, cameraAuthenticationRepository) as T
    }
}
