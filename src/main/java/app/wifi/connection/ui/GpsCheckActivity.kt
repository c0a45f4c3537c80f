/*
 * A base activity that makes sure location is on before a subclass goes on. On every resume it
 * checks the installed Play Services version. If that version is new enough, GpsEnabler is asked
 * to turn GPS on, and the outcome arrives later through onActivityResult and the
 * GpsEnabler.Listener callbacks. If the version is too old, the package is missing, or the helper
 * class cannot load, the code checks the GPS provider itself instead: it may open location
 * settings and, once, show the Play Services error dialog. Subclasses override onGpsEnabled to act
 * on the first change to enabled.
 */
package app.wifi.connection.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import android.util.Log
import app.receiver.BaseActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import gpsenabler.GpsEnabler

abstract class GpsCheckActivity : BaseActivity(), GpsEnabler.Listener {
    /**
     * Created anew for each GPS request. While it is null, onActivityResult ignores every result.
     */
    private var gpsHelper: GpsEnabler? = null
    /**
     * The last known GPS state; onGpsStatus compares against it to detect an off-to-on change.
     */
    private var gpsEnabled: Boolean = false
    /**
     * Set once the Play Services error dialog has been shown and never cleared, so that dialog
     * appears at most once per instance.
     */
    private var errorDialogShown = false
    private var errorDialog: Dialog? = null
    private val tag: String = GpsCheckActivity::class.java.name
    open fun onGpsEnabled() {}
    /**
     * Turned off when the Play Services package is not installed, which makes
     * checkLocationAndServices skip the availability check.
     */
    private var checkPlayServicesEnabled = true

    override fun onGpsCancelled() {
        Log.e(tag, "GPS cancelled by user")
        gpsEnabled = false
    }

    override fun onGpsStatus(enabled: Boolean) {
        Log.i(tag, "GPS enabled ? $enabled")
        // Only an off-to-on change calls onGpsEnabled: a false followed by a true fires it, but a
        // second true does not.
        val becameEnabled = !gpsEnabled && enabled

        gpsEnabled = enabled
        if (becameEnabled) onGpsEnabled()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        gpsHelper?.run {
            val activity = this.activity.get()
            val listener = this.listener.get()

            // If either reference held by the helper yields null from get(), the result is
            // dropped.
            if (activity != null && listener != null) {
                when (requestCode) {
                    // request sent by the GPS helper
                    2 -> {
                        when (resultCode) {
                            RESULT_OK -> listener.onGpsStatus(true)
                            else -> {
                                // Any result other than RESULT_OK, including a cancel, reports
                                // disabled and then calls onGpsCancelled.
                                listener.onGpsStatus(false)
                                listener.onGpsCancelled()
                            }
                        }
                    }
                }
            }
        }

    }

    override fun onDestroy() {
        errorDialog?.let {
            it.dismiss()
            errorDialog = null
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Because the check runs on every resume, coming back from the location settings screen
        // re-evaluates GPS.
        checkPlayServices()
    }

    /**
     * Returns false only after opening location settings or showing the error dialog. Otherwise it
     * sets gpsEnabled directly, without calling onGpsEnabled.
     */
    fun checkLocationAndServices() : Boolean {
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if(!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            gpsEnabled = false
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            return false
        }

        if (!checkPlayServicesEnabled || errorDialogShown) {
            gpsEnabled = true
            return true
        } else {
            val googleAPI = GoogleApiAvailability.getInstance()
            val statusCode = googleAPI.isGooglePlayServicesAvailable(this)
            if (statusCode != ConnectionResult.SUCCESS) {
                if (googleAPI.isUserResolvableError(statusCode)) {
                    errorDialog = googleAPI.getErrorDialog(this, statusCode, REQ_GOOGLE_PLAY_SERVICES)
                    // Dismissing the dialog runs the check again; errorDialogShown is now true, so
                    // this path returns true without asking a second time.
                    errorDialog!!.setOnDismissListener {
                        errorDialog = null
                        checkPlayServices()
                    }
                    errorDialog!!.show()
                    errorDialogShown = true
                    return false
                } else {
                    gpsEnabled = true
                    return true
                }
            }
            gpsEnabled = true
            return true
        }
    }


    /**
     * Returns true only when GPS is already known to be enabled. With a new enough Play Services,
     * the outcome arrives later through onGpsStatus. Otherwise the settings-based check decides.
     */
    fun checkPlayServices() : Boolean {
        val gmsVersion = try {
            // A missing package yields 0, which is below the minimum and forces the settings-based
            // check.
            packageManager.getPackageInfo("com.google.android.gms", 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            checkPlayServicesEnabled = false
            0
        }

        if (GOOGLE_PLAY_SERVICES_MIN_VERSION <= gmsVersion) {
            if (!gpsEnabled) {
                try {
                    gpsHelper = GpsEnabler(this)
                    gpsHelper!!.turnGpsOn()
                } catch (e: NoClassDefFoundError) {
                    Log.e(tag, "google gms services not found", e)
                    return checkLocationAndServices()
                }
                // the result arrives later through the GPS listener
                return false
            }
            return true
        } else {
            return checkLocationAndServices()
        }
    }


    companion object {
        private const val REQ_GOOGLE_PLAY_SERVICES = 6670
        private const val GOOGLE_PLAY_SERVICES_MIN_VERSION = 11200000
    }
}
