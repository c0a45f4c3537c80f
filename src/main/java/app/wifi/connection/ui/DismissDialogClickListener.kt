/*
 * A click handler that first hides the activity's progress indicator and then dismisses the given
 * dialog; the clicked view is not used.
 */
package app.wifi.connection.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.brisazo.titan.calibrate.connection.activity.WifiListActivity

class DismissDialogClickListener(
    private val activity: WifiListActivity,
    private val dialog: AlertDialog
) :
    View.OnClickListener {
    override fun onClick(ignore: View?) {
        activity.showProgress(false, "dialogView")
        dialog.dismiss()
    }

}
