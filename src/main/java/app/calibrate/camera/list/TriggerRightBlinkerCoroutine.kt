package app.calibrate.camera.list

import app.camera.calibrate.launchInScope

/**
 * Right-blinker check, the counterpart of triggerLeftBlinker; RightBlinkerResultAction shows
 * the result.
 */
fun triggerRightBlinker(fragment: CameraListFragment) = launchInScope(fragment.scope) {
    fragment.viewModel.requestBlinkerVoltageStatus(1) { detected ->
        CameraListFragment.runOnUi(fragment, RightBlinkerResultAction(fragment, detected))
    }
}
