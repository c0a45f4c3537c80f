/*
 * Wraps the company id nested under a user profile's company key.
 */
package com.brisazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserCompany(
    @SerializedName("companyId")
    val companyId: String
)
