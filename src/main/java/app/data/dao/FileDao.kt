/*
 * Room queries for photos waiting to be sent, kept in one table and told apart by jobType. Each
 * reader returns the unsent rows of one job type that are newer than a given time. insert returns
 * the row id, and setSnfSent later takes that id to flag the row as sent.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.model.FileEntry

@Dao
interface FileDao {

    /**
     * jobType 3 selects the replacement photos; the installation and calibration readers use 1 and
     * 2.
     */
    @Query("SELECT * FROM photo_to_send_snf_table WHERE sent = 0 AND timeStamp > :timeStamp AND jobType = 3")
    suspend fun getUnsentReplacementPhotos(timeStamp: Long): List<FileEntry>

    /**
     * Sent 0 counts as not sent here, and the timestamp bound is exclusive.
     */
    @Query("SELECT * FROM photo_to_send_snf_table WHERE sent = 0 AND timeStamp > :timeStamp AND jobType = 2")
    suspend fun getUnsentCalibrationPhotos(timeStamp: Long): List<FileEntry>

    @Query("SELECT * FROM photo_to_send_snf_table WHERE sent = 0 AND timeStamp > :timeStamp AND jobType = 1")
    suspend fun getUnsentInstallationPhotos(timeStamp: Long): List<FileEntry>

    /**
     * REPLACE overwrites any row with the same primary key; a new entry has id 0, so Room
     * generates a fresh id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(fileEntry: FileEntry): Long

    /**
     * Room re-emits this LiveData whenever photo_to_send_snf_table changes; the id match is exact.
     */
    @Query("SELECT * FROM photo_to_send_snf_table WHERE installationId = :installationId")
    fun getByInstallationId(installationId: String): LiveData<List<FileEntry>>

    /**
     * Once sent is 1, the row no longer appears in the unsent readers above.
     */
    @Query("UPDATE photo_to_send_snf_table SET sent = 1 WHERE id = :id")
    suspend fun setSnfSent(id: Long)
}
