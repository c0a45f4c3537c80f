/*
 * Wraps a USRMNG string, defaulting to "?", inside MDVR inside PARAMETER to form a
 * user-information request.
 */
package com.brisazo.calibrate.authentication.model.userinformation

import androidx.annotation.Keep

@Keep
data class UsersInformationRequest(
    var PARAMETER: Parameter
) {
    @Keep
    data class Parameter(
        var MDVR: Mdvr
    ) {
        @Keep
        data class Mdvr(
            var USRMNG: String = "?"
        )
    }
}
