package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.data.model.Account

@Dao
interface AccountDao {

    @Query("SELECT * FROM Account WHERE version <> :version")
    suspend fun getAll(version: Long): List<Account>

    /**
     * Returns the row id Room generated for the new account.
     */
    @Insert
    suspend fun insert(account: Account): Long

    @Query("DELETE FROM Account WHERE id = :id")
    suspend fun delete(id: Long)
}
