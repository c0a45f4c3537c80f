/*
 * Serializable settings for one camera channel, with a toString that builds a slash-separated
 * summary of them.
 */
package com.brisazo.calibrate.settings

import com.brisazo.calibrate.settings.model.BlinkerSide
import com.brisazo.calibrate.settings.model.CameraViewType
import java.io.Serializable

class CameraConfig(
    var channel: Int,
    var ipAddress: String,
    var aiEnabled: Boolean,
    var exists: Boolean
) : Serializable {
    var mirror: Boolean = false
    var flip: Boolean = false
    var mode: Int = 0
    var position: CameraViewType = CameraViewType.FRONT
    var blinkerSide: BlinkerSide = BlinkerSide.LEFT
    var flag = 0

    override fun toString(): String {
        // The first segment comes from aiEnabled, which is printed again after the address.
        val existString = if (aiEnabled) "AI" else "exist"
        val mirrorString = if (mirror) "mirror" else "nonMirror"
        val flipString = if (flip) "flip" else "nonFlip"
        // Mode numbers 0 to 3 have names; any other value prints as undefined.
        val modeString = when (mode) {
            0 -> "normal"
            1 -> "debug"
            2 -> "calibration"
            3 -> "demonstration"
            else -> "undefined"
        }
        // For example, channel 2, ipAddress "a", AI off and the other defaults give
        // exist/a/AI:false/nonMirror/nonFlip/normal/FRONT/2.
        return "$existString/$ipAddress/AI:$aiEnabled/" +
                "$mirrorString/" +
                "$flipString/" +
                "$modeString/" +
                "${position.name}/" +
                "$channel"
    }
}
