/*
 * Robolectric tests for WifiListActivity, with Host faking location, Wi-Fi scans, permission
 * answers and network joins, and Backend.server answering the app's REST calls. setUp clears the
 * static preferences and session token, seeds three scanned networks and builds the activity. It
 * then grants the permissions it asked for and waits until rows appear and a token is held, so
 * every test starts from a scanned list and a signed-in session. The tests cover row order, the
 * technical-account sign-in and kept camera passwords, and joining and logging in to the camera
 * network. They also cover refused passwords and the banner that counts queued calibration records
 * and resends them.
 */
package com.brisazo.titan.calibrate.connection.activity

import android.view.View
import android.widget.TextView
import app.data.model.FileEntry
import app.data.model.JobEntry
import app.network.NetworkMonitor
import app.photos.InstallationSetRepository
import app.photos.PhotoToSendRepository
import com.brisazo.data.model.JobObject
import com.brisazo.data.room.TitanRoomDatabase
import kotlinx.coroutines.runBlocking
import java.io.File
import kotlin.concurrent.thread
import androidx.recyclerview.widget.RecyclerView
import app.receiver.UserSession
import app.receiver.image.PreferencesHolder
import com.brisazo.calibrationtool.R
import com.brisazo.data.model.CameraAccess
import com.brisazo.titan.calibrate.camera.activity.CameraActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import testsupport.Backend
import testsupport.Host

@RunWith(RobolectricTestRunner::class)
class WifiListActivityTest {

    /**
     * Set in setUp before each test.
     */
    private lateinit var activity: WifiListActivity

    @Before
    fun setUp() {
        // Reading the lazy server starts it if the run listener has not, and sets the backend.url
        // system property the app reads.
        Backend.server
        // These holders are static and outlive a test in the same JVM, so the cached preferences
        // and the session token are cleared before the activity starts.
        PreferencesHolder.preferences = null
        UserSession.token = null
        UserSession.tokenExpiresAt = 0
        Host.locationOn()
        Host.networksAround("Depot", "ST-0042", "Guest")
        activity = Robolectric.buildActivity(WifiListActivity::class.java).setup().get()
        // Must follow setup(): it grants what the activity last asked for and calls
        // onRequestPermissionsResult, so the activity has to have asked while starting.
        Host.grantRequestedPermissions(activity)
        // settle gives up silently after 15 s, so a slow start shows up as a failed assertion in
        // the test itself.
        Host.settle { rows().isNotEmpty() && UserSession.token != null }
    }

