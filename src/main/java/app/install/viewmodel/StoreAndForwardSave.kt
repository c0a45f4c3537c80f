/*
 * Saves a photo path and job id, stamped with the current time in milliseconds, through
 * PhotoToSendRepository; throws IllegalStateException when AppContextHolder holds no context.
 */
package app.install.viewmodel

import app.data.model.FileEntry
import app.photos.PhotoToSendRepository
import app.receiver.AppContextHolder

class StoreAndForwardSave(private val photoPath: String, private val jobId: String) {
    suspend operator fun invoke() {
        val context = AppContextHolder.appContext?: throw IllegalStateException("Core module not initialized properly")
        val saver = PhotoToSendRepository.getInstance(context)
        val entry = FileEntry(photoPath, jobId, System.currentTimeMillis(), 1)
        saver.savePhoto(entry)
    }
}
