/*
 * Drives the camera dashboard through CameraSession and the device state in RMNetSDK. It covers
 * the camera list adapter, the server-link and Wi-Fi rows, how the link check ends, and the
 * recorder type read on reload. Each scenario calls CameraSession.open before building
 * CameraActivity. Edits to RMNetSDK.state() are made after open and before the screen or the
 * reload that should read them. Waits poll the rows with CameraSession.waitFor, because the checks
 * finish off the test's thread.
 */
package app.calibrate.camera.list

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.brisazo.calibrationtool.R
import com.brisazo.titan.calibrate.camera.activity.CameraActivity
import com.brisazo.titan.calibrate.camera.adapter.CameraListAdapter
import com.google.gson.JsonArray
import com.symetia.rmmiddleware.RMNetSDK
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.vehicle.model.CarModel
import testsupport.CameraSession

@RunWith(RobolectricTestRunner::class)
class CameraDashboardTest {

    @Test
    fun dashboardShowsTheRecordersCamerasAndItsServerLink() {
        val viewModel = CameraSession.open()
        val dashboard = Robolectric.buildActivity(CameraActivity::class.java).setup()
        val activity = dashboard.get()
        val binding = (activity.supportFragmentManager.fragments.single() as CameraListFragment).binding!!

        val adapter = binding.recyclerView.adapter as CameraListAdapter
        assertEquals(4, adapter.itemCount)
        // Creating and binding a holder by hand checks a row's text without depending on the
        // RecyclerView laying out its children. Position 1 is expected to read "Camera 2".
        val row = adapter.onCreateViewHolder(binding.recyclerView, 0).also { adapter.onBindViewHolder(it, 1) }
        assertEquals("Camera 2", row.itemView.findViewById<TextView>(R.id.cameraName).text.toString())

        // The recorder reaches its server over a communication module, not over Wi-Fi.
        CameraSession.waitFor { binding.thirdRow.progressBar.visibility == View.GONE }
        assertEquals(activity.getString(R.string.configure_server_connection), binding.thirdRow.contentText.text.toString())
        assertEquals(activity.getString(R.string.wifi_disabled), binding.fourthRow.contentText.text.toString())
        // connectionMethodRes holds a string resource id, so it is compared with the R.string
        // constant rather than with a text.
        assertEquals(R.string.connection_communication_module_1, viewModel.connectionMethodRes)

        // The next camera login finds the recorder's server link down: the dashboard checks again.
        dashboard.pause().stop().destroy()
        CameraSession.open()
        // Replacing CS with an array holding 0 makes the reopened dashboard's server row end on
        // the no-internet text instead of the configure text above.
        RMNetSDK.state().getAsJsonObject("cmsStatus").add("CS", JsonArray().apply { add(0) })
        val reopened = (Robolectric.buildActivity(CameraActivity::class.java).setup().get()
            .supportFragmentManager.fragments.single() as CameraListFragment).binding!!
        val noInternet = activity.getString(R.string.internet_connection_not_working)
        CameraSession.waitFor { reopened.thirdRow.contentText.text.toString() == noInternet }
    }

    @Test
    fun theCheckedLinkKeepsTheApnRowAndAReplyThatDoesNotParseEndsAsNoInternet() {
        CameraSession.open()
        // The advanced rows are opened while the link check still waits for the device.
        val release = CameraSession.holdDevice()
        val binding = (Robolectric.buildActivity(CameraActivity::class.java).setup().get()
            .supportFragmentManager.fragments.single() as CameraListFragment).binding!!
        // A click on contentFrame opens the advanced rows. After the check ends, the first row
        // must still be visible.
        binding.contentFrame.performClick()
        release()
        CameraSession.waitFor { binding.thirdRow.progressBar.visibility == View.GONE }
        assertEquals(View.VISIBLE, binding.firstRow.rootView.visibility)

        // A link reply the app cannot read uses up the one attempt, as a not-connected one does.
        CameraSession.open()
        // CS becomes a plain string instead of an array. The screen is expected to treat this
        // unreadable reply like a not-connected one.
        RMNetSDK.state().getAsJsonObject("cmsStatus").addProperty("CS", "down")
        val reopened = (Robolectric.buildActivity(CameraActivity::class.java).setup().get()
            .supportFragmentManager.fragments.single() as CameraListFragment).binding!!
        val noInternet = reopened.rootView.context.getString(R.string.internet_connection_not_working)
        CameraSession.waitFor { reopened.thirdRow.contentText.text.toString() == noInternet }
    }

    @Test
    fun aLinkCheckEndingAfterTheScreenClosedChangesNothing() {
        val viewModel = CameraSession.open()
        val release = CameraSession.holdDevice()
        val dashboard = Robolectric.buildActivity(CameraActivity::class.java).setup()
        release()
        // The check's result is posted to the screen, which closes before it runs.
        while (viewModel.networkState == 0) Thread.sleep(20)
        Thread.sleep(300)
        dashboard.pause().stop().destroy()
        // Idling runs the posted result only now, after destroy. networkState must keep the value
        // of 1 that it had before.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, viewModel.networkState)
    }

    @Test
    fun anFcProRecorderWithOneCameraLoadsItsList() {
        val viewModel = CameraSession.open()
        // Device fields are edited in place, and reload makes the view model read them again. The
        // test expects this MTYPE to map to FC_PRO with one camera.
        RMNetSDK.state().getAsJsonObject("device").apply { addProperty("MTYPE", 182); addProperty("CHANNEL", 1) }
        CameraSession.reload(viewModel)
        assertEquals(CarModel.FC_PRO, viewModel.mdvrType)
        assertEquals(1, viewModel.cameras.size)
    }
}
