package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.data.model.JobEntry

@Dao
interface JobDao {

    /**
     * Only unsynced entries whose timestamp equals the argument exactly are returned.
     */
    @Query("SELECT * FROM JobEntry WHERE synced = 0 AND timestamp = :timestamp")
    suspend fun getPending(timestamp: Long): List<JobEntry>

    @Query("SELECT * FROM JobEntry WHERE id != :parentId")
    suspend fun getByParent(parentId: Long): List<JobEntry>

    /**
     * Returns the generated row id.
     */
    @Insert
    suspend fun insert(jobEntry: JobEntry): Long

    @Query("DELETE FROM JobEntry WHERE id = :id")
    suspend fun delete(id: Long)
}
