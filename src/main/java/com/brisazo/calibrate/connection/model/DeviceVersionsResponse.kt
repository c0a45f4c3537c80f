/*
 * Model of a device version reply: a key plus a nested record of component version strings. The
 * @SerializedName annotations tie each upper-case JSON key to its Kotlin property, so renaming a
 * property does not affect parsing, but changing an annotation value does. @Keep on both classes
 * stops shrinkers from removing or renaming them.
 */
package com.brisazo.calibrate.connection.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeviceVersionsResponse(
    @SerializedName("KEY")
    val key: String,
    @SerializedName("RESPONSE")
    val response: Response
) {

    /**
     * Every field here is a single string except WMV, which is read as a list of strings.
     */
    @Keep
    data class Response(
        @SerializedName("APPVERSION")
        val appVersion: String,
        @SerializedName(value = "CP4")
        val CP4: String,
        @SerializedName(value = "GDS")
        val GDS: String,
        @SerializedName("KERNEL")
        val kernel: String,
        @SerializedName("MANVERSION")
        val manVersion: String,
        @SerializedName("MCU")
        val MCU: String,
        @SerializedName("OBDV")
        val OBDV: String,
        @SerializedName("PROTOCOLVERSION")
        val protocolVersion: String,
        @SerializedName("ROOTFS")
        val rootFs: String,
        @SerializedName("RWV")
        val rwv: String,
        @SerializedName("UBOOT")
        val uBoot: String,
        @SerializedName(value = "WMV")
        val WMV: List<String>
    )
}
