/*
 * Uploads one photo for the job's installation. When the upload result holds an exception, the
 * file path, installation id and job status are queued through storeAndForwardAction. A null
 * installationId throws.
 */
package app.install.viewmodel

import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.io.File

internal suspend fun InstallAttachmentsViewModel.sendPhotoAction(photoUri: Uri) {
    jobObject.installationId!!.let { installationId ->
        val photoFile = File(photoUri.path!!)
        val status = jobObject.status
        val sendResult = installRepository.sendPhoto(installationId, photoFile, status)
        if (sendResult.exceptionOrNull() != null) {
            val fileName = photoFile.absolutePath
            viewModelScope.launch {
                // Store photo to send queue, to be sent later, when we get connection
                storeAndForwardAction(fileName, installationId, status)
            }
        }
        // Progress is set to true whether the photo was sent or queued.
        mutableProgress.value = true
    }
}
