package app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.data.model.FileEntry

@Dao
interface FileDao {

    @Query("SELECT * FROM FileEntry WHERE status <> :status")
    suspend fun getAll(status: Long): List<FileEntry>

    /**
     * Status 0 counts as pending here, and the timestamp must match exactly.
     */
    @Query("Select * FROM FileEntry WHERE status = 0 AND timestamp = :timestamp")
    suspend fun getPending(timestamp: Long): List<FileEntry>

    @Query("SELECT * FROM FileEntry WHERE id != :parentId")
    suspend fun getByParent(parentId: Long): List<FileEntry>

    @Insert
    suspend fun insert(fileEntry: FileEntry): Long

    /**
     * Room re-emits this LiveData whenever the FileEntry table changes; the path match is exact.
     */
    @Query("SELECT * FROM FileEntry WHERE pathToFile = :path")
    fun observeByPath(path: String): LiveData<List<FileEntry>>?

    @Query("DELETE FROM FileEntry WHERE id = :id")
    suspend fun delete(id: Long)
}
