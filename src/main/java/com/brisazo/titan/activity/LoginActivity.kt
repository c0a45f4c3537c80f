/*
 * Login screen that reacts to two signals from its view model. A permission request goes to the
 * system under request code 2021. A navigation event opens the wifi list and closes this screen.
 * When permissions come back for code 2021, a first grant leads to the same navigation, and a
 * denial shows an error dialog and keeps the user here.
 */
package com.brisazo.titan.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import app.main.LoginViewModelFactory
import app.ui.CancelClickListener
import app.core.main.login.LoginViewModel
import app.ui.base.PresenterActivity
import com.brisazo.calibrationtool.R
import com.brisazo.titan.calibrate.connection.activity.WifiListActivity

@SuppressLint("SetTextI18n")
class LoginActivity : PresenterActivity() {

    override val presenter: LoginViewModel by viewModels { LoginViewModelFactory(applicationContext) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter.permissionsRequest.observe(this, {
            // 2021 must match the code checked in onRequestPermissionsResult, or the grant is
            // never acted on.
            ActivityCompat.requestPermissions(this, it, 2021)
        })

        presenter.navigateToWifiList.observe(this) {
            startActivity(Intent(this, WifiListActivity::class.java))
            finish()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 2021) {
            // Only the first permission decides; an empty result array counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permissions to read/write to storage was granted")
                startActivity(Intent(this, WifiListActivity::class.java))
                finish()
            } else {
                Log.e(TAG, "Permissions to read/write to storage was NOT granted")
                // The dialog only informs; nothing asks for the permissions again from here.
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.no_permissions_title))
                    .setMessage(getString(R.string.no_permissions_msg))
                    .setPositiveButton(R.string.ok, CancelClickListener)
                    .create()
                    .show()
            }
        }
        // Runs for every request code, not just 2021, so other handlers still see their results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        val TAG: String = LoginActivity::class.java.name
    }
}
