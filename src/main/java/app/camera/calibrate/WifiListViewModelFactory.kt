/*
 * Creates a WifiListViewModel backed by an AuthenticationRepository over
 * `RetrofitSingleton.retrofitWithToken` and the NetworkMonitor instance for the stored context.
 */
package app.camera.calibrate

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.NetworkMonitor
import wifi.list.coroutines.WifiListViewModel
import app.photos.ResponseMapper
import app.data.repository.AuthenticationRepository
import com.brisazo.data.rest.RetrofitSingleton

class WifiListViewModelFactory(private val context: Context) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A new repository is built on every `create` call, and `modelClass` is ignored.
        val authenticationRepository = AuthenticationRepository(
            RetrofitSingleton.retrofitWithToken,
            ResponseMapper()
        )

        @Suppress("UNCHECKED_CAST")
        return WifiListViewModel(authenticationRepository, NetworkMonitor.getInstance(context)) as T
    }
}
