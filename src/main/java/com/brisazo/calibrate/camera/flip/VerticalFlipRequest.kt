/*
 * Gson request body that places a PCA list inside an MDVR object, the same shape as
 * HorizontalFlipRequest.
 */
package com.brisazo.calibrate.camera.flip

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VerticalFlipRequest(
    @SerializedName("MDVR")
    private val data : ContainerMdvr
) {

    @Keep
    data class ContainerMdvr(
        @SerializedName("PCA")
        private val data : List<Any>
    )

    /**
     * One PCA element, written as an object with one F string.
     */
    @Keep
    data class ContainerPca(
        @SerializedName("F")
        private val value : String
    )

}
