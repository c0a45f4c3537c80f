/*
 * The user's profile as read by Gson, nesting company and permissions; each field maps to an
 * explicit JSON key, some of them lower-case.
 */
package com.brisazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * accountType is a String here, while the login Installer carries it as an Int.
 */
@Keep

data class UserProfile(
    @SerializedName("accounttype")
    val accountType: String,
    @SerializedName("businessArea")
    val businessArea: String,
    @SerializedName("company")
    val company: UserCompany,
    @SerializedName("email")
    val email: String,
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("firstname")
    val firstName: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("lastname")
    val lastName: String,
    @SerializedName("permissions")
    val permissions: UserPermissions,
    @SerializedName("phoneNumber")
    val phoneNumber: String,
    @SerializedName("username")
    val username: String
)
