/*
 * Holds verification details for one device: its last position, optional engine timings and state,
 * make and model, and VINs from setup and from the LMU.
 */
package com.brisazo.data.model

import androidx.annotation.Keep

@Keep
data class VerificationData(val deviceId: Long,
                            val lat: Double,
                            val lon: Double,
                            val timeSinceLastLocation: Int?,
                            val timeSinceLastEngineOn: Int?,
                            val timeSinceLastEngineOff: Int?,
                            val lastEngineState: Int?,
                            val deviceModel: String?,
                            val deviceMake : String?,
                            val vinFromSetup: String,
                            val vinFromLmu: String)
