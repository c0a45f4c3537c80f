/*
 * On each Boolean change, reads the view model's confirmationsToSendCounter and either sends the
 * changes (true) or only shows how many are pending (false).
 */
package app.wifi.connection.ui

import androidx.lifecycle.Observer
import com.brisazo.titan.calibrate.connection.activity.WifiListActivity

class WifiConfirmationObserver(private val activity: WifiListActivity) :
    Observer<Boolean> {
    override fun onChanged(newValue: Boolean) {
        // The !! throws if the counter LiveData holds no value yet.
        val counter: Int = activity.wifiViewModel.confirmationsToSendCounter.value!!
        if (newValue) {
            activity.sendChanges(
                counter
            )
        } else {
            activity.showChangesToSend(
                counter
            )
        }
    }
}
