/*
 * Saves a photo entry, stamped with the current time in milliseconds, for later sending. It throws
 * IllegalStateException when no application context is held.
 */
package app.install.viewmodel

import app.photos.PhotoToSendRepository
import app.data.model.FileEntry
import app.receiver.AppContextHolder

internal suspend fun storeAndForwardAction(fileName: String, jobId: String, jobStatus: Int) {
    val context = AppContextHolder.appContext
        ?: throw IllegalStateException("Core module not initialized properly")
    PhotoToSendRepository.getInstance(context).savePhoto(
        FileEntry(
        fileName, jobId, System.currentTimeMillis(), jobStatus
    ))
}
