/*
 * Builds a Gson request body that nests SIH and IHU strings under IAP, under MDVR.
 */
package com.brisazo.calibrate.camera.calibration

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PositionHeightRequest private constructor(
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
        @SerializedName(value = "SIH")
        private val value: String,
        @SerializedName(value = "IHU")
        private val unit: String
    )

    /**
     * This is the only public constructor, because the primary one is private, so callers supply
     * just two strings. For example, ("120", "cm") serializes as
     * {"MDVR":{"IAP":{"SIH":"120","IHU":"cm"}}}.
     */
    constructor(
        value: String,
        unit: String
    ) : this(
        data = ContainerMdvr(
            data = ContainerIap(
                value = value,
                unit = unit
            )
        )
    )
}
