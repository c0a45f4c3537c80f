package app.data.model

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.brisazo.data.model.JobObject

/**
 * jobObject is stored embedded, one column per field, since Room cannot persist it directly.
 */
@Entity(tableName = "installation_set_snf_table")
class JobEntry constructor(
    @Embedded
    @JvmField
    var jobObject: JobObject,
    @ColumnInfo(name = "storedDateTimestamp")
    @JvmField
    var storedDateTimestamp: Long,
    @ColumnInfo(name = "isConfiguration")
    @JvmField
    var isConfiguration: Boolean
) {
    @PrimaryKey(autoGenerate = true)
    @JvmField
    var id: Long = 0
    @ColumnInfo(name = "sent")
    @JvmField
    var sent: Int = 0
}
