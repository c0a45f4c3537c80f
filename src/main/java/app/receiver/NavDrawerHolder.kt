package app.receiver

import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import app.main.NavigationDrawerListener
import com.google.android.material.navigation.NavigationView

object NavDrawerHolder {
    /**
     * Stays null until a factory is assigned, so callers must handle the null case.
     */
    var drawerFactory: ((AppCompatActivity, DrawerLayout, NavigationView) -> NavigationDrawerListener)? = null

    /**
     * Hooks the navigation drawer of an activity up through the factory; does nothing while no
     * factory is assigned.
     */
    fun build(activity: AppCompatActivity, drawerLayout: DrawerLayout, navigationView: NavigationView) =
        drawerFactory?.invoke(activity, drawerLayout, navigationView)
}
