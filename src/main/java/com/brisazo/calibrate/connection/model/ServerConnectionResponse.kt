/*
 * Server connection reply whose two getters read only the first entry of each RESPONSE list,
 * deriving a connected flag and a connection-method string resource.
 */
package com.brisazo.calibrate.connection.model

import androidx.annotation.Keep
import com.brisazo.calibrationtool.R

@Keep
data class ServerConnectionResponse(
    val MODULE: String,
    val OPERATION: String,
    val RESPONSE: Response,
    val SESSION: String
) {

    /**
     * True only when CPT starts with 0, CS and E start with 1, and ERRORCODE is 0; an empty list
     * gives false, so CS = [] means not connected.
     */
    val isConnected: Boolean
        get() {
            if (this.RESPONSE.CPT.isEmpty() || this.RESPONSE.CPT[0] != 0) return false
            if (this.RESPONSE.CS.isEmpty() || this.RESPONSE.CS[0] != 1) return false
            if (this.RESPONSE.E.isEmpty() || this.RESPONSE.E[0] != 1) return false
            return this.RESPONSE.ERRORCODE == 0
        }

    val connectionMethod: Int
        get() {
            // Returns a resource id, not text: an empty M gives not_available, and any value
            // outside 0 to 4 gives unknown, so M = [7] gives unknown.
            if (this.RESPONSE.M.isEmpty()) return R.string.not_available
            return when (this.RESPONSE.M[0]) {
                0 -> R.string.connection_wired
                1 -> R.string.connection_wifi
                2 -> R.string.connection_communication_module_1
                3 -> R.string.connection_communication_module_2
                4 -> R.string.connection_adaptive
                else -> R.string.unknown
            }
        }

    @Keep
    data class Response(
        val ADD: List<String>,
        val CMSM: Int,
        val CPT: List<Int>,
        val CS: List<Int>,
        val E: List<Int>,
        val ERRORCAUSE: String,
        val ERRORCODE: Int,
        val M: List<Int>
    )

}
