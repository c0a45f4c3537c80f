/*
 * Logs in and fetches camera access through ApiService, turning Retrofit responses into Response
 * with ResponseMapper, and saves the results to the UserSession singleton and SharedPreferences.
 * loginWithPermissions is the main path: it logs in, stores the token with a one-day expiry, maps
 * the installer's permission flags to a module string, then writes the profile to UserSession and
 * commits it. getCameraPasswords builds on getCameraAccess and also saves the access as JSON. Each
 * method that writes preferences first creates the shared PreferencesHolder.preferences from
 * AppContextHolder.appContext if it is not set yet, so that context must exist beforehand or an
 * IllegalStateException is thrown.
 */
package app.data.repository

import android.content.Context
import app.photos.ResponseMapper
import app.receiver.AppContextHolder
import app.receiver.UserSession
import app.receiver.image.PreferencesHolder
import com.brisazo.core.Response
import com.brisazo.data.model.CameraAccess
import com.brisazo.data.model.Credentials
import com.brisazo.data.model.LoginModel
import com.brisazo.data.repository.StorageException
import com.brisazo.data.rest.ApiService
import com.google.firebase.crashlytics.FirebaseCrashlytics

class AuthenticationRepository(
    private val apiService: ApiService,
    private val responseMapper: ResponseMapper,
) {

    /**
     * Returns the mapped response as is; getCameraPasswords is the variant that also persists what
     * it gets.
     */
    suspend fun getCameraAccess(): Response<CameraAccess> {
        val retrofitResponse = apiService.getCameraAccess()
        return responseMapper.wrap(retrofitResponse)
    }

    /**
     * Returns the access only when the request succeeded and carried a body, otherwise null. The
     * JSON is saved only when non-empty, but the access is returned either way.
     */
    suspend fun getCameraPasswords(): CameraAccess? {
        val access = getCameraAccess()
        if (access.isSuccess) {
            access.getOrNull()?.let { cameraAccess ->
                cameraAccess.toJson()?.takeIf { it.isNotEmpty() }?.let { cameraPasswords ->
                    PreferencesHolder.preferences = PreferencesHolder.preferences ?: AppContextHolder.appContext?.getSharedPreferences(
                        "SHARED_PREFERENCES_KEY",
                        Context.MODE_PRIVATE,
                    ) ?: throw IllegalStateException("Core module not initialized properly")

                    // apply writes in the background, so the return below does not wait for the
                    // JSON to reach disk.
                    PreferencesHolder.preferences.let { preferences ->
                        preferences?.edit()?.putString(
                            "CURRENT_CAMERA_PASSWORDS",
                            cameraPasswords,
                        )?.apply()
                    }
                }
                return cameraAccess
            }
        }

        return null
    }

    suspend fun login(credentials: Credentials): Response<LoginModel.LoginResponse> {
        return responseMapper.wrap(
            apiService.loginUser(credentials),
        )
    }

    /**
     * Returns the permission module string, or null when neither GPS tracking nor camera config is
     * granted; a failed login is thrown, not returned, so callers must catch it.
     */
    suspend fun loginWithPermissions(email: String, password: String ,wifiList : String): String? {
        val result = login(
            Credentials(
                usernameOrEmail = email,
                password = password,
                appVersion = "1.1.320",
            ),
        )
        // Token, Crashlytics user id and permissions are only touched once this check has passed.
        if (result.isSuccess.not() || result.getOrNull() == null) {
            throw result.exceptionOrNull()!!
        }

        val response = result.getOrNull()!!

        FirebaseCrashlytics.getInstance().setUserId(email)

        UserSession.let {
            it.token = response.accessToken
            // Expiry is one day ahead: 24 * 60 * 60 * 1000 = 86,400,000 ms added to the current
            // time.
            it.tokenExpiresAt = System.currentTimeMillis() + (24 * 60 * 60 * 1000)

            PreferencesHolder.preferences = PreferencesHolder.preferences ?: AppContextHolder.appContext?.getSharedPreferences(
                "SHARED_PREFERENCES_KEY",
                Context.MODE_PRIVATE,
            ) ?: throw IllegalStateException("Core module not initialized properly")

            PreferencesHolder.preferences.let { preferences ->
                val editPreferences = preferences?.edit()
                editPreferences?.putString("CURRENT_USER_TOKEN", it.token)
                editPreferences?.putLong("CURRENT_USER_TOKEN_LIFE_EXPECTANCY", it.tokenExpiresAt)
                // commit writes synchronously; its boolean result is not checked here, unlike the
                // permission write below.
                editPreferences?.commit()
            }
        }

        with(response.installer.permissionsList) {
            // Example: gpsTracking true and cameraConfig false give
            // PERMISSION_MODULE_GPS_TRACKING; both false give null.
            var permissionModule: String? = when {
                gpsTracking && cameraConfig -> "PERMISSION_MODULE_ALL"
                gpsTracking -> "PERMISSION_MODULE_GPS_TRACKING"
                cameraConfig -> "PERMISSION_MODULE_CAMERA_CONFIG"
                else -> null
            }

            UserSession.userName = email
            // A null module is kept as an empty string in the session and preferences, while the
            // method still returns null.
            UserSession.moduleAccess = permissionModule ?: ""
            UserSession.photoOptional = photoOptional
            UserSession.archiveEnabled = archiveTruckAccess
            UserSession.firmwareAccess = cameraFirmwareUpdates
            UserSession.wifiListReference = wifiList

            PreferencesHolder.preferences = PreferencesHolder.preferences ?: AppContextHolder.appContext?.getSharedPreferences(
                "SHARED_PREFERENCES_KEY",
                Context.MODE_PRIVATE,
            ) ?: throw IllegalStateException("Core module not initialized properly")

            PreferencesHolder.preferences.let { preferences ->
                val editPreferences = preferences?.edit()
                editPreferences?.putString("CURRENT_USER_NAME", UserSession.userName)
                editPreferences?.putString("CURRENT_ACCESS_TO_MODULES", UserSession.moduleAccess)
                editPreferences?.putString("CURRENT_WIFI_LIST_REFERENCE", UserSession.wifiListReference)
                editPreferences?.putBoolean("CURRENT_PHOTO_OPTIONAL", UserSession.photoOptional)
                editPreferences?.putBoolean("CURRENT_ARCHIVE_ENABLED", UserSession.archiveEnabled)
                editPreferences?.putBoolean("CURRENT_FIRMWARE_ACCESS", UserSession.firmwareAccess)

                // Any value other than true raises StorageException; the UserSession fields set
                // above stay set even then.
                val isUserPermissionSaved = editPreferences?.commit()
                if (isUserPermissionSaved != true) {
                    throw StorageException()
                }
            }

            return permissionModule
        }
    }
}
