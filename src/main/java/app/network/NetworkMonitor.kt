/*
 * Holds one process-wide connectivity tracker whose callback posts true when a network becomes
 * available and false when one is lost to a LiveData.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.MutableLiveData
import app.logging.LogSupport
import app.logging.ModuleType

class NetworkMonitor(val connectivityManager: ConnectivityManager) {
    /**
     * postValue lets callback threads update it; observers see values on the main thread, and it
     * holds no value before the first callback.
     */
    val networkState = MutableLiveData<Boolean>()

    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            LogSupport.writeLog(ModuleType.ACCOUNT_MANAGEMENT, "Network state: true")
            networkState.postValue(true)
        }

        override fun onLost(network: Network) {
            LogSupport.writeLog(ModuleType.ACCOUNT_MANAGEMENT, "Network state: false")
            networkState.postValue(false)
        }
    }

    companion object {
        @Volatile
        private var instance: NetworkMonitor? = null

        fun getInstance(context: Context): NetworkMonitor {
            // Double-checked locking: the second check under the lock stops two racing threads
            // from each building a monitor.
            return instance ?: synchronized(this) {
                instance ?: NetworkMonitor(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).also {
                    instance = it
                }
            }
        }
    }
}
