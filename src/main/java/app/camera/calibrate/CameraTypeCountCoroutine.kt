/*
 * Reads the device info, retries the read a few times with short pauses, and then loads the camera
 * list. Each read result goes to the view model's `getCameraTypeAndCount(result)` overload. The
 * background reads must finish before `loadCameraList` runs.
 */
package app.camera.calibrate

import android.util.Log
import com.brisazo.calibrate.connection.CameraSDKManager
import app.vehicle.model.CarModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun CameraListViewModel.getCameraTypeAndCount(listener: CameraListViewModel.CameraListener) {
    readDeviceInfoAndLoadCameras(listener)
}

private suspend fun CameraListViewModel.readDeviceInfoAndLoadCameras(
    listener: CameraListViewModel.CameraListener
) {
    try {
        // The deferred runs in its own IO scope, and `await` rethrows anything thrown inside it,
        // so an UnsupportedOperationException from a read reaches the catch below.
        val job = CoroutineScope(Dispatchers.IO).async {
            var triesLeft = 3
            //get device info
            var result = withContext(Dispatchers.IO) {
                CameraSDKManager.instance.netDevice.getDevInfoEX()
            }
            Log.d("getCameraTypeAndCount", "before loop")
            getCameraTypeAndCount(result)
            // There are at most three further reads, each 400 ms after the last, so the retries
            // add at most about 1.2 s of delay.
            while (!(result.error != 0
                        && mdvrType != CarModel.OTHER
                        ) && triesLeft > 0) {
                delay(400)
                triesLeft--
                result = withContext(Dispatchers.IO) {
                    CameraSDKManager.instance.netDevice.getDevInfoEX()
                }
                getCameraTypeAndCount(result)
            }
        }
        job.await()
        // This runs only after the read job has ended without throwing; the handled exception
        // skips the camera list load.
        loadCameraList(listener)
    } catch (e: UnsupportedOperationException) {
        Log.v("getCameraTypeAndCount", "UnsupportedOperationException handled !")
    }
}
