/*
 * The counterpart of the confirmation observer: on each counter change it sends the changes when
 * confirmationRequired is true, and otherwise only shows the count. A null flag counts as false.
 */
package app.wifi.connection.ui

import androidx.lifecycle.Observer
import com.brisazo.titan.calibrate.connection.activity.WifiListActivity

class WifiCounterObserver(private val activity: WifiListActivity) :
Observer<Int> {
    override fun onChanged(counter: Int) {
        if (activity.wifiViewModel.confirmationRequired.value == true) {
            activity.sendChanges(counter)
        } else {
            activity.showChangesToSend(counter)
        }
    }
}
