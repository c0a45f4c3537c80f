package app.firmware.ui

import app.calibrate.camera.list.CameraListFragment
import com.brisazo.titan.calibrate.camera.activity.CameraActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.CameraSession
import testsupport.CameraSession.waitFor

@RunWith(RobolectricTestRunner::class)
class FirmwareFragmentTest {

    @Test
    fun firmwareScreenShowsTheRecordersVersions() {
        CameraSession.open()
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        (activity.supportFragmentManager.fragments.single() as CameraListFragment).binding!!.secondRow.rootView.performClick()
        waitFor { activity.supportFragmentManager.fragments.last() is FirmwareFragment }
        val binding = (activity.supportFragmentManager.fragments.last() as FirmwareFragment).binding!!

        waitFor { binding.mdvrCard.installedContent.text.isNotEmpty() }
        assertEquals("X81-2.4.1-20240301", binding.mdvrCard.installedContent.text.toString())
        // The stand-in recorder is a BEAST, which has an in-cab unit.
        assertTrue(binding.rWatchCard.root.isShown)
        assertEquals("RW-1.3.5", binding.rWatchCard.installedContent.text.toString())
    }
}
