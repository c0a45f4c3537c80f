/*
 * Opens the firmware screen from the dashboard's second row and checks the recorder's installed
 * versions on its cards. The second scenario adds an AI unit by changing MTYPE and reloading. It
 * then uses refresh three times, with the device held, offline and logged out, and checks the
 * cards' text and progress bars after each. openFirmwareScreen builds a new CameraActivity, so
 * CameraSession.open must come first.
 */
package app.firmware.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import app.calibrate.camera.list.CameraListFragment
import com.brisazo.calibrationtool.R
import com.brisazo.titan.calibrate.camera.activity.CameraActivity
import com.symetia.rmmiddleware.RMNetSDK
import com.brisazo.calibrate.connection.CameraSDKManager
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import testsupport.CameraSession
import testsupport.CameraSession.waitFor

@RunWith(RobolectricTestRunner::class)
class FirmwareFragmentTest {

    private fun openFirmwareScreen(): FirmwareFragment {
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        (activity.supportFragmentManager.fragments.single() as CameraListFragment).binding!!.secondRow.rootView.performClick()
        // The click adds the screen through the fragment manager, so the test polls until it is
        // the newest fragment.
        waitFor { activity.supportFragmentManager.fragments.last() is FirmwareFragment }
        return activity.supportFragmentManager.fragments.last() as FirmwareFragment
    }

    @Test
    fun firmwareScreenShowsTheRecordersVersions() {
        CameraSession.open()
        val binding = openFirmwareScreen().binding!!

        // The installed text stays empty until the device answers, so the wait ends only once the
        // load has run.
        waitFor { binding.mdvrCard.installedContent.text.isNotEmpty() }
        assertEquals("X81-2.4.1-20240301", binding.mdvrCard.installedContent.text.toString())
        // The stand-in recorder is a BEAST, which has an in-cab unit.
        assertTrue(binding.rWatchCard.root.isShown)
        assertEquals("RW-1.3.5", binding.rWatchCard.installedContent.text.toString())
    }

    @Test
    fun refreshWaitsForTheDeviceOffTheScreenAndEndsWhateverTheDeviceAnswers() {
        // A recorder with an AI unit, whose versions are read too.
        val viewModel = CameraSession.open()
        RMNetSDK.state().getAsJsonObject("device").addProperty("MTYPE", 72)
        CameraSession.reload(viewModel)
        val firmware = openFirmwareScreen()
        val binding = firmware.binding!!
        waitFor { binding.ipcCard.installedContent.text.toString() == "IPC-AI-1.8.2" }
        val bars = listOf(binding.mdvrCard, binding.ipcCard).map { it.progressBar }

        val release = CameraSession.holdDevice()
        firmware.onOptionsItemSelected(RoboMenuItem(R.id.refresh_button))
        assertTrue(release())
        // Both loads of the held refresh end before the recorder drops off.
        val loads = firmware.firmwareViewModel.viewModelScope.coroutineContext[Job]!!
        waitFor { loads.children.none { it.isActive } }

        // The recorder drops off: both cards say so.
        RMNetSDK.setOnline(false)
        firmware.onOptionsItemSelected(RoboMenuItem(R.id.refresh_button))
        val unavailable = firmware.getString(R.string.unavailable_try_again)
        waitFor { binding.mdvrCard.installedContent.text.toString() == unavailable && binding.ipcCard.installedContent.text.toString() == unavailable }

        // Without a session the device answers neither versions nor an error the cards show.
        CameraSDKManager.instance.netDevice.logoutDevice(null)
        firmware.onOptionsItemSelected(RoboMenuItem(R.id.refresh_button))
        // Right after a refresh, before any answer, both bars show. They must all hide again even
        // though the device gives neither versions nor an error.
        assertTrue(bars.all { it.visibility == View.VISIBLE })
        waitFor { bars.none { it.visibility == View.VISIBLE } }
    }
}
