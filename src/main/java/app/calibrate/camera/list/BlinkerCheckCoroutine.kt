/*
 * Asks the view model to mark the sensors as blinkers and mirrors the outcome into
 * sensorsConfigured and both blinker indicators: ready on success, lost connection otherwise.
 */
package app.calibrate.camera.list

suspend fun CameraListFragment.checkBlinkers() {
    val blinkersSet = viewModel.setSensorsAsBlinkers()
    if (blinkersSet) {
        viewModel.sensorsConfigured = true
        updateLeftBlinker("BLINKER_READY")
        updateRightBlinker("BLINKER_READY")
    } else {
        viewModel.sensorsConfigured = false
        updateLeftBlinker("BLINKER_LOST_CONNECTION")
        updateRightBlinker("BLINKER_LOST_CONNECTION")
    }
}
