package app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class Account constructor(
    var cameraId: String,
    var updatedPassword: String,
    var timestamp: Long
) {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var version: Int = 0

    /**
     * Empty defaults; id 0 lets Room generate the key on insert.
     */
    constructor() : this("", "", 0L)
}
