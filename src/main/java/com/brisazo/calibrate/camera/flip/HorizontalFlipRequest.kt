/*
 * Gson request body that places a PCA list of elements inside an MDVR object.
 */
package com.brisazo.calibrate.camera.flip

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HorizontalFlipRequest(
    @SerializedName("MDVR")
    private val data : ContainerMdvr
) {

    @Keep
    data class ContainerMdvr(
        @SerializedName("PCA")
        private val data : List<Any>
    )

    /**
     * One possible PCA element, written by Gson as an object with one ISM string.
     */
    @Keep
    data class ContainerIsm(
        @SerializedName("ISM")
        private val value : String
    )

}
