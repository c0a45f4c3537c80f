package com.brisazo.calibrate.authentication.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The camera setting that changes the user passwords, sent as SETCONFIG data:
 * {"MDVR":{"USRMNG":{"USRINFO":[{"PWD":"..."}, ...]}}}, one entry per user slot, in slot order,
 * the same path as the slots read with UsersInformationRequest.
 */
@Keep
class ChangePasswordRequest {

    @Keep
    data class Container(
        @SerializedName("MDVR") val passwords: Passwords
    ) {
        @Keep
        data class Passwords(
            @Transient val list: List<Password>
        ) {
            @SerializedName("USRMNG")
            private val users = mapOf("USRINFO" to list)

            @Keep
            data class Password(
                @SerializedName("PWD") val password: String
            )
        }
    }
}
