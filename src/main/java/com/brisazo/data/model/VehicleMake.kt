/*
 * Vehicle make id and name from upper-case JSON keys; also Java Serializable.
 */
package com.brisazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class VehicleMake(
    @SerializedName("TRUCKMAKEID") val id: Int,
    @SerializedName("NAME") val vehicleMakeName: String
) : Serializable
