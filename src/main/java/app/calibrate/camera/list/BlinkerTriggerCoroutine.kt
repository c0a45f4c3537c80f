package app.calibrate.camera.list

import app.camera.calibrate.launchInScope

/**
 * Right-blinker check, the counterpart of triggerLeftBlinker; BlinkerStatusSecondAction shows
 * the result.
 */
fun blinkerTrigger(fragment: CameraListFragment) = launchInScope(fragment.scope) {
    fragment.viewModel.requestBlinkerVoltageStatus(1) { res ->
        CameraListFragment.runOnUi(fragment, BlinkerStatusSecondAction(fragment, res))
    }
}
