/*
 * Hosts the installation screens in a single fragment container, together with a bottom navigation
 * bar and a side drawer. Every screen change goes through showFragment, which replaces the
 * container, pushes a back-stack entry named after the fragment's simple class name and updates
 * the bottom bar to match that name. Back presses pop that stack and use the name of the entry
 * that comes to the top to update the bar again. The nav listener and updateNavForFragment share
 * selectedNavItemId, so tapping a tab that is already shown does not stack a duplicate fragment.
 * gpsSelected is handed to the calibration screen in the same extra that onCreate reads.
 */
package app.install

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.brisazo.calibrationtool.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import app.install.attachments.AllDevicesFragment
import app.install.attachments.SelectActionFragment
import app.receiver.AnimatorEndListener
import app.receiver.BackPressHandler
import app.receiver.BaseActivity
import app.receiver.HideViewAction
import app.receiver.NavDrawerHolder
import app.receiver.UserSession
import app.receiver.showActivityToastRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager

class InstallActivity : BaseActivity()
{
	companion object
	{
		val TAG : String = InstallActivity::class.java.name
	}

	/**
	 * Read once from the intent in onCreate. It picks the first fragment there, and in onResume it
	 * checks the second bottom item.
	 */
	private var allDevicesClicked = false
	private var selectedNavItemId = 0
	private var gpsSelected = false
	/**
	 * Looked up again on each access, so it only works after setContentView in onCreate.
	 */
	private val titanBottomNavigationView get() = findViewById<BottomNavigationView>(R.id.titanBottomNavigationView)
	private val toolbar get() = findViewById<Toolbar>(R.id.toolbar)

	override fun onCreate(savedInstanceState : Bundle?)
	{
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_install)

		titanBottomNavigationView.setOnNavigationItemSelectedListener(navItemListener)
		setSupportActionBar(toolbar)

		allDevicesClicked = intent.getBooleanExtra("ALL_DEVICES_CLICKED_INTENT", false)

		if (savedInstanceState != null)
		{
			// The restored instance is passed through showFragment, so it is added again and the
			// bottom bar is updated to its class name.
			val holder = supportFragmentManager.getFragment(savedInstanceState, "FRAGMENT_HOLDER")

			if (holder != null)
				showFragment(holder)
			else
				showFragment(fragment = SelectActionFragment())
		}
		else
		{
			if (allDevicesClicked)
				showFragment(AllDevicesFragment())
			else
				showFragment(SelectActionFragment())
		}

		val drawerLayout = findViewById<DrawerLayout>(R.id.installDrawerLayout)
		val navigationView = findViewById<NavigationView>(R.id.installNavigationView)

