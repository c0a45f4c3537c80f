/*
 * Maps the CHANNEL and ERRORCODE JSON fields into a Serializable value for a stream callback.
 */
package com.brisazo.calibrate.camera.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class StreamCallbackResponse(
    @SerializedName("CHANNEL")
    val channel : Int,
    @SerializedName("ERRORCODE")
    val code : Int
) : Serializable
