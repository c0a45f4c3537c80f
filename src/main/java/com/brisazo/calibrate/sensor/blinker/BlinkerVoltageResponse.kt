/*
 * Models a nested response of IO entries whose string fields are checked against the expected left
 * or right values for a car model.
 */
package com.brisazo.calibrate.sensor.blinker

import androidx.annotation.Keep
import app.vehicle.model.CarModel

@Keep
data class BlinkerVoltageResponse (
    var RESPONSE: Response
) {

    @Keep
    data class Response (
        var IO: List<Io>
    ) {

        @Keep
        data class Io(
            var NAME: String = "?",
            var NSER: String = "?",
            var S: String = "?",
            var SNO: String = "?",
            var U: String = "?"
        ) {

            fun isCorrectLeft(mdvrType: CarModel):Boolean {
                // The expected NSER depends only on whether the model is ESSENTIAL_AI. Because
                // every field defaults to "?", an entry with a missing S, U or NSER fails both
                // checks.
                val sensorName = if(mdvrType == CarModel.ESSENTIAL_AI) "S1" else "S7"
                return "1" == this.S && 20.toString() == this.U && sensorName == this.NSER
            }

            fun isCorrectRight(mdvrType: CarModel):Boolean {
                val sensorName = if(mdvrType == CarModel.ESSENTIAL_AI) "S2" else "S8"
                return "1" == this.S && 19.toString() == this.U && sensorName == this.NSER
            }
        }
    }

}
