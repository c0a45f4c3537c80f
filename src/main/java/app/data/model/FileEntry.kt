package app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "photo_to_send_snf_table")
class FileEntry constructor(
    @JvmField
    var pathToFile: String,
    @JvmField
    var installationId: String,
    @JvmField
    var timeStamp: Long,
    @JvmField
    var jobType: Int
) {
    @PrimaryKey(autoGenerate = true)
    @JvmField
    var id: Long = 0
    @JvmField
    var sent: Int = 0

    /**
     * Empty defaults; sent 0 is what the FileDao reads treat as not sent yet.
     */
    constructor() : this("", "", 0L, 0)
}
