/*
 * Starts a login on the activity for the given IP, using fixed values 9006, "admin" and -1 along
 * with the view model's device password.
 */
package app.wifi.connection.ui

import com.brisazo.titan.calibrate.connection.activity.WifiListActivity

class IpConnectCoroutine (private val activity: WifiListActivity,private val ip: String){
    fun invoke(){
        activity.loginTask(
            ip,
            9006,
            "admin", activity.wifiViewModel.devicePassword, -1
        )
    }
}
