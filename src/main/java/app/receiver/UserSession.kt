package app.receiver

/**
 * Process-wide holder of the backend session; texts start null, flags false and the expiry 0.
 */
object UserSession {

    var userName: String? = null
    var wifiListReference: String? = null
    var token: String? = null
    var moduleAccess: String? = null
    var tokenExpiresAt: Long = 0L
    var photoOptional = false
    var archiveEnabled = false
    var firmwareAccess = false
}
