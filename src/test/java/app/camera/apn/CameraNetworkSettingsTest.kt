/*
 * Each scenario opens a settings screen from a dashboard row and waits for the recorder's values
 * to fill its fields. It then edits and saves, confirms the dialog, and reopens the screen to read
 * the saved values back. open clicks a row and polls until the newest fragment is of the requested
 * type. confirmAndWaitForTheLinkCheck presses the dialog's positive button and waits until the
 * server row reports the link as connected over the communication module. @Before waits until the
 * server row's progress bar is gone, so each test starts after the first link check.
 */
package app.camera.apn

import android.content.DialogInterface
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.calibrate.camera.list.CameraListFragment
import app.ui.update.MainScreenBinding
import app.ui.update.StatusRowBinding
import com.brisazo.calibrationtool.R
import com.brisazo.titan.calibrate.camera.activity.CameraActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import testsupport.CameraSession
import testsupport.CameraSession.waitFor

/**
 * The APN, Wi-Fi and server screens of the dashboard read the recorder's settings and save a
 * change back to it; the dashboard checks the server link again afterwards.
 */
@RunWith(RobolectricTestRunner::class)
class CameraNetworkSettingsTest {
    private lateinit var activity: CameraActivity
    private lateinit var dashboard: MainScreenBinding

    @Before
    fun openDashboard() {
        CameraSession.open()
        activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        dashboard = (activity.supportFragmentManager.fragments.single() as CameraListFragment).binding!!
        waitFor { dashboard.thirdRow.progressBar.visibility == View.GONE }
    }

    /**
     * Because T is reified, the is check and the cast can use the requested type. fragments.last()
     * assumes the new screen is added on top of the dashboard.
     */
    private inline fun <reified T : Fragment> open(row: StatusRowBinding): T {
        row.rootView.performClick()
        waitFor { activity.supportFragmentManager.fragments.last() is T }
        return activity.supportFragmentManager.fragments.last() as T
    }

    private fun confirmAndWaitForTheLinkCheck() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val linkUp = activity.getString(R.string.connected_to_network, activity.getString(R.string.connection_communication_module_1))
        // The text is built the same way the row formats it, with the module's name filled into
        // connected_to_network.
        waitFor { dashboard.thirdRow.contentText.text.toString() == linkUp }
    }

    /**
     * requireView throws if the fragment's view is already destroyed, so this helper works only
     * while the screen is shown.
     */
    private fun Fragment.text(id: Int) = requireView().findViewById<EditText>(id).text.toString()

    @Test
    fun apnScreenShowsAndSavesTheRecordersApn() {
        var apn = open<CameraApnFragment>(dashboard.firstRow)
        waitFor { apn.text(R.id.cameraApnApn) == "internet" }
        assertEquals("4G", apn.requireView().findViewById<AutoCompleteTextView>(R.id.cameraApnNetworkType).text.toString())

        apn.requireView().findViewById<EditText>(R.id.cameraApnApn).setText("fleet.example")
        apn.requireView().findViewById<EditText>(R.id.cameraApnUserName).setText("fleet")
        apn.requireView().findViewById<EditText>(R.id.cameraApnPassword).setText("fleet-pass")
        apn.requireView().findViewById<Button>(R.id.saveOptionsButton).performClick()
        confirmAndWaitForTheLinkCheck()

        // The reopened fragment is a new instance. Seeing the edited values in it shows they were
        // read back rather than kept by the old screen.
        apn = open(dashboard.firstRow)
        waitFor { apn.text(R.id.cameraApnApn) == "fleet.example" }
        assertEquals("fleet", apn.text(R.id.cameraApnUserName))
        assertEquals("fleet-pass", apn.text(R.id.cameraApnPassword))
    }

    @Test
    fun wifiScreenShowsSavesAndRefusesAnEmptyNetworkName() {
        // The screen opens while the device is busy, and fills in once it answers.
        val release = CameraSession.holdDevice()
        // The screen is put on the stack while the device is held, so its first read waits until
        // release.
        var wifi = open<CameraWifiFragment>(dashboard.fourthRow)
        assertTrue(release())
        waitFor { wifi.text(R.id.wifiNetworkNameEditText) == "CAM0042" }
        assertEquals("Access Point", wifi.binding!!.wifiConnectionDropdown.text.toString())

        wifi.binding!!.wifiNetworkNameEditText.setText("")
        // Save goes through onOptionsItemSelected with a RoboMenuItem carrying R.id.save, so no
        // toolbar has to be inflated.
        wifi.onOptionsItemSelected(RoboMenuItem(R.id.save))
        // An empty network name sets an error on the field and stops the save before any dialog
        // appears.
        assertEquals(activity.getString(R.string.field_is_empty), wifi.binding!!.wifiNetworkNameEditText.error)
        assertNull(ShadowDialog.getLatestDialog())

        wifi.binding!!.wifiNetworkNameEditText.setText("Depot")
        wifi.binding!!.wifiPasswordEditText.setText("depot-pass")
        wifi.onOptionsItemSelected(RoboMenuItem(R.id.save))
        confirmAndWaitForTheLinkCheck()

        wifi = open(dashboard.fourthRow)
        waitFor { wifi.text(R.id.wifiNetworkNameEditText) == "Depot" }
    }

    @Test
    fun serverScreenShowsAndSavesTheRecordersServer() {
        var server = open<CameraServerFragment>(dashboard.thirdRow)
        waitFor { server.text(R.id.communicationServerIpEditText) == "cms.example" }
        assertEquals("cellular", server.requireView().findViewById<AutoCompleteTextView>(R.id.connectionTypeDropdown).text.toString())

        server.requireView().findViewById<EditText>(R.id.communicationServerIpEditText).setText("cms2.example")
        server.onOptionsItemSelected(RoboMenuItem(R.id.save))
        confirmAndWaitForTheLinkCheck()

        // Opening the server row again reads the server address back, in the same way the APN and
        // Wi-Fi screens are checked.
        server = open(dashboard.thirdRow)
        waitFor { server.text(R.id.communicationServerIpEditText) == "cms2.example" }
    }
}
