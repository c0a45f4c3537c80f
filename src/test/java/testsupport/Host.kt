package testsupport

import android.app.Activity
import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.SupplicantState
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.network.WifiListManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowWifiInfo
import java.net.InetAddress
import java.time.Duration

/**
 * Plays Android's part around the app through Robolectric's shadows: Play services and location,
 * the Wi-Fi networks around, answers to permission requests, the network the phone joins.
 * The Wi-Fi manager is the one the app holds (WifiListManager keeps the first it got).
 */
object Host {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Play services installed (the GPS check's path) and location on. */
    fun locationOn() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.google.android.gms"
            @Suppress("DEPRECATION")
            versionCode = 11200000
            applicationInfo = ApplicationInfo().apply { packageName = "com.google.android.gms" }
        })
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    /** The networks a scan finds; Android broadcasts them when the app scans. */
    fun networksAround(vararg ssids: String) {
        shadowOf(WifiListManager.wifiManager).setScanResults(ssids.mapIndexed { i, ssid ->
            @Suppress("DEPRECATION")
            ScanResult().apply { SSID = ssid; BSSID = "02:00:00:00:00:0$i"; capabilities = "[ESS]" }
        })
    }

    /** Android's answer to the activity's last permission request: all granted. */
    fun grantRequestedPermissions(activity: Activity) {
        val request = shadowOf(activity).lastRequestedPermission
        // The system's permission dialog, recorded as a started activity, is done with.
        if (shadowOf(activity).peekNextStartedActivity()?.action == PackageManager.ACTION_REQUEST_PERMISSIONS) {
            shadowOf(activity).nextStartedActivity
        }
        if (shadowOf(activity).peekNextStartedActivityForResult()?.intent?.action == PackageManager.ACTION_REQUEST_PERMISSIONS) {
            shadowOf(activity).nextStartedActivityForResult
        }
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
        )
    }

    /** The phone joins ssid with address ip, and Android answers the app's network request. */
    fun joinNetwork(ssid: String, ip: String) {
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID(ssid)
        shadowOf(info).setBSSID("02:00:00:00:01:00")
        shadowOf(info).setInetAddress(InetAddress.getByName(ip))
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED)
        shadowOf(WifiListManager.wifiManager).setConnectionInfo(info)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).networkCallbacks.toList().forEach { it.onAvailable(ShadowNetwork.newInstance(100)) }
    }

    /** Lets the app run (main-thread tasks with their delays, other threads) until done() or 15 s. */
    fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** The activity the app started last, created and shown as Android would. */
    fun <T : Activity> startedActivity(): T {
        val intent = shadowOf(app).nextStartedActivity ?: error("no activity started")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The texts the screen shows, top to bottom. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
