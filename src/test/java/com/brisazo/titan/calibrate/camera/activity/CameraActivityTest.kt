/*
 * Runs CameraActivity over a camera session opened by CameraSession and covers four paths.
 * Finishing the configuration queues the installation record and its calibration frame for
 * sending. Recreating the screen keeps a single CameraListFragment. Toast messages sent from a
 * worker thread after finish arrive as local broadcasts. A dropped camera shows a reconnect dialog
 * whose Retry logs in again with the newer password. waitFor polls for every outcome that the
 * screens produce asynchronously.
 */
package com.brisazo.titan.calibrate.camera.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.receiver.showActivityToastMessage
import app.receiver.showActivityToastRes
import kotlin.concurrent.thread
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.calibrate.camera.list.CameraListFragment
import app.photos.InstallationSetRepository
import app.photos.PhotoToSendRepository
import com.brisazo.calibrationtool.R
import com.brisazo.data.model.CameraAccess
import com.symetia.rmmiddleware.RMNetSDK
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import testsupport.CameraSession
import testsupport.Host
import testsupport.CameraSession.waitFor

@RunWith(RobolectricTestRunner::class)
class CameraActivityTest {

    @Test
    fun finishingTheConfigurationQueuesTheFramesAndTheConfigurationRecord() {
        val app = RuntimeEnvironment.getApplication()
        // The returned view model is the one the screens share; its thumbnailUris fill once a
        // frame is taken.
        val viewModel = CameraSession.open()
        val dashboard = Robolectric.buildActivity(CameraActivity::class.java).setup()
        val binding = (dashboard.get().supportFragmentManager.fragments.single() as CameraListFragment).binding!!
        // The calibration screen of the first camera takes its frame.
        dashboard.pause()
        Robolectric.buildActivity(CameraConfigActivity::class.java, Intent().putExtra("CAMERA_POSITION", 0)).setup()
        waitFor { viewModel.thumbnailUris.isNotEmpty() }
        dashboard.resume()
        assertEquals(View.VISIBLE, binding.footerLayout.visibility)

        // The secondary button asks for confirmation, and the dialog's positive button finishes
        // the configuration.
        binding.secondaryButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The app's database outlives a test in this sandbox: only this recorder's rows count.
        fun queuedSets() = runBlocking { InstallationSetRepository.getInstance(app).getNotSentSets() }.filter { it.jobObject.deviceId == "CAM0042" }
        // A frame counts only when exactly one queued set for CAM0042 exists and the frame carries
        // that set's installationId.
        fun queuedFrames() = runBlocking { PhotoToSendRepository.getInstance(app).photoDao.getUnsentCalibrationPhotos(0) }
            .filter { it.installationId == queuedSets().singleOrNull()?.jobObject?.installationId }
        waitFor { queuedSets().isNotEmpty() && queuedFrames().isNotEmpty() }
        // Exactly one frame is queued for that installation, and it is stored as a .jpg.
        assertTrue(queuedFrames().single().pathToFile.endsWith(".jpg"))
    }

    @Test
    fun aRecreatedCameraScreenKeepsItsOneDashboard() {
        CameraSession.open()
        val screen = Robolectric.buildActivity(CameraActivity::class.java).setup().recreate()
        // After recreate, exactly one CameraListFragment remains, so the screen must not add a
        // second one on top of the restored one.
        assertEquals(1, screen.get().supportFragmentManager.fragments.filterIsInstance<CameraListFragment>().size)
    }

    @Test
    fun messagesFromAWorkerWhileTheScreenFinishesArriveAsBroadcasts() {
        CameraSession.open()
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        val shown = mutableListOf<String>()
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                shown += intent.getStringExtra("BROADCAST_MESSAGE_STRING")!!
            }
        }, IntentFilter("BROADCAST_SHOW_TOAST"))
        // The activity is finished before the thread sends, the case in which the messages are
        // expected as BROADCAST_SHOW_TOAST broadcasts.
        activity.finish()
        thread {
            showActivityToastRes(activity, R.string.wifi_config_save_failed)
            showActivityToastMessage(activity, "Saved")
        }.join()
        // The resource message arrives resolved to its string, next to the plain text.
        val expected = listOf(activity.getString(R.string.wifi_config_save_failed), "Saved")
        waitFor { shown.containsAll(expected) }
    }

    @Test
    fun lostCameraShowsTheReconnectDialogAndRetryLogsInWithTheRotatedPassword() {
        // The backend's current camera password is newer than the one the camera was opened with.
        RuntimeEnvironment.getApplication().getSharedPreferences("SHARED_PREFERENCES_KEY", Context.MODE_PRIVATE).edit()
            .putString("CURRENT_CAMERA_PASSWORDS", CameraAccess("Rest-2024!", listOf(CameraSession.OLD_PASSWORD)).toJson())
            .commit()
        CameraSession.open()
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        val binding = (activity.supportFragmentManager.fragments.single() as CameraListFragment).binding!!
        // Waits until the fifth row offers its action and the recorder reports the current backend
        // password for user.
        waitFor { binding.fifthRow.actionButton.visibility == View.VISIBLE && RMNetSDK.password("user") == "Rest-2024!" }

        // Offline, the action fails, which raises the disconnect dialog.
        RMNetSDK.setOnline(false)
        binding.fifthRow.actionButton.performClick()

        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message)!!
        assertEquals(activity.getString(R.string.wifi_disconnect_msg), message.text.toString())

        // The camera's Wi-Fi is back; Retry joins it and logs in again.
        RMNetSDK.setOnline(true)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Joins the camera's network at the given address so the reconnect that Retry started can
        // go on.
        Host.joinNetwork("ST-CAM0042", "192.168.55.100")
        // Reads only the ACCOUNT_MANAGEMENT log lines that report the silent reconnect's camera
        // login.
        fun reconnectLogins() = ShadowLog.getLogsForTag("ACCOUNT_MANAGEMENT").map { it.msg }.filter { it.startsWith("silentReconnect: camera login") }
        waitFor { reconnectLogins().isNotEmpty() }
        // There is exactly one reconnect login, and it reports Err:0.
        assertEquals(listOf("silentReconnect: camera login: Err:0"), reconnectLogins())
        // No new dialog was shown; the same one is now dismissed.
        assertSame(dialog, ShadowDialog.getLatestDialog())
        assertFalse(dialog.isShowing)
    }
}
