/*
 * Opens the camera configuration screen for one camera position, passed as the CAMERA_POSITION
 * extra; as a Function1 it fits any (Int) -> Unit callback.
 */
package app.calibrate.camera.list

import android.content.Intent
import com.brisazo.titan.calibrate.camera.activity.CameraConfigActivity

class CameraConfigLauncher(val fragment: CameraListFragment) : Function1<Int, Unit> {
    override fun invoke(cameraPosition: Int) {
        val intent = Intent(fragment.activity, CameraConfigActivity::class.java)
        intent.putExtra("CAMERA_POSITION", cameraPosition)
        fragment.startActivity(intent)
    }
}
