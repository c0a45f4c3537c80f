/*
 * Hands out factories that all return one lazily built CameraListViewModel, so every screen using
 * them shares the same instance. The application context is kept only for the moment that view
 * model is first constructed.
 */
package app.camera.calibrate

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.repository.StringResolver
import com.brisazo.calibrate.authentication.CameraAuthenticationRepository
import com.brisazo.calibrate.connection.CameraSDKManager
import com.app.calibrate.provider.EmptyObjectsProvider
import com.brisazo.calibrate.settings.CameraSettingsRepository

@SuppressLint("StaticFieldLeak")
object CameraViewModelProvider {
    /**
     * This is non-null only inside `create`, and the lazy initializer dereferences it with `!!`,
     * so the view model must first be built through a factory.
     */
    var appContext: Context? = null

    /**
     * The Kotlin `lazy` default is synchronized, so construction happens once and later `create`
     * calls return this instance whatever `modelClass` asks for.
     */
    private val viewModelLazy: Lazy<CameraListViewModel> = lazy {
        CameraListViewModel(
            CameraSettingsRepository(CameraSDKManager.instance, EmptyObjectsProvider()),
            CameraAuthenticationRepository(CameraSDKManager.instance),
            CameraSDKManager.instance,
            StringResolver(appContext!!)
        )
    }

    fun createFactory(context: Context): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The context is only held while the shared view model is first created
                appContext = context.applicationContext
                @Suppress("UNCHECKED_CAST")
                val viewModel = viewModelLazy.value as T
                // After the first creation this reset has no effect on the view model, because its
                // StringResolver already holds the context.
                appContext = null
                return viewModel
            }
        }
    }
}
