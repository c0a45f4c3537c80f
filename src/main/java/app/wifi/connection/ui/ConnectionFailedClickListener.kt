/*
 * Handles the buttons of a connection-failed dialog over WifiListActivity, chosen by an integer
 * action code, with activity and dialog typed Any and cast where used. Action 0 retries the
 * connection to the view model's selected SSID. Action 1 builds a password-entry dialog whose
 * buttons get DismissDialogClickListener and PasswordConfirmClickListener. Action 2 hides
 * progress. Each handled action then dismisses the original dialog, and unknown codes throw.
 */
package app.wifi.connection.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.brisazo.calibrationtool.R
import com.brisazo.titan.calibrate.connection.activity.WifiListActivity

class ConnectionFailedClickListener(private val action: Int,
                                  private val activity: Any,
                                  private val dialog: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(action) {

            0 -> {
                // A null selectedSsid becomes an empty string, so connectToWifi is still called
                // rather than skipped.
                val ssid = (activity as WifiListActivity).wifiViewModel.selectedSsid ?: ""
                activity.connectToWifi(ssid)
                (dialog as AlertDialog).dismiss()
            }

            1 -> {

                // This local shadows the constructor property, so the rest of the block can use
                // WifiListActivity members without casting again.
                val activity = activity as WifiListActivity

                (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .run {
                        // With a null parent, the layout root's own layout params are not applied.
                        val view = inflate(R.layout.dialog_enter_camera_password, null)

                        view.also {
                            val wifiViewModel = activity.wifiViewModel

                            val content =
                                activity
                                    .getString(
                                        R.string.connection_camera_password_alert_content,
                                        wifiViewModel.selectedSsid
                                    )

                            it.findViewById<TextView>(R.id.dialogEnterThePasswordContentTextView)
                                .text = content

                                // show() creates the dialog before the buttons are wired, because
                                // both listeners need this instance to close it. This local
                                // shadows the constructor's dialog only inside the block, so the
                                // later dismiss still closes the connection-failed dialog.
                                val dialog = AlertDialog.Builder(activity)
                                            .setCancelable(false)
                                            .setView(view)
                                            .show()

                            it.findViewById<Button>(R.id.dialogEnterThePasswordCancelButton)
                                .setOnClickListener(
                                    DismissDialogClickListener(activity, dialog)
                                )

                            it.findViewById<Button>(R.id.dialogEnterThePasswordOKButton)
                                .apply {
                                    setOnClickListener(
                                        PasswordConfirmClickListener(activity, view, dialog)
                                    )
                                }


                        }
                    }


                (dialog as AlertDialog).dismiss()
            }

            // Only hides progress with this tag and closes the dialog, with no retry or prompt.
            2 -> {
                (activity as WifiListActivity).showProgress(false, "dialogView2")
                (dialog as AlertDialog).dismiss()
            }

            else -> throw NullPointerException()
        }
    }
}
