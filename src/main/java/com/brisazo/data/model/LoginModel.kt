/*
 * Login response shapes: access token and its type, plus the installer's account type and
 * permissions.
 */
package com.brisazo.data.model

import androidx.annotation.Keep

object LoginModel {

    @Keep
    data class LoginResponse(
        val accessToken: String,
        val tokenType: String,
        val installer: Installer
    )

    @Keep
    data class Installer(
        val accountType: Int,
        val permissionsList: UserPermissions
    )

}
