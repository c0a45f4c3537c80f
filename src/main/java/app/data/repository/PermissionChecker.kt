/*
 * Tells whether the app holds a given permission by comparing ContextCompat's check with
 * PERMISSION_GRANTED.
 */
package app.data.repository

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionChecker(private val context: Context) {
    fun hasPermission(permissionName: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permissionName) == PackageManager.PERMISSION_GRANTED
    }
}
