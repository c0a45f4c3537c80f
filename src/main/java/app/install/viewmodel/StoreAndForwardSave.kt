package app.install.viewmodel

import app.data.model.FileEntry
import app.photos.PhotoToSendRepository
import app.receiver.AppContextHolder

class StoreAndForwardSave(private val path: String, private val body: String) {
    suspend operator fun invoke() {
        // Throws instead of silently dropping the entry when no app context has been set.
        val context = AppContextHolder.appContext?: throw IllegalStateException("Core module not initialized properly")
        val saver = PhotoToSendRepository.getInstance(context)
        val entry = FileEntry(path, body, System.currentTimeMillis(), 1)
        saver.savePhoto(entry)
    }
}
