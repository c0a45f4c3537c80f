/*
 * Logs a MAC address and name with the current time as an Account row in the camera password log
 * store. Throws if the app context is missing.
 */
package app.calibrate.camera.list

import app.data.model.Account
import app.photos.CameraPasswordLogRepository
import app.receiver.AppContextHolder

suspend fun storeAndForward(macAddress: String, name: String) {
    val context = AppContextHolder.appContext ?: throw IllegalStateException("Core module not initialized properly")
    CameraPasswordLogRepository.getInstance(context).dao.insert(Account(macAddress, name, System.currentTimeMillis()))
}
