/*
 * Maps a JSON reply, through Gson's SerializedName keys, into a module, operation and session
 * envelope. Its optional RESPONSE carries an error code, an error cause and an optional list of
 * indexed version strings.
 */
package com.brisazo.calibrate.firmware

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IPCVersionResponse(@SerializedName("MODULE") val module: String,
                              @SerializedName("OPERATION") val operation: String,
                              @SerializedName("RESPONSE") val response: Response?,
                              @SerializedName("SESSION") val session: String) {

    @Keep
    data class Response(@SerializedName("ERRORCAUSE") val errorCause: String,
                        @SerializedName("ERRORCODE") val errorCode: Int,
                        @SerializedName("VERS") val vers: List<Vers>?)

    /**
     * Each entry pairs an INDEX number with its version text V.
     */
    @Keep
    data class Vers(@SerializedName("INDEX") val index: Int,
                    @SerializedName("V") val version: String)
}
