/*
 * Wraps one device identifier in a serializable value that code shrinking must keep.
 */
package com.brisazo.data.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class DeviceIdToSend(val deviceId: String) : Serializable {
    override fun toString(): String {
        return String.format("%s(deviceId=%s)","DeviceIdToSend",deviceId)
    }
}
