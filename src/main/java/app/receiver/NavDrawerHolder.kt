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
}
