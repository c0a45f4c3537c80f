package app.calibrate.camera.list

import app.camera.calibrate.launchInScope
import app.receiver.BaseActivity
import app.receiver.showActivityToastRes
import com.brisazo.calibrationtool.R

/**
 * Left-blinker check: waits up to 10 s for the left IO alone, then marks the row configured, or
 * resets it to ready with a toast.
 */
fun triggerLeftBlinker(fragment: CameraListFragment) = with(fragment) {
    launchInScope(scope) {
        viewModel.requestBlinkerVoltageStatus(0) { detected ->
            CameraListFragment.runOnUi(fragment) {
                if (detected) {
                    updateLeftBlinker("BLINKER_CONFIGURED")
                } else {
                    updateLeftBlinker("BLINKER_READY")
                    showActivityToastRes(activity as BaseActivity, R.string.blinker_not_detected)
                }
            }
        }
    }
}
