/*
 * Starts the app from its launch intent and from the Wi-Fi list to check two navigation paths. In
 * the first, the launcher opens login, which requests permissions and moves on to the Wi-Fi list
 * once they are granted. In the second, the drawer's logout item clears the in-memory session and
 * the stored preferences and opens login in a cleared task. setUp reads Backend.server and resets
 * the preferences holder before each test.
 */
package com.brisazo.titan.activity

import android.content.Intent
import app.receiver.NavDrawerHolder
import app.receiver.UserSession
import app.receiver.image.PreferencesHolder
import com.brisazo.calibrationtool.R
import com.brisazo.titan.calibrate.connection.activity.WifiListActivity
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Backend
import testsupport.Host

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun setUp() {
        // Only read, so whatever its first access sets up is in place before the screens run.
        Backend.server
        // Cleared so that no holder left from another test points at a stale preferences object.
        PreferencesHolder.preferences = null
    }

    @Test
    fun launcherPassesThePermissionGateToTheWifiList() {
        val launch = Host.app.packageManager.getLaunchIntentForPackage(Host.app.packageName)!!
        Robolectric.buildActivity(LauncherActivity::class.java, launch).setup()
        // Launching is expected to land on LoginActivity first.
        val login = Host.startedActivity<LoginActivity>()

        // Login's permission request carries request code 2021.
        assertEquals(2021, shadowOf(login).lastRequestedPermission.requestCode)
        Host.grantRequestedPermissions(login)

        assertEquals(WifiListActivity::class.java.name, shadowOf(Host.app).nextStartedActivity.component!!.className)
        // Login finishes itself once it has handed over to the Wi-Fi list.
        assertTrue(login.isFinishing)
    }

    @Test
    fun logoutFromTheDrawerClearsTheSessionAndOpensLogin() {
        UserSession.token = "token"
        UserSession.moduleAccess = "PERMISSION_MODULE_ALL"
        val preferences = Host.app.getSharedPreferences("SHARED_PREFERENCES_KEY", 0)
        // Both keys are stored, and the holder is pointed at this file, so logout has something to
        // remove.
        preferences.edit().putString("CURRENT_USER_TOKEN", "token").putString("CURRENT_CAMERA_PASSWORDS", "{}").commit()
        PreferencesHolder.preferences = preferences
        val host = Robolectric.buildActivity(WifiListActivity::class.java).setup().get()
        val navigation = host.findViewById<NavigationView>(R.id.navigationViewWifi)
        // The drawer is built by hand on the Wi-Fi screen's own drawer layout and navigation view.
        NavDrawerHolder.build(host, host.findViewById(R.id.drawerLayoutWifi), navigation)

        navigation.menu.performIdentifierAction(R.id.nav_logout, 0)

        assertNull(UserSession.token)
        assertNull(UserSession.moduleAccess)
        assertFalse(preferences.contains("CURRENT_USER_TOKEN"))
        assertFalse(preferences.contains("CURRENT_CAMERA_PASSWORDS"))
        val next = shadowOf(Host.app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // CLEAR_TASK must be set, so the new login screen starts a task without the drawer screen
        // beneath it.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(host.isFinishing)
    }
}
