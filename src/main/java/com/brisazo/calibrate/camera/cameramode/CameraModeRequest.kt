package com.brisazo.calibrate.camera.cameramode

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CameraModeRequest(
    @SerializedName("MDVR")
    private val data : ContainerMdvr
) {

    /**
     * IPCCTR is typed List<Any>, so Gson writes each element by its runtime class, such as
     * ContainerOpm.
     */
    @Keep
    data class ContainerMdvr(
        @SerializedName("IPCCTR")
        private val data : List<Any>
    )

    @Keep
    data class ContainerOpm(
        @SerializedName("OPM")
        private val value : String
    )

}
