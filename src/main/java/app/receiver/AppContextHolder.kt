/*
 * Holds one process-wide, nullable Context that any code may set or read.
 */
package app.receiver

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object AppContextHolder {
    var appContext: Context? = null
}
