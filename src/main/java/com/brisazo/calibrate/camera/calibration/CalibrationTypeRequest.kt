/*
 * Describes a request that Gson serializes as an MDVR object holding an IPCCTR list of untyped
 * items.
 */
package com.brisazo.calibrate.camera.calibration

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CalibrationTypeRequest(
    @SerializedName(value = "MDVR")
    private val data: ContainerMdvr
) {
    @Keep
    data class ContainerMdvr(
        @SerializedName(value = "IPCCTR")
        private val data: List<Any>
    )

    /**
     * Serializes a single string under the key IAT.
     */
    @Keep
    data class ContainerIat(
        @SerializedName(value = "IAT")
        private val value: String
    )
}
