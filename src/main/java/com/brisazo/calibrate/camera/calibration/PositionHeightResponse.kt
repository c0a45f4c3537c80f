/*
 * Holds a parsed response, PARAMETER then MDVR then IAP, carrying the SIH, IHU and LRR strings.
 */
package com.brisazo.calibrate.camera.calibration

import androidx.annotation.Keep

@Keep
data class PositionHeightResponse(
    var PARAMETER: Parameter
) {
    @Keep
    data class Parameter(
        var MDVR: Mdvr
    ) {
        @Keep
        data class Mdvr(
            var IAP: Iap
        ) {
            /**
             * Because every field has a default, Kotlin emits a no-argument constructor, so a
             * parser that uses it leaves missing keys as "?".
             */
            @Keep
            data class Iap(
                var SIH: String = "?",
                var IHU: String = "?",
                var LRR: String = "?"
            )
        }
    }
}
