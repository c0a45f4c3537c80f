package app.calibrate.camera.list

import app.receiver.BaseActivity
import app.receiver.showActivityToastRes
import com.brisazo.calibrationtool.R

/**
 * Right-blinker result: false resets it to ready and toasts; the host must be a
 * BaseActivity.
 */
class RightBlinkerResultAction(val fragment: CameraListFragment, val detected: Boolean) : () -> Unit {
    override fun invoke() {
        if (detected) {
            fragment.updateRightBlinker("BLINKER_CONFIGURED")
        } else {
            fragment.updateRightBlinker("BLINKER_READY")
            showActivityToastRes(fragment.activity as BaseActivity, R.string.blinker_not_detected)
        }
    }
}
