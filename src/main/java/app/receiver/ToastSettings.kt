package app.receiver

/**
 * Process-wide holder; texts start null, flags false and the timestamp 0.
 */
object ToastSettings {

    var primaryText: String? = null
    var fallbackText: String? = null
    var secondaryText: String? = null
    var tertiaryText: String? = null
    var timestampMillis: Long = 0L
    var primaryEnabled = false
    var secondaryEnabled = false
    var tertiaryEnabled = false
}
