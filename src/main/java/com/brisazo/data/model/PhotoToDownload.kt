/*
 * A device's photo URL and its time; the JSON key "when" maps to timestamp.
 */
package com.brisazo.data.model

import com.google.gson.annotations.SerializedName

data class PhotoToDownload(
    val deviceId: String,
    val photoUrl: String,
    @SerializedName("when")
    val timestamp: String
)
