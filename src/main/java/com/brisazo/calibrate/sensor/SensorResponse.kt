/*
 * Holds a parsed sensor reply made of nested PARAMETER, MDVR and an IOP list, and tests whether an
 * IOP entry has the expected left or right blinker settings.
 */
package com.brisazo.calibrate.sensor

import androidx.annotation.Keep
import java.io.Serializable
import java.util.ArrayList

@Keep
data class SensorResponse(var PARAMETER: Parameter) {

    @Keep
    data class Parameter(var MDVR: Mdvr) {

        @Keep
        data class Mdvr(var IOP: ArrayList<Iop>) {

            @Keep
            data class Iop(var EN: String = "?",
                           var UT: String = "?",
                           var S: String = "?",
                           var TM: String = "?") : Serializable {

                fun isCorrectLeftBlinker() = EN == "1" && UT == 20.toString() &&
                        S == "S7" && TM == "1"

                fun isCorrectRightBlinker() = EN == "1" && UT == 19.toString() &&
                        S == "S8" && TM == "1"
            }
        }
    }
}
