/*
 * Room queries for stored installation sets: reads unsent sets stored after a time, either all of
 * them or only configurations, inserts sets, and flags one as sent by id.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.model.JobEntry

@Dao
interface JobDao {

    /**
     * Only unsent configuration sets stored strictly after the timestamp are returned.
     */
    @Query("SELECT * FROM installation_set_snf_table WHERE sent = 0 AND storedDateTimestamp > :timestamp AND isConfiguration = 1")
    suspend fun getUnsentConfigurations(timestamp: Long): List<JobEntry>

    /**
     * Unlike getUnsentConfigurations, this returns both configuration and non-configuration sets.
     */
    @Query("SELECT * FROM installation_set_snf_table WHERE sent = 0 AND storedDateTimestamp > :timestamp")
    suspend fun getUnsent(timestamp: Long): List<JobEntry>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(jobEntry: JobEntry): Long

    @Query("UPDATE installation_set_snf_table SET sent = 1 WHERE id = :id")
    suspend fun setSnfSent(id: Long)
}
