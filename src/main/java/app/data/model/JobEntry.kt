package app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.brisazo.data.model.JobObject

/**
 * jobObject is stored through Converters, since Room cannot persist it directly.
 */
@Entity
@TypeConverters(Converters::class)
class JobEntry constructor(
    var jobObject: JobObject,
    var timestamp: Long,
    var synced: Boolean
) {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var version: Int = 0
}
