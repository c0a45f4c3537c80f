/*
 * Carries the vehicle, device and facility details of one job as a mutable, serializable record
 * that code shrinkers keep. Only deviceId is non-null; the five vehicle fields must be passed,
 * possibly as null, and the rest default to null or, for status, to 0. A secondary constructor
 * fills every field except previouslyInstalled, which it leaves null, and isInstalled reads that
 * flag back as a Boolean.
 */
package com.brisazo.data.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class JobObject(
    var deviceId: String,
    var vehicleName: String?,
    var vin: String?,
    var year: String?,
    var make: String?,
    var model: String?,
    var facility: String? = null,
    var odometer: Int? = null,
    var vehicleColorId: Int? = null,
    var engineHours: Int? = null,
    var installationId: String? = null,
    var facilityId: String? = null,
    var deviceMake: String? = null,
    var deviceModel: String? = null,
    var fuelType: String? = null,
    var plate: String? = null,
    var regDate: String? = null,
    var logDate: String? = null,
    var status: Int = 0,
    var previouslyInstalled: Int? = null
) : Serializable {

    // Builds a job with no previously-installed flag set.
    constructor(
        deviceId: String,
        vehicleName: String?,
        vin: String?,
        year: String?,
        make: String?,
        model: String?,
        facility: String? = null,
        odometer: Int? = null,
        vehicleColorId: Int? = null,
        engineHours: Int? = null,
        installationId: String? = null,
        facilityId: String? = null,
        deviceMake: String? = null,
        deviceModel: String? = null,
        fuelType: String? = null,
        plate: String? = null,
        regDate: String? = null,
        logDate: String? = null,
        status: Int = 0
    ) : this(
        deviceId,
        vehicleName,
        vin,
        year,
        make,
        model,
        facility,
        odometer,
        vehicleColorId,
        engineHours,
        installationId,
        facilityId,
        deviceMake,
        deviceModel,
        fuelType,
        plate,
        regDate,
        logDate,
        status,
        null
    )

    /**
     * Only the exact value 1 counts as installed. A null, 0 or any other number returns false, so
     * a job built through the secondary constructor reads as not installed.
     */
    fun isInstalled(): Boolean {
        return previouslyInstalled == 1
    }

    /**
     * Prints every field as name=value in declaration order, including previouslyInstalled.
     * String.format renders null fields as the text null, for example odometer=null.
     */
    override fun toString(): String {
        return String.format(
            "%s(deviceId=%s, vehicleName=%s, vin=%s, year=%s, make=%s, model=%s, facility=%s, odometer=%s, vehicleColorId=%s, engineHours=%s, installationId=%s, facilityId=%s, deviceMake=%s, deviceModel=%s, fuelType=%s, plate=%s, regDate=%s, logDate=%s, status=%s, previouslyInstalled=%s)", "JobObject",
            deviceId,
            vehicleName,
            vin,
            year,
            make,
            model,
            facility,
            odometer,
            vehicleColorId,
            engineHours,
            installationId,
            facilityId,
            deviceMake,
            deviceModel,
            fuelType,
            plate,
            regDate,
            logDate,
            status,
            previouslyInstalled
        )
    }
}