    private fun rows(): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.wifiListRecyclerView)
        // Only rows attached to the RecyclerView count; a header row carries wifiListTitle and a
        // network row wifiSsidTitle, and a row with neither would throw on its text.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .map { it.findViewById<TextView>(R.id.wifiSsidTitle) ?: it.findViewById(R.id.wifiListTitle) }
            .map { it.text.toString() }
    }

    private fun tapCameraAndJoinIt() {
        val list = activity.findViewById<RecyclerView>(R.id.wifiListRecyclerView)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.wifiSsidTitle)?.text == "ST-0042" }.performClick()
        // An address whose last octet is past 127 packs to a negative number.
        Host.joinNetwork("ST-0042", "192.168.55.200")
    }

    @Test
    fun scanListsTheCameraNetworksFirst() {
        // Expected order: the camera header, ST-0042, the other-networks header, then Depot and
        // Guest in the order they were scanned.
        assertEquals(
            listOf("Select a camera from the list", "ST-0042", "Available networks", "Depot", "Guest"),
            rows()
        )
    }

    @Test
    fun scanLogsInWithTheTechnicalAccountAndKeepsTheCameraPasswords() {
        // The camera passwords can be stored after the token is set, so the test waits for their
        // preferences key before reading them.
        Host.settle { PreferencesHolder.preferences?.contains("CURRENT_CAMERA_PASSWORDS") == true }

        // The token must equal the last one the server issued to installCalibration, which shows
        // the app signed in as that account.
        assertEquals(Backend.server.issuedTokenFor("installCalibration"), UserSession.token)
        assertEquals("PERMISSION_MODULE_ALL", UserSession.moduleAccess)
        val cached = activity.cameraViewModel.cameraAuthenticationRepository.getCachedCameraAccess()!!
        // Current password first, then older ones, as the backend's camera access lists them.
        assertEquals(listOf("admin", "Rest-2023!", "Rest-2022!"), cached.oldRestPasswordList)
    }

    @Test
    fun tappingTheCameraJoinsItLogsInWithACachedPasswordAndOpensTheCamera() {
        Host.settle { PreferencesHolder.preferences?.contains("CURRENT_CAMERA_PASSWORDS") == true }
        // With the in-memory access cleared, the password the login uses has to come from the list
        // kept earlier.
        activity.cameraViewModel.cameraAuthenticationRepository.cameraAccess = null

        tapCameraAndJoinIt()
        // peek leaves the record in place, so the next line can take it.
        Host.settle { shadowOf(activity).peekNextStartedActivityForResult() != null }

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CameraActivity::class.java.name, started.intent.component!!.className)
        assertEquals(123, started.requestCode)
        // The camera address expected is .1 in the phone's 192.168.55 subnet, not the phone's own
        // .200.
        assertEquals("192.168.55.1", activity.ipAddress)
        // Any of the kept passwords passes, since the test does not fix which one the login used.
        assertTrue(activity.password in listOf("admin", "Rest-2023!", "Rest-2022!"))
    }

    @Test
    fun passwordsTheCameraRefusesEndInThePasswordDialog() {
        // Two passwords, Wrong-1 then Wrong-2, set before the join, that the camera refuses.
        activity.cameraViewModel.cameraAuthenticationRepository.cameraAccess = CameraAccess("Wrong-1", listOf("Wrong-2"))

        tapCameraAndJoinIt()
        // Waits for the failure dialog that offers retry.
        Host.settle { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.connectionFailedRetryButton) != null }

        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.connectionFailedEnterThePasswordButton))
        // After both attempts the activity is expected to hold the second password, Wrong-2, with
        // passwordIndex at 0.
        assertEquals("Wrong-2", activity.password)
        assertEquals(0, activity.passwordIndex)
    }

    @Test
    fun theBannerCountsQueuedChangesKeepsThemWhileTheBackendIsDownAndSendsThemOnceANetworkIsUp() {
        val app = Host.app
        // Run off the main thread because Room refuses clearAllTables there; join() makes sure the
        // tables are empty before seeding.
        thread { TitanRoomDatabase.getInstance(app).clearAllTables() }.join()
        // A three-byte file is enough, as only its name is checked on the server.
        val frame = File(app.filesDir, "frame-banner.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        runBlocking {
            // One job and one photo for installation inst-banner: the two items the banner is
            // expected to count.
            InstallationSetRepository.getInstance(app).dao.insert(JobEntry(JobObject("CAM0042", "", null, null, null, null, installationId = "inst-banner", status = 2), System.currentTimeMillis(), true))
            PhotoToSendRepository.getInstance(app).savePhoto(FileEntry(frame.absolutePath, "inst-banner", System.currentTimeMillis(), 2))
        }
        // Android reports the network lost, then back: the app counts while offline and sends once on.
        val callbacks = shadowOf(NetworkMonitor.getInstance(app).connectivityManager).networkCallbacks.toList()
        // The callbacks are captured first, so the same ones get onLost now and onAvailable later
        // for network 101.
        val network = ShadowNetwork.newInstance(101)
        callbacks.forEach { it.onLost(network) }
        val banner = activity.findViewById<TextView>(R.id.resendBannerText)
        val twoWaiting = activity.getString(R.string.calibration_changes_to_send, "2")
        // The count is read again after each scan: the user refreshes the list.
        shadowOf(activity).clickMenuItem(R.id.refresh_button)
        // Waits until the banner is visible and shows a count of 2.
        Host.settle { banner.isShown && banner.text == twoWaiting }

        // The server is shared by the whole JVM, so the finally block brings it back up even when
        // an assertion fails here.
        Backend.server.setDown(true)
        try {
            activity.findViewById<View>(R.id.resendBanner).performClick()
            // Right after the click the banner reads as sending; with the server unreachable it
            // must fall back to the two-item count, nothing lost.
            assertEquals(activity.getString(R.string.calibration_change_sending), banner.text)
            Host.settle { banner.text == twoWaiting }
            assertEquals(twoWaiting, banner.text)
        } finally {
            Backend.server.setDown(false)
        }

        // With the server up again, the network returning is what starts the send.
        callbacks.forEach { it.onAvailable(network) }
        Host.settle { !banner.isShown }
        // Afterwards the server holds the job and the photo under its file name, and the local
        // queue of unsent sets is empty.
        assertTrue(Backend.server.savedJobs().any { it.get("installationId").asString == "inst-banner" })
        assertEquals(listOf("frame-banner.jpg"), Backend.server.photos("inst-banner"))
        assertEquals(0, runBlocking { InstallationSetRepository.getInstance(app).getNotSentSets() }.size)
    }
}

