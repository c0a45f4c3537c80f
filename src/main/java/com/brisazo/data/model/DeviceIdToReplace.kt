/*
 * Pairs an old device id with the new device id that replaces it.
 */
package com.brisazo.data.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class DeviceIdToReplace(
    val oldDeviceId: String,
    val newDeviceId: String
) : Serializable
