/*
 * Runs the repository's login and camera-password calls against the Backend server through
 * RetrofitSingleton. setUp clears the preferences holder and the session token so each test starts
 * logged out. The first test checks what a successful login leaves in UserSession and the
 * SharedPreferences. The second checks that a refused password throws and leaves neither a token
 * nor passwords.
 */
package app.data.repository

import android.app.Application
import android.content.Context
import app.photos.ResponseMapper
import app.receiver.AppContextHolder
import app.receiver.UserSession
import app.receiver.image.PreferencesHolder
import com.brisazo.data.ServerException
import com.brisazo.data.model.CameraAccess
import com.brisazo.data.rest.RetrofitSingleton
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.Backend

/** The technical-account login and the camera password list, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthenticationRepositoryTest {

    private lateinit var repository: AuthenticationRepository

    @Before
    fun setUp() {
        // The property is read only for its side effect, so the server exists before any Retrofit
        // call.
        Backend.server
        AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        PreferencesHolder.preferences = null
        UserSession.token = null
        repository = AuthenticationRepository(RetrofitSingleton.retrofitWithToken, ResponseMapper())
    }

    private fun preferences() = RuntimeEnvironment.getApplication()
        .getSharedPreferences("SHARED_PREFERENCES_KEY", Context.MODE_PRIVATE)

    @Test
    fun technicalLoginKeepsTokenPermissionsAndCameraPasswords() = runBlocking {
        // loginWithPermissions returns the module access, and the same value is expected in the
        // preferences below.
        val module = repository.loginWithPermissions("installCalibration", "YOUR_API_PASSWORD", "WifiList")
        val passwords = repository.getCameraPasswords()

        assertEquals("PERMISSION_MODULE_ALL", module)
        assertEquals(Backend.server.issuedTokenFor("installCalibration"), UserSession.token)
        assertEquals(UserSession.token, preferences().getString("CURRENT_USER_TOKEN", null))
        assertEquals("PERMISSION_MODULE_ALL", preferences().getString("CURRENT_ACCESS_TO_MODULES", null))
        assertTrue(preferences().getBoolean("CURRENT_FIRMWARE_ACCESS", false))
        // The stored JSON is parsed back and must equal what getCameraPasswords returned, with the
        // old passwords in the backend's order.
        val stored = CameraAccess.parseToCameraAccessFromJson(preferences().getString("CURRENT_CAMERA_PASSWORDS", null)!!)
        assertEquals(passwords, stored)
        assertEquals(listOf("admin", "Rest-2023!", "Rest-2022!"), stored.oldRestPasswordList)
    }

    @Test
    fun passwordTheBackendRefusesFailsTheLoginAndKeepsNoSession() = runBlocking {
        try {
            repository.loginWithPermissions("installCalibration", "not-the-password", "WifiList")
            fail("login accepted")
        } catch (e: ServerException) {
            // The refusal arrives as a ServerException carrying the HTTP status 401, not as a null
            // result.
            assertEquals(401, e.code)
        }
        assertNull(UserSession.token)
        // Without a login, getCameraPasswords gives null instead of throwing.
        assertNull(repository.getCameraPasswords())
    }
}
