package app.receiver.image

import android.content.SharedPreferences

/**
 * The app's private preferences ("SHARED_PREFERENCES_KEY"), opened by the first caller that needs
 * them.
 */
object PreferencesHolder {
    var preferences: SharedPreferences? = null
}
