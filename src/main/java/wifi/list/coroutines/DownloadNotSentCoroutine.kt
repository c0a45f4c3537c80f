/*
 * Renews the login when the stored token is missing or expired, then counts the installation sets
 * and photos still waiting to be sent and publishes the sum through the view model's unsentCount.
 */
package wifi.list.coroutines

import app.camera.calibrate.CoroutineUtils
import app.photos.InstallationSetRepository
import app.photos.PhotoToSendRepository
import app.receiver.AppContextHolder
import app.receiver.UserSession
import app.receiver.fetchRecentWithDefault
import com.brisazo.calibrationtool.BuildConfig
import com.brisazo.titan.calibrate.connection.activity.WifiListActivity
import java.net.UnknownHostException

suspend fun WifiListViewModel.downloadNotSentConfirmations() {
    // A value of 0 means no expiry is stored, so it forces a new login just as a past time does.
    val tokenExpiresAt = UserSession.tokenExpiresAt
    // Log in again unless the stored token has not expired yet
    if (!(tokenExpiresAt != 0L && tokenExpiresAt > System.currentTimeMillis()) && BuildConfig.APP_NAME == "Calibration Tool") {
        // Failures are only printed, so the count below is still computed even when the login or
        // the password fetch fails.
        try {
            val uniqueDeviceID: String = WifiListActivity::class.java.name
            authRepository.loginWithPermissions("installCalibration", "YOUR_API_PASSWORD", uniqueDeviceID)
            authRepository.getCameraPasswords()
        } catch (uhe: UnknownHostException) {
            uhe.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    CoroutineUtils.delay(500)

    // If the application context is null, this throws before unsentCount is changed.
    val repository = InstallationSetRepository.getInstance(AppContextHolder.appContext ?: throw IllegalStateException("Core module not initialized properly"))
    val installationsLastNotSendConfigurationSize = repository.getNotSentSets().size
    val photosNotSendSize = PhotoToSendRepository.getInstance(AppContextHolder.appContext ?: throw IllegalStateException("Core module not initialized properly")).photoDao.fetchRecentWithDefault().size
    unsentCount.value = photosNotSendSize + installationsLastNotSendConfigurationSize

}
