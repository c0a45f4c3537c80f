/*
 * Device record read by Gson, whose flags arrive as integers; the helper methods turn those flags
 * into booleans.
 */
package com.brisazo.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DeviceDetails(
    @SerializedName("InDB") val isExist: Int,
    @SerializedName("vin") val vinFromOldVehicle: String?,
    @SerializedName("PreviouslyInstalled") val isInstalled: Int,
    @SerializedName("ECUfeed") val isVinRequired: Int,
    @SerializedName("CameraCalib") val isCamera: Int,
    @SerializedName("IgnitionSupport") val isIgnitionSupported: Int,
    @SerializedName("TitanFirstInstallTimestamp") val installTimestamp: String? = null
) : Serializable {

    /**
     * Tests only for 0, so any nonzero value, not just 1, counts as existing; isVinOptional works
     * the same way.
     */
    fun isNotExist(): Boolean {
        return isExist == 0
    }

    fun isVinOptional(): Boolean {
        return isVinRequired == 0
    }

    /**
     * This check and the two below it need exactly 1, so a value such as 2 reads as false.
     */
    fun isCamera(): Boolean {
        return isCamera == 1
    }

    fun isIgnitionSupported(): Boolean {
        return isIgnitionSupported == 1
    }

    fun isInstalled(): Boolean {
        return isInstalled == 1
    }
}
