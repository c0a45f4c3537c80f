/*
 * Hosts the camera calibration screens as a stack of fragments, starting with the camera list, and
 * holds a CameraListViewModel scoped to this activity. While resumed, it listens on the EventBus
 * for a reconnect request. It then shows a blocking dialog that either retries the wifi connection
 * to the view model's raw camera name or finishes with RESULT_OK. Back presses drop the wifi
 * unless screen state is 2, then pop one fragment or finish. The visible fragment is saved across
 * recreation, so onCreate adds a fresh list only on a first start.
 */
package com.brisazo.titan.calibrate.camera.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.camera.calibrate.CameraListViewModel
import app.camera.calibrate.CameraViewModelProvider
import app.receiver.BaseActivity
import app.camera.calibrate.ui.WifiReconnectCallback
import app.calibrate.camera.list.CameraListFragment
import app.logging.LogSupport
import app.logging.ModuleType
import app.image.EventBus
import app.network.WifiListManager
import com.brisazo.calibrationtool.R

@SuppressLint("SetTextI18n")
class CameraActivity : BaseActivity() {

    val viewModel: CameraListViewModel by viewModels { CameraViewModelProvider.createFactory(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_main)
        setSupportActionBar(findViewById(R.id.cameraToolbar))

        // Read before the view model reset below; non-null only when onSaveInstanceState stored a
        // visible fragment under this key.
        val savedFragment = savedInstanceState?.let { supportFragmentManager.getFragment(it, "FRAGMENT_HOLDER") }

        // Reset on every onCreate, including recreation after rotation. The view model outlives
        // the activity, so a recreated screen starts unconfigured with a zero screen state.
        with(viewModel) {
            sensorsConfigured = false
            thumbnailUris.clear()
            screenState = 0
            leftBlinkerIndex = 6
            rightBlinkerIndex = 7
        }
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp)
        }

        // A recreated activity gets its fragments back from the fragment manager.
        if (savedFragment == null) showFragment(CameraListFragment())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val module = ModuleType.ACCOUNT_MANAGEMENT
        // Only code 50005 is handled here; an OK result reconnects with no fallback and manual
        // connect off.
        if (requestCode == 50005) {
            if (resultCode == RESULT_OK) {
                LogSupport.writeLog(module, "silentReconnect: enabling wifi dialog response OK")
                reconnectSilently()
            } else {
                LogSupport.writeLog(module, "silentReconnect: enabling wifi dialog response not OK")
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        val state = viewModel.screenState
        Log.v(TAG, "onBackPressed")
        Log.v(TAG, "state $state")
        // Wifi is dropped on every back press unless the screen state is exactly 2.
        if (state != 2) {
            WifiListManager.disconnectWifi()
        }
        // Each fragment is added with addToBackStack, so one entry means only the first fragment
        // is showing; finishing avoids popping to an empty container.
        if (supportFragmentManager.backStackEntryCount == 1) {
            setResult(RESULT_OK, Intent())
            finish()
        } else if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            // With no back-stack entries, report OK and let the default handling close the
            // activity.
            setResult(RESULT_OK, Intent())
            super.onBackPressed()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the first visible fragment is saved; if none is visible, nothing is stored and
        // onCreate adds a new list fragment.
        val fragmentInView = supportFragmentManager.fragments.firstOrNull { it?.isVisible == true }
        if (fragmentInView != null) {
            supportFragmentManager.putFragment(outState, "FRAGMENT_HOLDER", fragmentInView)
        }
    }

    override fun onPause() {
        // Paired with the registration in onResume, so the reconnect dialog can only appear while
        // the activity is in the foreground.
        EventBus.unregisterReceiver(disconnectReceiver)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        EventBus.registerReceiver(disconnectReceiver, "SHOW_RECONNECT_WITH_CAMERA_DIALOG")
    }

    fun showFragment(fragment: Fragment) {
        // Adds rather than replaces, so earlier fragments stay in the container beneath; each call
        // adds one back-stack entry that onBackPressed counts.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, fragment)
            .addToBackStack(null)
            .commit()
    }

    fun reconnectSilently(silentFallback: (() -> Unit)? = null, manualConnect: Boolean = false) {
        // The outcome is handled by WifiReconnectCallback, which receives the fallback and manual
        // flag unchanged.
        WifiListManager.connectToSsid(viewModel.rawCameraName, true, WifiReconnectCallback(this, silentFallback, manualConnect))
    }

    private val disconnectReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Not cancelable, so the user must choose between retrying the connection and leaving
            // for the camera list.
            AlertDialog.Builder(this@CameraActivity)
                .setCancelable(false)
                .setMessage(R.string.wifi_disconnect_msg)
                .setPositiveButton(R.string.retry) { _, _ -> reconnectSilently(manualConnect = false) }
                .setNegativeButton(R.string.camera_list) { _, _ ->
                    setResult(RESULT_OK, Intent())
                    finish()
                }
                .show()
        }
    }

    companion object {

        val TAG: String = CameraActivity::class.java.name
    }
}
