/*
 * Gson writes this as MDVR wrapping an IOP list whose entries carry EN, UT and TM strings.
 */
package com.brisazo.calibrate.sensor

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SensorRequest(@SerializedName("MDVR") private val data: ContainerMdvr) {

    /**
     * The list is typed Any, so Gson writes each element by its runtime class, such as
     * ContainerIop.
     */
    @Keep
    data class ContainerMdvr(@SerializedName("IOP") private val data: List<Any>)

    @Keep
    data class ContainerIop(@SerializedName("EN") private val alarmStatus: String,
                            @SerializedName("UT") private val action: String,
                            @SerializedName("TM") private val triggerConditionSource: String)
}
