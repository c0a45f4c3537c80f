/*
 * Exercises the photo and installation-set DAOs of the Room database against a cutoff twelve days
 * back. Rows are inserted with a kind, a time and, for some, a sent mark. Each unsent query must
 * then return only its own kind, newer than the cutoff and not marked sent.
 */
package app.data.dao

import android.app.AlarmManager
import android.app.Application
import app.data.model.FileEntry
import app.data.model.JobEntry
import app.photos.InstallationSetRepository
import app.receiver.fetchRecentWithDefault
import com.brisazo.data.model.JobObject
import com.brisazo.data.room.TitanRoomDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SnfDaoTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun unsentReadsPickOnlyNotSentRowsOfTheirKindFromTheLastTwelveDays() = runBlocking {
        val db = TitanRoomDatabase.getInstance(app)
        val now = System.currentTimeMillis()
        // INTERVAL_DAY is one day in milliseconds, so since lies 12 days before now. A row stamped
        // since - 60_000 falls one minute before the cutoff and is excluded.
        val since = now - 12 * AlarmManager.INTERVAL_DAY
        val photos = db.photoToSendDao()
        // One photo of each type 1 to 3. Type 1 must come back from the installation read, type 2
        // from fetchRecentWithDefault and type 3 from the replacement read.
        for (type in 1..3) photos.insert(FileEntry("/dao/p$type.jpg", "inst-dao", now, type))
        photos.insert(FileEntry("/dao/old.jpg", "inst-dao", since - 60_000, 2))
        // The id returned by insert is passed to setSnfSent, so this type-2 row is marked sent and
        // must not appear in any read.
        photos.setSnfSent(photos.insert(FileEntry("/dao/sent.jpg", "inst-dao", now, 2)))
        // Only this test's rows are kept, so other rows in the shared database do not change the
        // lists.
        fun List<FileEntry>.paths() = filter { it.installationId == "inst-dao" }.map { it.pathToFile }
        assertEquals(listOf("/dao/p1.jpg"), photos.getUnsentInstallationPhotos(since).paths())
        assertEquals(listOf("/dao/p2.jpg"), photos.fetchRecentWithDefault().paths())
        assertEquals(listOf("/dao/p3.jpg"), photos.getUnsentReplacementPhotos(since).paths())

        val sets = db.installationSetDao()
        sets.insert(JobEntry(JobObject("dao-config", null, null, null, null, null), now, true))
        sets.insert(JobEntry(JobObject("dao-install", null, null, null, null, null), now, false))
        sets.setSnfSent(sets.insert(JobEntry(JobObject("dao-sent", null, null, null, null, null), now, true)))
        fun List<JobEntry>.devices() = map { it.jobObject.deviceId }.filter { it.startsWith("dao-") }
        // getNotSentSets returns only the set inserted with true, while getUnsent(since) returns
        // both unsent sets and skips the one marked sent.
        assertEquals(listOf("dao-config"), InstallationSetRepository.getInstance(app).getNotSentSets().devices())
        assertEquals(listOf("dao-config", "dao-install"), sets.getUnsent(since).devices())
    }
}
