package app.install

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.install.attachments.AllDevicesFragment
import app.data.repository.AuthenticationRepository
import app.photos.ResponseMapper
import app.receiver.AppContextHolder
import app.ui.adapter.JobListAdapter
import com.brisazo.calibrationtool.R
import com.brisazo.data.rest.RetrofitSingleton
import com.brisazo.titan.calibrate.connection.activity.WifiListActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.Backend
import java.time.Duration

/** Lets the main looper and the network run until the condition holds. */
fun waitUntil(condition: () -> Boolean) {
    repeat(1000) {
        if (condition()) return
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
    fail("the screen did not get there")
}

/**
 * Logs in with the technical account as the app does (the Wi-Fi list's class name is what the
 * calibration button opens) and starts the installation area as Android would.
 */
fun startInstallArea(allDevices: Boolean): InstallActivity {
    Backend.server
    val app = RuntimeEnvironment.getApplication()
    AppContextHolder.appContext = app
    runBlocking {
        AuthenticationRepository(RetrofitSingleton.retrofitWithToken, ResponseMapper())
            .loginWithPermissions("installCalibration", "YOUR_API_PASSWORD", WifiListActivity::class.java.name)
    }
    val intent = Intent(app, InstallActivity::class.java).putExtra("ALL_DEVICES_CLICKED_INTENT", allDevices)
    return Robolectric.buildActivity(InstallActivity::class.java, intent).setup().get()
}

fun InstallActivity.shown() = supportFragmentManager.findFragmentById(R.id.fragmentContainer)

/** The device ids the device list shows. */
fun InstallActivity.listed(): List<String> =
    (findViewById<RecyclerView>(R.id.wifiListRecyclerView).adapter as JobListAdapter).jobs.map { it.deviceId }

/** Taps the device's row in the device list. */
fun InstallActivity.tap(deviceId: String) {
    val list = findViewById<RecyclerView>(R.id.wifiListRecyclerView)
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 5000)
    list.findViewHolderForAdapterPosition(listed().indexOf(deviceId))!!.itemView.performClick()
    waitUntil { shown() !is AllDevicesFragment }
}
