/*
 * Builds a Gson request body that puts one steering-position string under MDVR, then IAP, then
 * LRR.
 */
package com.brisazo.calibrate.camera.calibration

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SteeringWheelPosition private constructor(
    @SerializedName(value = "MDVR")
    private val data: ContainerMdvr
) {
    @Keep
    data class ContainerMdvr(
        @SerializedName(value = "IAP")
        private val data: ContainerIap
    )

    @Keep
    data class ContainerIap(
        @SerializedName(value = "LRR")
        private val steeringPosition: String
    )

    /**
     * This is the only public way to create the request, because the primary constructor is
     * private. For example, steeringPosition "1" serializes as {"MDVR":{"IAP":{"LRR":"1"}}}.
     */
    constructor(
        steeringPosition: String
    ) : this(
        data = ContainerMdvr(
            data = ContainerIap(
                steeringPosition = steeringPosition
            )
        )
    )
}
