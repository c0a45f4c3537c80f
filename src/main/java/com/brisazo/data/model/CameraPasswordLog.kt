/*
 * Records which recorder got which password and when, written by Gson under the keys recorderId,
 * password and timestamp.
 */
package com.brisazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class CameraPasswordLog(
    @SerializedName("recorderId") val cameraId: String,
    @SerializedName("password") val updatedPassword: String,
    @SerializedName("timestamp") val passwordUpdateTimestamp: Long
): Serializable
