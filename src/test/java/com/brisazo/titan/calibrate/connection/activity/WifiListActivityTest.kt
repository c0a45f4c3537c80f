package com.brisazo.titan.calibrate.connection.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.receiver.ToastSettings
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
import testsupport.Backend
import testsupport.Host

@RunWith(RobolectricTestRunner::class)
class WifiListActivityTest {

    private lateinit var activity: WifiListActivity

    @Before
    fun setUp() {
        Backend.server
        PreferencesHolder.preferences = null
        ToastSettings.secondaryText = null
        ToastSettings.timestampMillis = 0
        Host.locationOn()
        Host.networksAround("Depot", "ST-0042", "Guest")
        activity = Robolectric.buildActivity(WifiListActivity::class.java).setup().get()
        Host.grantRequestedPermissions(activity)
        Host.settle { rows().isNotEmpty() && ToastSettings.secondaryText != null }
    }

    private fun rows(): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.wifiListRecyclerView)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .map { it.findViewById<TextView>(R.id.wifiSsidTitle) ?: it.findViewById(R.id.wifiListTitle) }
            .map { it.text.toString() }
    }

    private fun tapCameraAndJoinIt() {
        val list = activity.findViewById<RecyclerView>(R.id.wifiListRecyclerView)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.wifiSsidTitle)?.text == "ST-0042" }.performClick()
        Host.joinNetwork("ST-0042", "192.168.55.100")
    }

    @Test
    fun scanListsTheCameraNetworksFirst() {
        assertEquals(
            listOf("Select a camera from the list", "ST-0042", "Available networks", "Depot", "Guest"),
            rows()
        )
    }

    @Test
    fun scanLogsInWithTheTechnicalAccountAndKeepsTheCameraPasswords() {
        Host.settle { PreferencesHolder.preferences?.contains("CURRENT_CAMERA_PASSWORDS") == true }

        assertEquals(Backend.server.issuedTokenFor("installCalibration"), ToastSettings.secondaryText)
        assertEquals("PERMISSION_MODULE_ALL", ToastSettings.tertiaryText)
        val cached = activity.cameraViewModel.cameraAuthenticationRepository.getCachedCameraAccess()!!
        assertEquals(listOf("admin", "Rest-2023!", "Rest-2022!"), cached.oldRestPasswordList)
    }

    @Test
    fun tappingTheCameraJoinsItLogsInWithACachedPasswordAndOpensTheCamera() {
        Host.settle { PreferencesHolder.preferences?.contains("CURRENT_CAMERA_PASSWORDS") == true }
        activity.cameraViewModel.cameraAuthenticationRepository.cameraAccess = null

        tapCameraAndJoinIt()
        Host.settle { shadowOf(activity).peekNextStartedActivityForResult() != null }

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CameraActivity::class.java.name, started.intent.component!!.className)
        assertEquals(123, started.requestCode)
        assertEquals("192.168.55.1", activity.ipAddress)
        assertTrue(activity.password in listOf("admin", "Rest-2023!", "Rest-2022!"))
    }

    @Test
    fun passwordsTheCameraRefusesEndInThePasswordDialog() {
        activity.cameraViewModel.cameraAuthenticationRepository.cameraAccess = CameraAccess("Wrong-1", listOf("Wrong-2"))

        tapCameraAndJoinIt()
        Host.settle { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.connectionFailedRetryButton) != null }

        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.connectionFailedEnterThePasswordButton))
        assertEquals("Wrong-2", activity.password)
        assertEquals(0, activity.passwordIndex)
    }
}