		NavDrawerHolder.build(this, drawerLayout, navigationView)
	}

	fun removeSideFilterView()
	{
		val drawerLayout = findViewById<DrawerLayout>(R.id.installDrawerLayout)
		val sideFilterView = drawerLayout.findViewById<View>(R.id.sideFilterView)

		if (sideFilterView != null)
			findViewById<DrawerLayout>(R.id.installDrawerLayout).removeView(sideFilterView)
	}

	override fun onSaveInstanceState(outState : Bundle)
	{
		super.onSaveInstanceState(outState)
		// Takes the first visible fragment. If none is visible, nothing is saved, and onCreate
		// falls back to SelectActionFragment.
		val visibleFragment = supportFragmentManager.fragments.find { it != null && it.isVisible }
		visibleFragment?.let { supportFragmentManager.putFragment(outState, "FRAGMENT_HOLDER", visibleFragment) }
	}

	override fun onResume()
	{
		super.onResume()
		val bottomView : BottomNavigationView = findViewById(R.id.titanBottomNavigationView)
		// The third item is shown only for the two module access values listed below; any other
		// value hides it.
		val item = bottomView.menu.getItem(2)

		when (UserSession.moduleAccess)
		{
			"PERMISSION_MODULE_CAMERA_CONFIG",
			"PERMISSION_MODULE_ALL" -> item.isVisible = true
			else -> item.isVisible = false
		}

		if (allDevicesClicked)
		{
			val allItem : MenuItem = bottomView.menu.getItem(1)
			allItem.isChecked = true
		}
	}

	override fun onBackPressed()
	{
		Log.v(TAG, "onBackPressed")

		//NOTE: remove potential filter view!
		removeSideFilterView()

		val drawerLayout = findViewById<DrawerLayout>(R.id.installDrawerLayout)

		// An open drawer uses up the back press: it is closed, and the fragment stack is left as
		// it is.
		if (drawerLayout.isDrawerOpen(GravityCompat.START))
			drawerLayout.closeDrawer(GravityCompat.START)
		else
		{
			// back-press interface delegation overrides Activity behaviour.
			val frag = supportFragmentManager.findFragmentById(R.id.fragmentContainer)

			// A fragment that implements BackPressHandler gets the first chance; returning true
			// stops all further handling.
			if (frag is BackPressHandler)
			{
				if (frag.handleBackPress())
					return
			}

			val backStackEntryCount = supportFragmentManager.backStackEntryCount

			// showFragment gives even the first screen a stack entry, so a count of one means only
			// the starting screen is left and the activity finishes instead of emptying the
			// container.
			if (backStackEntryCount == 1)
				finish()
			else if (backStackEntryCount > 1)
			{
				// The entry at count - 2 becomes the top after the pop. For example, with
				// [SelectActionFragment, AllDevicesFragment] it is index 0, so the bar goes back
				// to the manage tab.
				var nextEntry = supportFragmentManager.getBackStackEntryAt(backStackEntryCount - 2)
				val tag = nextEntry.name
				supportFragmentManager.popBackStack()
				updateNavForFragment(fragmentTag = tag)
			}
			else
				super.onBackPressed()
		}
	}

	/**
	 * Tags are matched against simple class names, the same names showFragment uses. The two
	 * top-level screens check their tab, fade the bar in over 450 ms and record selectedNavItemId.
	 * Any other tag, including null, fades the bar to alpha 0.
	 */
	private fun updateNavForFragment(fragmentTag : String?)
	{
		when (fragmentTag)
		{
			SelectActionFragment::class.simpleName ->
			{
				val manageItem : MenuItem = titanBottomNavigationView.menu.getItem(0)
				manageItem.isChecked = true
				titanBottomNavigationView.run {
					clearAnimation()
					visibility = View.VISIBLE
					// setListener(null) clears the end listener that the hide branch set on this
					// view's animator, so it does not run when this fade-in ends.
					animate().setStartDelay(0).setDuration(450L).setListener(null).alpha(1f)
				} //show
				selectedNavItemId = R.id.navigationManageButton
			}
			AllDevicesFragment::class.simpleName ->
			{
				val allDevicesItem = titanBottomNavigationView.menu.getItem(1)
				allDevicesItem.isChecked = true
				titanBottomNavigationView.run {
					clearAnimation()
					visibility = View.VISIBLE
					animate().setStartDelay(0).setDuration(450L).setListener(null).alpha(1f)
				} //show
				selectedNavItemId = R.id.navigationGpsDevicesButton
			}
			else ->
			{
				//NOTE: Hide bottom nav bottom for other fragments
				if (titanBottomNavigationView.visibility != View.GONE)
				{
					titanBottomNavigationView.clearAnimation()
					val listener = AnimatorEndListener(HideViewAction(titanBottomNavigationView, true))
					val animator = titanBottomNavigationView.animate().setDuration(450L).alpha(0F).setListener(listener)
					animator.startDelay = 0
				}
			}
		}
	}

	fun showFragment(fragment : Fragment)
	{
		removeSideFilterView()
		val frgClass = fragment.javaClass
		// This name is both the transaction tag and the back-stack entry name that onBackPressed
		// reads back.
		val frgTag = frgClass.simpleName
		updateNavForFragment(fragmentTag = frgTag)
		val trans = supportFragmentManager.beginTransaction()
		trans.replace(R.id.fragmentContainer, fragment, frgTag)
		trans.addToBackStack(frgTag)
		trans.commit()
	}

	// Leaves the installation screens for the given one: the back stack is emptied first, so back
	// does not return to them.
	fun showAttachmentPicker(fragment : Fragment)
	{
		supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
		showFragment(fragment)
	}

	/**
	 * Returns true for the three known items so the bar marks them as selected, and false for any
	 * other item.
	 */
	private val navItemListener = object : BottomNavigationView.OnNavigationItemSelectedListener
	{
		override fun onNavigationItemSelected(item : MenuItem) : Boolean
		{
			val itemId = item.itemId
			return when
			{
				itemId == R.id.navigationManageButton              ->
				{
					if (selectedNavItemId != R.id.navigationManageButton)
					{
						showFragment(SelectActionFragment())
						gpsSelected = false
						selectedNavItemId = R.id.navigationManageButton
					}
					true
				}
				itemId == R.id.navigationGpsDevicesButton          ->
				{
					if (selectedNavItemId != R.id.navigationGpsDevicesButton)
					{
						showFragment(AllDevicesFragment())
						gpsSelected = true
						selectedNavItemId = R.id.navigationGpsDevicesButton
					}
					true
				}
				itemId == R.id.navigationCalibrationButton         ->
				{
					// Holds a class name that is resolved by reflection. A null or empty value
					// shows a toast, and this activity stays open.
					val targetActivity = UserSession.wifiListReference
					if (targetActivity.isNullOrEmpty())
						showActivityToastRes(this@InstallActivity, R.string.something_wrong_log_again)
					else
					{
						val cls : Class<*> = Class.forName(targetActivity)
						val intent = Intent(this@InstallActivity, cls)
						// Passes gpsSelected on as the same extra this activity reads in onCreate.
						// finish() then closes this activity.
						if (!gpsSelected)
							intent.putExtra("ALL_DEVICES_CLICKED_INTENT", false)
						else
							intent.putExtra("ALL_DEVICES_CLICKED_INTENT", true)
						this@InstallActivity.startActivity(intent)
						finish()
					}
					true
				}
				else                                               -> false
			}
		}
	}
}
