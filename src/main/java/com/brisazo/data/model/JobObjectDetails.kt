/*
 * Holds the follow-up details of one job for a device as a mutable serializable record. jobType
 * defaults to 0, and every field except deviceId is optional.
 */
package com.brisazo.data.model

import java.io.Serializable

data class JobObjectDetails(
    var deviceId: String,
    var jobId:String?=null,
    var facilityName:String?=null,
    var facilityId:String?=null,
    var odometer:Int?=null,
    var engineHours:Int?=null,
    var jobType:Int=0
):Serializable {
    override fun toString(): String {
        return java.lang.String.format("%s(deviceId=%s, jobId=%s, facilityName=%s, facilityId=%s, odometer=%s, engineHours=%s, jobType=%s)","JobObjectDetails",deviceId,jobId,facilityName,facilityId,odometer,engineHours,jobType)
    }
}
