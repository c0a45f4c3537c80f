/*
 * Room queries for camera password change records: reads the unsent ones stored after a given
 * time, inserts new ones, and marks one as sent by its id.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.model.Account

@Dao
interface AccountDao {

    @Query("SELECT * FROM camera_password_log_snf_table WHERE sent = 0 AND passwordUpdateTimestamp > :timestamp")
    suspend fun getUnsent(timestamp: Long): List<Account>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(account: Account): Long

    /**
     * The id is the value that insert returns for the row.
     */
    @Query("UPDATE camera_password_log_snf_table SET sent = 1 WHERE id = :id")
    suspend fun setSnfSent(id: Long)
}
