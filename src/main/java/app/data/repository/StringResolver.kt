/*
 * Formats a string resource with the given arguments using the held Context.
 */
package app.data.repository

import android.content.Context

class StringResolver(private val context: Context) {
    fun getFormattedString(resId: Int, vararg formatArgs: Any): String {
        return context.getString(resId, *formatArgs)
    }
}
