/*
 * Robolectric tests that drive the camera screens against a recorder session opened through
 * CameraSession. The first test selects the second camera on the CameraActivity list and follows
 * the intent that selection starts into CameraConfigActivity. It checks the recorder's settings,
 * changes flip, mode and height, then polls the recorder until it holds the new values. Finally it
 * rebuilds the screen from the same intent to see those values loaded. The second test opens
 * CameraFullScreenActivity for position 1, fires the surface callback by hand, and checks which
 * SDK channels play before and after pause.
 */
package com.brisazo.titan.calibrate.camera.activity

import android.content.Intent
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import app.calibrate.camera.list.CameraListFragment
import com.brisazo.calibrationtool.R
import com.brisazo.titan.calibrate.camera.adapter.CameraListAdapter
import com.brisazo.titan.calibrate.camera.stream.SDKSurfaceView
import com.symetia.rmmiddleware.RMNetSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.CameraSession
import testsupport.CameraSession.waitFor

@RunWith(RobolectricTestRunner::class)
class CameraConfigActivityTest {

    @Test
    fun tappingACameraOpensItsCalibrationAndTheChangesReachTheRecorder() {
        val viewModel = CameraSession.open()
        val dashboard = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        // single() throws unless the dashboard holds exactly one fragment, and binding!! fails if
        // that fragment's view was not created.
        val list = (dashboard.supportFragmentManager.fragments.single() as CameraListFragment).binding!!.recyclerView
        val adapter = list.adapter as CameraListAdapter
        // Creates and binds a holder for adapter position 1 directly, then clicks its row, so the
        // camera chosen is the one read back as cameras[1].
        adapter.onCreateViewHolder(list, 0).also { adapter.onBindViewHolder(it, 1) }.itemView.performClick()
        // nextStartedActivity takes the recorded intent; the same intent builds both config
        // screens, so both open the same camera.
        val intent = shadowOf(dashboard).nextStartedActivity
        assertEquals(CameraConfigActivity::class.java.name, intent.component!!.className)

        var screen = Robolectric.buildActivity(CameraConfigActivity::class.java, intent).setup().get()
        // The recorder's second camera is mirrored, not flipped, in normal mode, looking sideways.
        assertTrue(screen.findViewById<SwitchCompat>(R.id.cameraMirrorSwitch).isChecked)
        assertFalse(screen.findViewById<SwitchCompat>(R.id.cameraFlipSwitch).isChecked)
        assertEquals("Normal", screen.findViewById<AutoCompleteTextView>(R.id.cameraModeDropdown).text.toString())
        assertEquals("SIDE", screen.findViewById<AutoCompleteTextView>(R.id.cameraViewTypeDropdown).text.toString())
        assertEquals("150", screen.findViewById<EditText>(R.id.cameraHeightEditText).text.toString())

        screen.findViewById<SwitchCompat>(R.id.cameraFlipSwitch).performClick()
        screen.findViewById<AutoCompleteTextView>(R.id.cameraModeDropdown).apply {
            setText("Calibration", false)
            // setText with filtering off only changes the shown text, so the item listener is
            // called by hand with position and id 2, the mode value the poll below expects.
            onItemClickListener.onItemClick(null, this, 2, 2)
        }
        screen.findViewById<EditText>(R.id.cameraHeightEditText).setText("180")
        // The field now holds 180; the height button's click is what this test relies on to send
        // it.
        screen.findViewById<Button>(R.id.cameraHeightButton).performClick()

        // Read back from the recorder, as a new session would.
        waitFor(30000) {
            // Each round reloads the list from the recorder, so the check sees what the recorder
            // stored, not what the screen holds; waitFor idles the main looper and fails after 30
            // s.
            CameraSession.reload(viewModel)
            viewModel.cameras[1].flip && viewModel.cameras[1].mode == 2 && viewModel.cameraHeight == 180
        }
        // A freshly built screen reads its settings again, so these assertions show the recorder
        // kept the changes.
        screen = Robolectric.buildActivity(CameraConfigActivity::class.java, intent).setup().get()
        assertTrue(screen.findViewById<SwitchCompat>(R.id.cameraFlipSwitch).isChecked)
        assertEquals("Calibration", screen.findViewById<AutoCompleteTextView>(R.id.cameraModeDropdown).text.toString())
        assertEquals("180", screen.findViewById<EditText>(R.id.cameraHeightEditText).text.toString())
    }

    @Test
    fun fullScreenViewStartsTheStreamOnceTheSurfaceExistsAndStopsItOnPause() {
        CameraSession.open()
        // CAMERA_POSITION 1 matches the channel set {1} expected once the surface exists.
        val screen = Robolectric.buildActivity(CameraFullScreenActivity::class.java, Intent().putExtra("CAMERA_POSITION", 1)).setup()
        val surface = screen.get().findViewById<SDKSurfaceView>(R.id.camera_full_screen_view)
        // Android reports the surface created.
        shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }
        assertEquals(setOf(1), RMNetSDK.playingChannels())

        // pause() moves the activity to paused, after which no channel may still be playing.
        screen.pause()
        assertTrue(RMNetSDK.playingChannels().isEmpty())
    }
}
