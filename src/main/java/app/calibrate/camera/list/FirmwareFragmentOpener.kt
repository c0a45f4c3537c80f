/*
 * Click handler that asks the hosting CameraActivity to show a new FirmwareFragment; the cast
 * fails if the host is any other activity.
 */
package app.calibrate.camera.list

import android.view.View
import app.firmware.ui.FirmwareFragment
import com.brisazo.titan.calibrate.camera.activity.CameraActivity

class FirmwareFragmentOpener(val fragment: CameraListFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        (fragment.activity as CameraActivity).showFragment(FirmwareFragment())
    }
}
