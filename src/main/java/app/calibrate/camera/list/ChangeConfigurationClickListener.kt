/*
 * Dialog button handler that, inside the fragment's scope, first marks the sensors as blinkers and
 * then starts the left or right blinker check by configIndex. If marking fails, both indicators
 * show lost connection. The dialog's which argument is ignored.
 */
package app.calibrate.camera.list

import android.content.DialogInterface
import app.camera.calibrate.launchInScope

/**
 * configIndex 0 checks the left blinker voltage; any other value runs triggerRightBlinker instead.
 */
class ChangeConfigurationClickListener(val fragment: CameraListFragment,
                                       val configIndex: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        with(fragment) {
            launchInScope(scope) {

                // Mark sensors as 'blinkers'
                val blinkersSet = viewModel.setSensorsAsBlinkers()

                if (blinkersSet) {
                    if (configIndex == 0) {

                        // The left check is called directly in this block.
                        triggerLeftBlinker(fragment)
                    } else {
                        // Unlike the left check, the right check is handed to a further
                        // launchInScope call instead of being called inline.
                        launchInScope(scope) { triggerRightBlinker(fragment) }
                    }
                } else {
                    updateLeftBlinker("BLINKER_LOST_CONNECTION")
                    updateRightBlinker("BLINKER_LOST_CONNECTION")
                }
            }
        }
    }
}
