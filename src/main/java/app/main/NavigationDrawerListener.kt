/*
 * Drives the navigation drawer. On construction it fills the header with the user name and app
 * version and registers itself as the item listener. Choosing logout clears the in-memory
 * UserSession fields and the matching stored preference keys, then restarts at LoginActivity in a
 * fresh task. Every selection, logout or not, closes the drawer and returns true.
 */
package app.main

import android.content.Intent
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.receiver.UserSession
import app.receiver.image.PreferencesHolder
import com.brisazo.calibrationtool.R
import com.brisazo.titan.activity.LoginActivity
import com.google.android.material.navigation.NavigationView

class NavigationDrawerListener(
    private val activity: AppCompatActivity,
    private val mDrawer: DrawerLayout,
    private val navigationView: NavigationView,
) : NavigationView.OnNavigationItemSelectedListener {

    init {
        // This requires the drawer to have at least one header view containing both TextViews.
        navigationView.getHeaderView(0).apply {
            findViewById<TextView>(R.id.drawerUserName).text = UserSession.userName
            findViewById<TextView>(R.id.appVersionView).text = activity.getString(
                R.string.app_version_x,
                activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
            )
        }
        // Because registration happens here, constructing the object is enough to make it the
        // drawer's listener.
        navigationView.setNavigationItemSelectedListener(this)
    }


    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.nav_logout) {
            // Clear the in-memory session state
            UserSession.userName = null
            UserSession.token = null
            UserSession.tokenExpiresAt = 0
            UserSession.photoOptional = false
            UserSession.archiveEnabled = false
            UserSession.firmwareAccess = false
            UserSession.wifiListReference = null
            UserSession.moduleAccess = null

            // If `preferences` is null the whole chain is skipped and only the in-memory session
            // is cleared; `apply` writes asynchronously. The stored camera passwords are also
            // removed, though no UserSession field is cleared for them above.
            PreferencesHolder.preferences?.edit()
                ?.remove("CURRENT_USER_NAME")
                ?.remove("CURRENT_USER_TOKEN")
                ?.remove("CURRENT_USER_TOKEN_LIFE_EXPECTANCY")
                ?.remove("CURRENT_ACCESS_TO_MODULES")
                ?.remove("CURRENT_PHOTO_OPTIONAL")
                ?.remove("CURRENT_ARCHIVE_ENABLED")
                ?.remove("CURRENT_FIRMWARE_ACCESS")
                ?.remove("CURRENT_WIFI_LIST_REFERENCE")
                ?.remove("CURRENT_CAMERA_PASSWORDS")
                ?.apply()

            val intent = Intent(activity, LoginActivity::class.java)
            // Clearing the task removes the current back stack, so Back from the login screen
            // cannot return to the signed-in screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(intent)
            activity.finish()
        }
        // The drawer is closed for every item, including logout after the activity has been asked
        // to finish.
        mDrawer.closeDrawer(GravityCompat.START)
        // Returning true marks the tapped item as the selected one.
        return true
    }
}
