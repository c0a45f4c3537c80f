package testsupport

import android.os.Looper
import app.camera.calibrate.CameraListViewModel
import app.camera.calibrate.CameraViewModelProvider
import app.logging.AppContext
import app.receiver.AppContextHolder
import app.receiver.image.PreferencesHolder
import com.symetia.manager.STManager
import com.symetia.netdevice.STNetDeviceInfo
import com.symetia.netdevice.devtype.STLinkType
import com.symetia.rmmiddleware.RMNetSDK
import com.brisazo.calibrate.connection.CameraSDKManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * A camera session as the Wi-Fi list leaves it: a fresh stand-in recorder, logged in through the
 * SDK wrapper, its cameras loaded by the app's view model and the credentials kept.
 */
object CameraSession {
    const val OLD_PASSWORD = "Rest-2023!"

    fun open(password: String = OLD_PASSWORD): CameraListViewModel {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.appContext = app
        AppContext.context = app
        PreferencesHolder.preferences = null
        RMNetSDK.reset()
        STManager.initMiddleWare()
        val info = STNetDeviceInfo()
        info.deviceIP = "127.0.0.1"
        info.deviceMediaPort = 9006
        info.username = "admin"
        info.password = password
        info.linkType = STLinkType.LINK_N9M
        check(CameraSDKManager.instance.netDevice.loginDevice(info, null).error == 0)
        val viewModel = CameraViewModelProvider.createFactory(app).create(CameraListViewModel::class.java)
        viewModel.cameraAuthenticationRepository.cameraAccess = null
        reload(viewModel)
        viewModel.setCredentials("127.0.0.1", 9006, "admin", password)
        viewModel.rawCameraName = "ST-CAM0042"
        return viewModel
    }

    /** Loads the camera list from the recorder again, as after a new login. */
    fun reload(viewModel: CameraListViewModel) {
        val loaded = CompletableFuture<Boolean>()
        viewModel.requestList(object : CameraListViewModel.CameraListener {
            override fun onResult(result: Boolean) {
                loaded.complete(result)
            }
        })
        check(loaded.get(20, TimeUnit.SECONDS)) { "camera list not loaded" }
    }

    /**
     * Holds the SDK's device lock on another thread, as a slow device call does, until the
     * returned release runs (at most 5 s); release tells whether it came before those 5 s.
     */
    fun holdDevice(): () -> Boolean {
        val held = CountDownLatch(1)
        val released = CountDownLatch(1)
        var inTime = false
        val holder = thread {
            synchronized(CameraSDKManager.instance.netDevice) {
                held.countDown()
                inTime = released.await(5, TimeUnit.SECONDS)
            }
        }
        held.await()
        return { released.countDown(); holder.join(); inTime }
    }

    /**
     * Runs the main looper, its clock moving on, until the condition holds; background work posts
     * back to it.
     */
    fun waitFor(timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            Thread.sleep(20)
        }
    }
}
