/*
 * A confirm handler for a password dialog. It reads password_edit_text from the dialog's view and
 * passes its text to submitPassword unchanged, so it may be empty and is not trimmed. Then it
 * closes the dialog.
 */
package app.wifi.connection.ui

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.brisazo.calibrationtool.R
import com.brisazo.titan.calibrate.connection.activity.WifiListActivity

class PasswordConfirmClickListener(
    private val activity: WifiListActivity,
    private val dialogView: View,
    private val dialog: AlertDialog
) :
    View.OnClickListener {
    override fun onClick(ignore: View?) {
        val passwordEdit = dialogView.findViewById<EditText>(R.id.password_edit_text)
        val passwordText = passwordEdit.text.toString()

        activity.submitPassword(passwordText)
        dialog.dismiss()
    }

}
