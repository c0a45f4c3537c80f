/*
 * Reacts to each IP value published through LiveData. A non-empty address starts a login in the
 * background. An empty string counts as a failed lookup: progress is hidden, the failure is logged
 * and a connection-failed toast is shown.
 */
package app.wifi.connection.ui

import android.util.Log
import androidx.lifecycle.Observer
import app.receiver.showActivityToastRes
import com.brisazo.calibrationtool.R
import com.brisazo.titan.calibrate.connection.activity.WifiListActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CurrentIpObserver(private val activity: WifiListActivity) : Observer<String> {
    override fun onChanged(ip: String) {
        Log.v(WifiListActivity.TAG, "currentIp.observe $ip")
        if (ip.isNotEmpty()) {
            // Each value gets its own standalone scope on Dispatchers.IO, so the login runs off
            // the main thread and is not tied to the activity's lifecycle.
            CoroutineScope(Dispatchers.IO).launch { IpConnectCoroutine(activity, ip).invoke() }
        } else {
            activity.showProgress(
                false,
                "currentIp.observe"
            )
            Log.d(WifiListActivity.TAG, "newIp failed")
            showActivityToastRes(activity, R.string.connection_with_camera_failed)
        }
    }
}
