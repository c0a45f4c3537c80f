/*
 * Holds one facility's id and name as a serializable value object that code shrinking must keep.
 */
package com.brisazo.data.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Facility(val facilityId : String,
    val facilityName : String
) : Serializable{
    override fun toString(): String {
        return String.format("%s(facilityId=%s, facilityName=%s)","Facility",facilityId,facilityName)
    }
}
