/*
 * Polls the camera's server connection state on the calling thread until it is connected, a hard
 * error occurs, or the attempts run out. The result is reported through the callback. The attempt
 * counter is a shared `Ref.IntRef`, so the caller sees how many tries were used. A counter that is
 * already advanced makes a new task start from that count.
 */
package app.camera.calibrate

import android.util.Log
import app.image.EventBus
import com.brisazo.calibrate.connection.CameraResultCode
import com.brisazo.calibrate.connection.CameraException
import com.brisazo.calibrate.connection.model.ServerConnectionResponse
import kotlin.jvm.internal.Ref

class ConnectionPollingTask(
    private val viewModel: CameraListViewModel,
    private val retries: Ref.IntRef,
    private val maxAttempts: Int,
    private val saveMethod: Boolean,
    private val callback: (Boolean) -> Unit
) : ()-> Unit {
    override operator fun invoke () {
        // If `retries` already equals or exceeds `maxAttempts`, no read is made and
        // `callback(false)` fires at once.
        while (retries.element < maxAttempts) {
            val sdkResult =
                viewModel.cameraSDKManager.readDevice(ServerConnectionResponse::class)
            val exception = sdkResult.exceptionOrNull()
            // An offline, timeout or failed result stops polling after the reconnect dialog event
            // is sent, and the callback is never invoked on this path.
            if (exception is CameraException && (exception.responseType == CameraResultCode.DEV_OFFLINE_ERROR
                        || exception.responseType == CameraResultCode.TIMEOUT_ERROR || exception.responseType == CameraResultCode.FAILED)
            ) {
                EventBus.send("SHOW_RECONNECT_WITH_CAMERA_DIALOG")
                return
            }
            if (sdkResult.isSuccess) {
                val result: ServerConnectionResponse =
                    sdkResult.getOrNull()!!
                Log.v(CameraListViewModel.TAG, "Resp parsed to: $result")
                if (result.isConnected) {
                    // The connection method is stored only when the caller asked for it, and
                    // always before `callback(true)`, so the callback can read it.
                    if (saveMethod) viewModel.connectionMethodRes = result.connectionMethod
                    callback(true)
                    return
                }
            }
            // Each not-connected reply or other failed read costs one attempt and 4 s. With
            // maxAttempts 3, that is about 12 s before callback(false).
            retries.element++
            Thread.sleep(4000)
        }
        callback(false)
    }
}
