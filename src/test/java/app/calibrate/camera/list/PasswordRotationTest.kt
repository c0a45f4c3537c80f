/*
 * Checks that a camera opened with an old password is switched to the current password from the
 * stored CameraAccess, and that the change is logged for sending. The preferences are written with
 * commit, which writes at once, before the activity starts, so the camera login can read them. The
 * test then polls the device's admin and user passwords and the unsent password log.
 */
package app.calibrate.camera.list

import android.content.Context
import app.photos.CameraPasswordLogRepository
import com.brisazo.data.model.CameraAccess
import com.brisazo.titan.calibrate.camera.activity.CameraActivity
import com.symetia.rmmiddleware.RMNetSDK
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.CameraSession
import testsupport.CameraSession.waitFor

@RunWith(RobolectricTestRunner::class)
class PasswordRotationTest {

    @Test
    fun cameraOpenedWithAnOldPasswordGetsTheCurrentOneAndTheChangeIsQueued() {
        val app = RuntimeEnvironment.getApplication()
        // What the backend login leaves behind: the current camera password and the old ones.
        app.getSharedPreferences("SHARED_PREFERENCES_KEY", Context.MODE_PRIVATE).edit()
            .putString("CURRENT_CAMERA_PASSWORDS", CameraAccess("Rest-2024!", listOf(CameraSession.OLD_PASSWORD)).toJson())
            .commit()
        CameraSession.open(CameraSession.OLD_PASSWORD)

        Robolectric.buildActivity(CameraActivity::class.java).setup()

        waitFor { RMNetSDK.password("admin") == "Rest-2024!" && RMNetSDK.password("user") == "Rest-2024!" }
        // runBlocking lets the polling lambda call the suspending DAO read from the test thread.
        fun queuedLogs() = runBlocking { CameraPasswordLogRepository.getInstance(app).dao.getUnsent(0) }
        waitFor { queuedLogs().isNotEmpty() }
        // single() also checks that exactly one password change was queued.
        assertEquals("CAM0042", queuedLogs().single().cameraId)
        assertEquals("Rest-2024!", queuedLogs().single().updatedPassword)
    }
}
