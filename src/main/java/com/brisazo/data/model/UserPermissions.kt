/*
 * Six permission flags, used by both the login installer and the user profile.
 */
package com.brisazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection, so code shrinking must not strip them.
 */
@Keep

data class UserPermissions(
    @SerializedName("cameraConfig") val cameraConfig: Boolean,
    @SerializedName("cameraFirmwareUpdates") val cameraFirmwareUpdates: Boolean,
    @SerializedName("engageAccess") val engageAccess: Boolean,
    @SerializedName("gpsTracking") val gpsTracking: Boolean,
    @SerializedName("photoOptional") val photoOptional: Boolean,
    @SerializedName("archiveTruckAccess") val archiveTruckAccess: Boolean
)
