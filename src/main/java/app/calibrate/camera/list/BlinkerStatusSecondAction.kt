package app.calibrate.camera.list

import app.camera.calibrate.ui.AbstractCameraActivity
import app.receiver.showActivityToastRes
import com.brisazo.calibrationtool.R

/**
 * Right-blinker result: false resets it to ready and toasts; the host must be an
 * AbstractCameraActivity.
 */
class BlinkerStatusSecondAction(val owner: BlinkerResultAction, val res: Boolean) : () -> Unit {
    override fun invoke() {
        if (res) {
            owner.fragment.updateRightBlinker("BLINKER_CONFIGURED")
        } else {
            owner.fragment.updateRightBlinker("BLINKER_READY")
            showActivityToastRes(owner.fragment.activity as AbstractCameraActivity, R.string.blinker_not_detected)
        }
    }
}
