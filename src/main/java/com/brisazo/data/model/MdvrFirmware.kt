/*
 * Firmware record mapped by Gson from upper-case JSON keys; the three firmware strings may be
 * null.
 */
package com.brisazo.data.model

import com.google.gson.annotations.SerializedName

class MdvrFirmware(
    @SerializedName("TYPE")
    val type: String,
    @SerializedName("MAIN_FIRMWARE")
    val mainFirmware: String?,
    @SerializedName("IPC_FIRMWARE")
    val ipcFirmware: String?,
    @SerializedName("R_WATCH_FIRMWARE")
    val rWatchFirmware: String?
)
