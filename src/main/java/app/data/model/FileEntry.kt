package app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class FileEntry constructor(
    var pathToFile: String,
    var installationId: String,
    var timestamp: Long,
    var status: Int
) {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var version: Int = 0

    /**
     * Empty defaults; status 0 is what FileDao.getPending treats as pending.
     */
    constructor() : this("", "", 0L, 0)
}
