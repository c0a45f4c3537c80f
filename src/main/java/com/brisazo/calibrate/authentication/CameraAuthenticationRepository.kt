/*
 * Changes camera account passwords through CameraSDKManager and reads a cached camera access
 * record from shared preferences. changePassword first asks the device for its user table through
 * getUsersCount, then posts one password entry for each used slot. If the count query yields null,
 * nothing is posted and null is returned. getCachedCameraAccess sets up the shared
 * PreferencesHolder from the app context on first use, then reads and parses a stored JSON entry.
 */
package com.brisazo.calibrate.authentication

import android.content.Context
import com.brisazo.calibrate.connection.CameraResultCode
import com.brisazo.calibrate.connection.CameraSDKManager
import app.receiver.AppContextHolder
import app.receiver.image.PreferencesHolder
import com.brisazo.calibrate.authentication.model.ChangePasswordRequest
import com.brisazo.calibrate.authentication.model.userinformation.UserInformationResponse
import com.brisazo.calibrate.authentication.model.userinformation.UsersInformationRequest
import com.brisazo.data.model.CameraAccess

class CameraAuthenticationRepository(
    private val cameraSDKManager: CameraSDKManager
) {

    var cameraAccess: CameraAccess? = null

    // The same password is sent once for every user slot currently in use.
    suspend fun changePassword(password: String): CameraResultCode? =
        getUsersCount()?.let { count ->
            val request = ChangePasswordRequest.Container(
                ChangePasswordRequest.Container.Passwords(
                    List(count) { password }.map {
                        ChangePasswordRequest.Container.Passwords.Password(it)
                    }
                )
            )
            // Yields null when the device answers with a code that CameraResultCode does not list.
            cameraSDKManager.postAnyData(request, "change password")
        }

    /**
     * Counts user entries whose used flag is non-zero, so flags [1, 0, 2] give 2. The result is
     * null when the reply does not parse or any level of the reply is missing.
     */
    private suspend fun getUsersCount(): Int? =
        cameraSDKManager.getData<UserInformationResponse>(
            UsersInformationRequest(
                UsersInformationRequest.Parameter(
                    UsersInformationRequest.Parameter.Mdvr()
                )
            ),
            "get user info"
        )
            ?.mdvr?.userManagement?.userInfo
            ?.filter { it.used != 0 }?.size

    fun getCachedCameraAccess(): CameraAccess? {
        // The preferences are created only once and then shared, and an IllegalStateException is
        // thrown if AppContextHolder has no context yet.
        if (PreferencesHolder.preferences == null) {
            val context = AppContextHolder.appContext ?: error("Core module not initialized properly")
            PreferencesHolder.preferences =
                context.getSharedPreferences("SHARED_PREFERENCES_KEY", Context.MODE_PRIVATE)
        }
        val json = PreferencesHolder.preferences?.getString("CURRENT_CAMERA_PASSWORDS", null)
        // A missing or empty entry returns null without trying to parse.
        return if (json.isNullOrEmpty()) null
        else CameraAccess.parseToCameraAccessFromJson(json)
    }
}
