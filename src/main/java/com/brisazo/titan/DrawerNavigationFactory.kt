/*
 * Supplies NavigationDrawerListener instances as a three-argument function of the activity, drawer
 * layout and navigation view, so holders can store it as a plain factory.
 */
package com.brisazo.titan

import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import app.main.NavigationDrawerListener
import com.google.android.material.navigation.NavigationView

object DrawerNavigationFactory : Function3<AppCompatActivity, DrawerLayout, NavigationView, NavigationDrawerListener> {
	override fun invoke(activity: AppCompatActivity, drawerLayout: DrawerLayout, navigationView: NavigationView): NavigationDrawerListener {
		return NavigationDrawerListener(activity, drawerLayout, navigationView)
	}
}
