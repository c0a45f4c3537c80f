package app.calibrate.camera.list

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
        val row = adapter.onCreateViewHolder(binding.recyclerView, 0).also { adapter.onBindViewHolder(it, 1) }
        assertEquals("Camera 2", row.itemView.findViewById<TextView>(R.id.cameraName).text.toString())

        // The recorder reaches its server over a communication module, not over Wi-Fi.
        CameraSession.waitFor { binding.thirdRow.progressBar.visibility == View.GONE }
        assertEquals(activity.getString(R.string.configure_server_connection), binding.thirdRow.contentText.text.toString())
        assertEquals(activity.getString(R.string.wifi_disabled), binding.fourthRow.contentText.text.toString())
        assertEquals(R.string.connection_communication_module_1, viewModel.defaultTextRes)

        // The next camera login finds the recorder's server link down: the dashboard checks again.
        dashboard.pause().stop().destroy()
        CameraSession.open()
        RMNetSDK.state().getAsJsonObject("cmsStatus").add("CS", JsonArray().apply { add(0) })
        val reopened = (Robolectric.buildActivity(CameraActivity::class.java).setup().get()
            .supportFragmentManager.fragments.single() as CameraListFragment).binding!!
        val noInternet = activity.getString(R.string.internet_connection_not_working)
        CameraSession.waitFor { reopened.thirdRow.contentText.text.toString() == noInternet }
    }
}
