/*
 * Drives InstallActivity's installation area under Robolectric against Backend.server, using the
 * shared helpers startInstallArea, waitUntil, listed, tap and shown. The first test starts on the
 * device list. It checks that the Installed checkbox and the search field filter together, that a
 * scan result fills the search field, and that a tap opens a summary or the install form. The
 * second test moves through the bottom navigation. Every wait idles the main looper, because the
 * list and the fragment switches arrive asynchronously.
 */
package app.install

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.install.attachments.AllDevicesFragment
import app.install.attachments.InstallDetailsFragment
import app.install.attachments.InstallFragment
import app.install.attachments.InstallSummaryFragment
import app.install.attachments.SelectActionFragment
import com.brisazo.calibrationtool.R
import com.brisazo.titan.calibrate.connection.activity.WifiListActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.Backend

/** J17 and J27: the device list of the installation area, and switching areas. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InstallAreaTest {

    @Test
    fun `the device list comes from the backend, filters and searches, and opens a device`() {
        val activity = startInstallArea(allDevices = true)
        // The list loads from the backend after start, so the test waits for all five rows before
        // it reads them.
        waitUntil { activity.listed().size == 5 }
        val all = activity.listed()
        // A device counts as installed when its backend record holds an installation object.
        // filter keeps the list's order, so the later == comparisons check the order as well.
        val installed = all.filter { Backend.server.device(it)!!.get("installation").isJsonObject }

        activity.findViewById<CheckBox>(R.id.checkboxInstalled).performClick()
        waitUntil { activity.listed() == installed }
        activity.findViewById<EditText>(R.id.searchVehicleEditText).setText("4612345681")
        // With Installed still checked, this search leaves nothing: the checkbox and the search
        // apply together.
        waitUntil { activity.listed().isEmpty() }
        val empty = activity.findViewById<TextView>(R.id.equipmentListEmptyView)
        assertTrue(empty.isShown && empty.text.contains("\"4612345681\""))
        activity.findViewById<CheckBox>(R.id.checkboxInstalled).performClick()
        waitUntil { activity.listed() == listOf("4612345681") }
        activity.findViewById<View>(R.id.searchClearButton).performClick()
        // Clearing the search, with Installed now off, brings back the full list in its first
        // order.
        waitUntil { activity.listed() == all }
        // A scanned barcode fills the search field and narrows the list the same way.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        activity.findViewById<View>(R.id.scanBarcodeButton).performClick()
        val scan = shadowOf(activity).nextStartedActivityForResult
        // The scan result comes back as the SCAN_RESULT extra, as if the scan activity had
        // finished.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "4612345680"))
        waitUntil { activity.listed() == listOf("4612345680") }
        assertEquals("4612345680", activity.findViewById<EditText>(R.id.searchVehicleEditText).text.toString())
        activity.findViewById<View>(R.id.searchClearButton).performClick()
        waitUntil { activity.listed() == all }

        activity.tap(installed.first())
        val summary = activity.shown() as InstallSummaryFragment
        // The details are a child fragment in the summary's own container, so they are looked up
        // through childFragmentManager.
        waitUntil { summary.childFragmentManager.findFragmentById(R.id.summaryFragmentContainer) is InstallDetailsFragment }
        activity.onBackPressed()
        waitUntil { activity.shown() is AllDevicesFragment && activity.listed().size == 5 }
        activity.tap("4612345681")
        // A device without an installation opens the install form instead; tap has already waited
        // for the switch.
        assertTrue(activity.shown() is InstallFragment)
    }

    @Test
    fun `the bottom navigation switches between manage, devices and the calibration area`() {
        val activity = startInstallArea(allDevices = false)
        val navigation = activity.findViewById<BottomNavigationView>(R.id.titanBottomNavigationView)
        assertTrue(activity.shown() is SelectActionFragment)

        // Setting selectedItemId runs the same listener as a tap on the item.
        navigation.selectedItemId = R.id.navigationGpsDevicesButton
        waitUntil { activity.shown() is AllDevicesFragment }
        navigation.selectedItemId = R.id.navigationManageButton
        waitUntil { activity.shown() is SelectActionFragment }

        navigation.selectedItemId = R.id.navigationCalibrationButton
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WifiListActivity::class.java.name, started.component!!.className)
        // The default of true makes this fail if the extra is missing, not only if it is true.
        assertFalse(started.getBooleanExtra("ALL_DEVICES_CLICKED_INTENT", true))
        assertTrue(activity.isFinishing)
    }
}
