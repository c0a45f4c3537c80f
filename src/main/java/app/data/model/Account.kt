/*
 * Room row for a camera password change: Room generates id on insert, and sent stays 0 until
 * AccountDao.setSnfSent sets it to 1.
 */
package app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "camera_password_log_snf_table")
class Account constructor(
    @JvmField
    var cameraId: String,
    @JvmField
    var updatedPassword: String,
    @JvmField
    var passwordUpdateTimestamp: Long
) {
    @PrimaryKey(autoGenerate = true)
    @JvmField
    var id: Long = 0
    @JvmField
    var sent: Int = 0

    constructor() : this("", "", 0L)
}
