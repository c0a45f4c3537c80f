package com.brisazo.calibrate.authentication.model.userinformation

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The camera's reply to UsersInformationRequest: {"MDVR":{"USRMNG":{"USRINFO":[{"USED":1,...}]}}},
 * one USRINFO entry per user slot, USED non-zero for a slot in use.
 */
@Keep
data class UserInformationResponse(
    @SerializedName("MDVR") val mdvr: Mdvr?
) {
    @Keep
    data class Mdvr(
        @SerializedName("USRMNG") val userManagement: Usrmng?
    )

    @Keep
    data class Usrmng(
        @SerializedName("USRINFO") val userInfo: List<Usrinfo>?
    )

    @Keep
    data class Usrinfo(
        @SerializedName("USED") val used: Int
    )
}
