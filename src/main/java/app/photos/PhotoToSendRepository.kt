/*
 * Keeps photo records in a local DAO and uploads the ones still waiting to be sent. Each upload
 * entry point loads a set of rows (calibration through fetchRecentWithDefault, installation and
 * replacement through unsent queries bounded by a cutoff of DAYS before now) and hands them to
 * tryUploadPhotos. That method sends each file that still exists and marks its row sent on
 * success. getInstance lazily builds one shared repository around the Room database's photo DAO.
 */
package app.photos

import android.content.Context
import android.util.Log
import app.data.dao.FileDao
import app.data.model.FileEntry
import app.receiver.fetchRecentWithDefault
import com.brisazo.data.rest.uploadPhotoToJobEasierWay
import com.brisazo.data.room.TitanRoomDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.io.File
import java.net.UnknownHostException

class PhotoToSendRepository(val photoDao: FileDao,
                               dispatcher: CoroutineDispatcher = Dispatchers.IO) {

    suspend fun savePhoto(photo: FileEntry) {
        photoDao.insert(photo)
    }

    suspend fun uploadCalibrationPhotos() {
        val photos = photoDao.fetchRecentWithDefault()
        tryUploadPhotos(photos)
    }

    suspend fun uploadInstallationPhotos() {
        // The cutoff is now minus DAYS, e.g. a clock of 2,000,000,000,000 gives 1,998,963,200,000;
        // how rows compare to it is decided by the DAO query.
        val photos = photoDao.getUnsentInstallationPhotos(System.currentTimeMillis() - DAYS)
        tryUploadPhotos(photos)
    }

    /**
     * Photos are sent one at a time in list order; an exception for one photo is caught and
     * printed, so the loop goes on with the rest.
     */
    suspend fun tryUploadPhotos(photos: List<FileEntry>) {
        photos.forEach { photo ->
            val file = File(photo.pathToFile)
            Log.d(TAG, "stored photo about to send: ${file.absolutePath}")
            if (file.exists()) {
                try {
                    val response = uploadPhotoToJobEasierWay(photo.installationId, file, photo.jobType)
                    // A non-successful response is neither logged nor marked, so the row is
                    // offered again on the next call.
                    if (response.isSuccessful) {
                        Log.d(TAG, "stored ${photo.jobType} photo send successfully: ${file.absolutePath}")
                        // The row is marked sent only after a successful response, so failed uploads
                        // are kept for the next attempt.
                        photoDao.setSnfSent(photo.id)
                    }
                } catch (e: UnknownHostException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // A missing file is only logged; its row is never marked sent.
                Log.e(TAG, "stored photo to send file doesn't exist: ${file.absolutePath}")
            }
        }
    }

    suspend fun uploadReplacementPhotos() {
        val photos = photoDao.getUnsentReplacementPhotos(System.currentTimeMillis() - DAYS)
        tryUploadPhotos(photos)
    }

    companion object Factory {
        /**
         * Volatile lets the unlocked read in getInstance see an instance only after it is fully
         * assigned.
         */
        @Volatile
        private var instance: PhotoToSendRepository? = null
        private val TAG = PhotoToSendRepository::class.java.simpleName

        // 12 days in milliseconds
        private const val DAYS = 1036800000L

        /**
         * Double-checked locking: a fast unlocked read, then a recheck under the lock, so
         * concurrent first callers create just one repository.
         */
        fun getInstance(context: Context): PhotoToSendRepository {
            val i = instance
            if (i != null) {
                return i
            }

            synchronized(this) {
                val existing = instance
                if (existing != null) {
                    return existing
                }
                // The local val shadows the field, so this.instance on the next line is what
                // stores it.
                val instance = PhotoToSendRepository(TitanRoomDatabase.getInstance(context).photoToSendDao())
                this.instance = instance
                return instance
            }
        }
    }
}
