/*
 * Turns the outcome of connecting to one network into feedback on the Wi-Fi list screen. Failures
 * and timeouts hide progress and explain themselves through a toast or snackbar. A failed result
 * or a timeout also redraws the list by casting the RecyclerView adapter to WifiListAdapter. A
 * successful camera connection goes straight on to password submission, and a disabled radio sends
 * the user to the system Wi-Fi panel.
 */
package app.wifi.connection.ui

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.camera.wifi.WifiListAdapter
import app.logging.LogSupport
import app.logging.ModuleType
import app.network.WifiListManager
import app.receiver.showActivityToastRes
import com.brisazo.calibrationtool.R
import com.brisazo.titan.calibrate.connection.activity.WifiListActivity
import com.google.android.material.snackbar.Snackbar

/**
 * Reports the result of connecting to ssid. Every path except onWifiDisabled and a camera
 * success ends with connecting set to false.
 */
class WifiConnectionCallback (private val activity: WifiListActivity, private val ssid: String) : WifiListManager.ConnectionCallback{
    override fun onFailure() {
        Log.d(WifiListActivity.TAG, "open wifi settings")
        activity.showProgress(
            false,
            "openWifiSettings"
        )
        // Posted to the main looper because Snackbar must be built and shown on the UI thread,
        // wherever this callback runs.
        Handler(Looper.getMainLooper()).post {
            val snackBar = Snackbar.make(
                activity.findViewById<FrameLayout>(R.id.wifiListContainer),
                R.string.we_cannot_change_wifi_network, Snackbar.LENGTH_LONG
            )               // display text and duration

            // The action button lets the user switch networks by hand in system Wi-Fi settings.
            snackBar.setAction(R.string.open_settings) {
                activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }.show()
        }
    }

    override fun onWifiDisabled() {
        // notifyDataSetChanged must run on the UI thread, hence runOnUiThread.
        activity.runOnUiThread {
            (activity.findViewById<RecyclerView>(R.id.wifiListRecyclerView).adapter as WifiListAdapter).notifyDataSetChanged()
        }
        LogSupport.writeLog(ModuleType.ACCOUNT_MANAGEMENT, "enabling wifi manually: ${activity.wifiViewModel.selectedSsid}")
        // Opens the system Wi-Fi panel for a result; whatever comes back is delivered to the
        // activity's onActivityResult with request code 50005.
        activity.startActivityForResult(Intent(Settings.Panel.ACTION_WIFI), 50005)
    }

    override fun onResult(success: Boolean) {
        // Progress is switched on first. Only the camera branch leaves it on while submitPassword
        // carries the work forward.
        activity.showProgress(
            true,
                "onWifiConnected"
        )
        if(success) {
            if (activity.wifiViewModel.isCameraConnection()) {
                activity.cameraViewModel.rawCameraName = ssid
                // A null REST password is submitted as an empty string.
                val restPassword = activity.cameraViewModel.getRestPassword()
                activity.submitPassword(restPassword ?: "")
            } else {
                activity.showProgress(
                    false,
                    "onWifiConnected normal camera"
                )

                showActivityToastRes(activity, R.string.connected)
            }
        } else {
            activity.runOnUiThread {
                (activity.findViewById<RecyclerView>(R.id.wifiListRecyclerView).adapter as WifiListAdapter).notifyDataSetChanged()
            }
            activity.showProgress(
                false,
                    "onWifiConnected false"
            )
            showActivityToastRes(activity, R.string.connection_with_camera_failed)

        }
    }

    override fun timeout() {
        activity.runOnUiThread {
            (activity.findViewById<RecyclerView>(R.id.wifiListRecyclerView).adapter as WifiListAdapter).notifyDataSetChanged()
        }
        // The list is redrawn first so that any in-progress row state from the attempt is
        // refreshed before the timeout toast.
        LogSupport.writeLog(ModuleType.ACCOUNT_MANAGEMENT, "wifi timeout")
        showActivityToastRes(activity, R.string.timeout_connecting_to_wifi)
        activity.showProgress(
            false,
            "timeout"
        )
    }

}
