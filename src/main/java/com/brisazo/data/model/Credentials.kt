/*
 * Login data with the app version; os defaults to "android" when no value is passed.
 */
package com.brisazo.data.model

import androidx.annotation.Keep

@Keep
data class Credentials(
    val usernameOrEmail: String,
    val password: String,
    val appVersion: String,
    val os: String = "android"
)
