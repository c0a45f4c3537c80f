/*
 * Groups the data classes for a version reply: Module is the envelope, its Response carries an
 * error code, an error cause and a DevInfo holding the version text of each device component. Each
 * @SerializedName ties a camel-case property to its upper-case JSON key for Gson, and @Keep stops
 * code-shrinking tools from removing or renaming these classes.
 */
package com.brisazo.data.transport

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

object VersionResponseModel {
    @Keep
    data class Module(
        @SerializedName("MODULE")
        val module: String,
        @SerializedName("OPERATION")
        val operation: String,
        @SerializedName("RESPONSE")
        val response: Response,
        @SerializedName("SESSION")
        val session: String
    )

    /**
     * errorCode is numeric while errorCause is free text, and both come back together with devInfo
     * in the same object.
     */
    @Keep
    data class Response(
        @SerializedName("DEVINFO")
        val devInfo: DevInfo,
        @SerializedName("ERRORCAUSE")
        val errorCause: String,
        @SerializedName("ERRORCODE")
        val errorCode: Int
    )

    /**
     * Each component version is kept as an unparsed String, so no ordering or comparison between
     * versions is defined here.
     */
    @Keep
    data class DevInfo(
        @SerializedName("APPVERSION")
        val appVersion: String,
        @SerializedName("CP4")
        val cp4: String,
        @SerializedName("KERNEL")
        val kernel: String,
        @SerializedName("MANVERSION")
        val manVersion: String,
        @SerializedName("MCU")
        val mcu: String,
        @SerializedName("PROTOCOLVERSION")
        val protocolVersion: String,
        @SerializedName("ROOTFS")
        val rootFs: String,
        @SerializedName("UBOOT")
        val uBoot: String
    )
}
