import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.receiver.UserSession
import app.receiver.image.PreferencesHolder
import com.brisazo.calibrationtool.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testsupport.Backend
import testsupport.Host

/**
 * The app's start (README, "Start"): the backend stand-in, then the app under Robolectric from
 * its launcher activity in the manifest, as far as it goes, Android's part played through the
 * shadows (permissions granted when asked, Play services and location on, the Wi-Fi networks a
 * scan finds). Prints each activity in front and the texts it shows, then the backend session
 * the app keeps. Not part of the test run (see the pom's surefire excludes).
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        ShadowLog.stream = null
        println("Backend stand-in: ${Backend.server.baseUrl()}")
        Host.locationOn()
        Host.networksAround("ST-0042", "Depot", "Guest")

        val launch = Host.app.packageManager.getLaunchIntentForPackage(Host.app.packageName)!!
        var activity: Activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        while (true) {
            show(activity)
            if (shadowOf(activity).lastRequestedPermission != null) Host.grantRequestedPermissions(activity)
            Host.settle { shadowOf(Host.app).peekNextStartedActivity() != null || listShown(activity) }
            if (shadowOf(Host.app).peekNextStartedActivity() == null) break
            activity = Host.startedActivity()
        }
        show(activity)
        Host.settle { PreferencesHolder.preferences?.contains("CURRENT_CAMERA_PASSWORDS") == true }
        println("\nBackend session: user ${UserSession.userName}, module ${UserSession.moduleAccess}, " +
            "token ${if (UserSession.token != null) "kept" else "none"}, camera passwords " +
            (PreferencesHolder.preferences?.getString("CURRENT_CAMERA_PASSWORDS", null) ?: "none"))
    }

    private fun listShown(activity: Activity) =
        (activity.findViewById<RecyclerView>(R.id.wifiListRecyclerView)?.childCount ?: 0) > 0

    private fun show(activity: Activity) {
        println("\n== ${activity.javaClass.name}")
        Host.texts(activity.window.decorView).forEach { println("   $it") }
    }
}
