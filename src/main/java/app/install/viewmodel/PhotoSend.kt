/*
 * Uploads one photo file for a job and publishes the result to mutablePhotoUploadResult: 200 on
 * success, the HTTP status on a non-2xx response, -2 for an unresolved host and -1 for any other
 * exception.
 */
package app.install.viewmodel

import app.logging.LogSupport
import app.logging.ModuleType
import com.brisazo.data.rest.uploadPhotoToJobEasierWay
import java.io.File
import java.net.HttpURLConnection
import java.net.UnknownHostException

class PhotoSend(private val viewModel: InstallDeviceViewModel, private val jobId: String, private val photoFile: File) {

    /**
     * Every failure path hands the file path and jobId to putInStoreAndForward: a non-2xx response, an
     * unresolved host, or any other exception.
     */
    suspend operator fun invoke() {
        try {
            val response = uploadPhotoToJobEasierWay(jobId, photoFile, 1)
            if (response.isSuccessful) viewModel.mutablePhotoUploadResult.value = HttpURLConnection.HTTP_OK
            else {
                viewModel.mutablePhotoUploadResult.value = response.code()
                // On a non-2xx response the code is published before queuing, whereas both
                // exception branches queue first and publish afterward.
                viewModel.putInStoreAndForward(photoFile.absolutePath, jobId)
            }
        } catch (e: UnknownHostException) {
            LogSupport.writeLog(ModuleType.INSTALLATION_PROCESS,"sendPhoto :",e)
            viewModel.putInStoreAndForward(photoFile.absolutePath, jobId)
            viewModel.mutablePhotoUploadResult.value = -2
        } catch (e: Exception) {
            LogSupport.writeLog(ModuleType.INSTALLATION_PROCESS,"sendPhoto :",e)
            viewModel.putInStoreAndForward(photoFile.absolutePath, jobId)
            viewModel.mutablePhotoUploadResult.value = -1
        }
    }
}
