/*
 * App version and operating system name, written by Gson under the keys shown and marked with
 * @Keep.
 */
package com.brisazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppInfo(
    @SerializedName("appVersion") val appVersion: String,
    @SerializedName("os") val os: String)
