package com.brisazo.titan

import android.app.Application
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log
import androidx.work.Configuration
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import app.logging.AppContext
import app.network.NetworkMonitor
import app.receiver.AppContextHolder
import app.receiver.NavDrawerHolder
import app.receiver.UserSession
import app.receiver.image.PreferencesHolder
import com.brisazo.data.StoreAndForwardWorker
import java.util.concurrent.TimeUnit

/**
 * Publishes the application context to shared holders, takes up a stored backend session and
 * schedules background store-and-forward sync. WorkManager is set up by the manifest's startup
 * provider before onCreate; where none ran first (as under Robolectric), it sets itself up on
 * demand with this default configuration.
 */
class TitanApplication : Application(), Configuration.Provider {

	override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

	companion object {
		private lateinit var instance : TitanApplication

		fun getInstance() : TitanApplication {
			return instance
		}
	}

	override fun onCreate() {
		super.onCreate()
		// Calling getInstance before this line throws UninitializedPropertyAccessException.
		instance = this
		AppContextHolder.appContext = this
		AppContext.context = this
		NavDrawerHolder.drawerFactory = DrawerNavigationFactory

		// The backend session a login stored is taken up again while its token has not expired, so
		// the store-and-forward run below sends with it; the drawer's logout removes these keys.
		val preferences = getSharedPreferences("SHARED_PREFERENCES_KEY", MODE_PRIVATE)
		PreferencesHolder.preferences = preferences
		val tokenExpiresAt = preferences.getLong("CURRENT_USER_TOKEN_LIFE_EXPECTANCY", 0L)
		if (tokenExpiresAt > System.currentTimeMillis()) {
			UserSession.token = preferences.getString("CURRENT_USER_TOKEN", null)
			UserSession.tokenExpiresAt = tokenExpiresAt
			UserSession.userName = preferences.getString("CURRENT_USER_NAME", null)
			UserSession.moduleAccess = preferences.getString("CURRENT_ACCESS_TO_MODULES", null)
			UserSession.wifiListReference = preferences.getString("CURRENT_WIFI_LIST_REFERENCE", null)
			UserSession.photoOptional = preferences.getBoolean("CURRENT_PHOTO_OPTIONAL", false)
			UserSession.archiveEnabled = preferences.getBoolean("CURRENT_ARCHIVE_ENABLED", false)
			UserSession.firmwareAccess = preferences.getBoolean("CURRENT_FIRMWARE_ACCESS", false)
		}

		Log.v(StoreAndForwardWorker.TAG, "init - broadcasts registration")

		// Runs every 15 minutes, which is WorkManager's minimum, within a 5-minute flex window.
		val periodicWorkRequest = PeriodicWorkRequestBuilder<StoreAndForwardWorker>(
				15, TimeUnit.MINUTES,
				5, TimeUnit.MINUTES)
				.build()

		val oneTimeStart: OneTimeWorkRequest = OneTimeWorkRequestBuilder<StoreAndForwardWorker>().build()

		// Unique work under StoreAndForwardWorker.TAG with REPLACE, so each app start replaces the
		// schedule instead of adding another.
		WorkContinuationImpl(WorkManagerImpl.getInstance(this), StoreAndForwardWorker.TAG,
				ExistingWorkPolicy.REPLACE, listOf(periodicWorkRequest), null).enqueue();

		//sync now
		WorkManagerImpl.getInstance(this).enqueue(oneTimeStart)

		// Transport types are alternatives: cellular or Wi-Fi, unrestricted.
		val networkRequest: NetworkRequest = NetworkRequest.Builder()
				.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
				.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
				.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
				.build()

		val networkMonitor = NetworkMonitor.getInstance(this)
		networkMonitor.connectivityManager.registerNetworkCallback(
				networkRequest, networkMonitor.networkCallback
		)

	}

	/**
	 * Android invokes onTerminate only in emulated processes, not on devices.
	 */
	override fun onTerminate() {
		AppContextHolder.appContext = null
		AppContext.context = null
		NetworkMonitor.getInstance(this).run {
			connectivityManager.unregisterNetworkCallback(networkCallback)
		}
		super.onTerminate()
	}


}
