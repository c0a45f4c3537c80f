package app.calibrate.camera.list

import android.view.View
import android.widget.TextView
import com.brisazo.calibrationtool.R
import com.brisazo.titan.calibrate.camera.activity.CameraActivity
import com.brisazo.titan.calibrate.camera.adapter.CameraListAdapter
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
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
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
    }
}
