package app.camera.calibrate.ui

import android.content.Intent
import android.provider.Settings
import app.image.EventBus
import app.logging.LogSupport
import app.logging.ModuleType
import app.network.WifiListManager
import app.receiver.showActivityToastRes
import com.brisazo.calibrationtool.R
import com.brisazo.titan.calibrate.camera.activity.CameraActivity
import com.symetia.netdevice.STNetDeviceInfo
import com.symetia.netdevice.devtype.STLinkType
import com.brisazo.calibrate.connection.CameraSDKManager
import kotlin.concurrent.thread

/**
 * Rejoins the camera's Wi-Fi for CameraActivity.reconnectSilently. Once joined, the camera session
 * is opened again with the credentials kept after the first login. A failure runs silentFallback,
 * or, without one, shows the reconnect dialog again.
 */
class WifiReconnectCallback(
    private val activity: CameraActivity,
    private val silentFallback: (() -> Unit)?,
    private val manualConnect: Boolean
) : WifiListManager.ConnectionCallback {

    override fun onResult(connected: Boolean) {
        if (!connected) {
            onFailure()
            return
        }
        // The login blocks, so it runs off the thread that reports the connection.
        thread {
            val viewModel = activity.viewModel
            val deviceInfo = STNetDeviceInfo()
            deviceInfo.deviceIP = viewModel.ipAddress
            deviceInfo.deviceMediaPort = viewModel.port
            deviceInfo.username = viewModel.username
            deviceInfo.password = viewModel.password
            deviceInfo.linkType = STLinkType.LINK_N9M
            val response = synchronized(CameraSDKManager.instance.netDevice) {
                CameraSDKManager.instance.netDevice.loginDevice(deviceInfo, null)
            }
            LogSupport.writeLog(ModuleType.ACCOUNT_MANAGEMENT, "silentReconnect: camera login", errorCode = response.error)
            if (response.error != 0) {
                onFailure()
            } else if (manualConnect) {
                showActivityToastRes(activity, R.string.connected)
            }
        }
    }

    override fun onFailure() {
        LogSupport.writeLog(ModuleType.ACCOUNT_MANAGEMENT, "silentReconnect: not connected")
        val fallback = silentFallback
        if (fallback != null) fallback() else EventBus.send("SHOW_RECONNECT_WITH_CAMERA_DIALOG")
    }

    override fun timeout() = onFailure()

    /**
     * Settings.Panel needs Android 10 or later. CameraActivity reconnects again when the panel
     * returns RESULT_OK under request code 50005.
     */
    override fun onWifiDisabled() {
        activity.startActivityForResult(Intent(Settings.Panel.ACTION_WIFI), 50005)
    }
}
