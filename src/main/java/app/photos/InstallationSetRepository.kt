/*
 * Resends locally stored installation jobs through
 * RetrofitSingleton.retrofitWithToken.updateAndSaveJob. It has two entry points that read rows
 * from different DAO queries: getUnsentConfigurations through getNotSentSets, and getUnsent
 * directly. Both use a twelve-day cutoff. Each entry point then sends every row's jobObject and
 * marks that row with setSnfSent on a successful response. getInstance lazily creates one instance
 * from the Room database, and all callers share it. All methods are suspend functions and need a
 * coroutine.
 */
package app.photos

import android.app.AlarmManager
import android.content.Context
import android.util.Log

import com.brisazo.data.rest.RetrofitSingleton
import com.brisazo.data.room.TitanRoomDatabase

import app.data.dao.JobDao
import app.data.model.JobEntry

import java.net.UnknownHostException

class InstallationSetRepository private constructor(
                                                    val dao: JobDao
) {
    /**
     * Public, so callers can read the pending configuration rows without sending them;
     * tryToResendConfigurationsSets uses it as its row source.
     */
    suspend fun getNotSentSets(): List<JobEntry> {
        // Cutoff is twelve days before now, passed to dao.getUnsentConfigurations.
        val timestamp=System.currentTimeMillis()-12*AlarmManager.INTERVAL_DAY
        return dao.getUnsentConfigurations(timestamp) }

    /**
     * Each job is sent separately, and caught exceptions only skip that job. A row is marked sent
     * only on a successful response, so unsent jobs remain for the next call.
     */
    suspend fun tryToResendConfigurationsSets() =
        getNotSentSets().forEach {
            try {
                // The stored jobObject is sent as is; its deviceId appears only in the log line.
                val response = RetrofitSingleton.retrofitWithToken.updateAndSaveJob(it.jobObject)
                if (response.isSuccessful) {
                    Log.d(
                        TAG,
                        "stored installationSet as finished Job sent successfully for ${it.jobObject.deviceId}"
                    )
                    dao.setSnfSent(it.id)
                }
            } catch (e: UnknownHostException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    suspend fun tryToResendInstallationSets() {
        // Worked: 12 * INTERVAL_DAY = 1,036,800,000 ms, so a call at time t passes t -
        // 1,036,800,000 to dao.getUnsent.
        val timestamp=System.currentTimeMillis()-12*AlarmManager.INTERVAL_DAY
        // Same send-then-mark pattern, with the same twelve-day cutoff, but rows come from
        // dao.getUnsent.
        dao.getUnsent(timestamp).forEach {
            try {
                val response = RetrofitSingleton.retrofitWithToken.updateAndSaveJob(it.jobObject)
                if (response.isSuccessful) {
                    Log.d(
                        TAG,
                        "stored installationSet as finished Job sent successfully for ${it.jobObject.deviceId}"
                    )
                    dao.setSnfSent(it.id)
                }

            } catch (e: UnknownHostException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
    companion object {
        private val TAG: String =
            InstallationSetRepository::class.java.simpleName

        @Volatile
        private var instance: InstallationSetRepository? = null

        /**
         * Same double-checked locking as above: the volatile field is read without the lock, and
         * the second null check inside synchronized ensures only one instance is stored.
         */
        fun getInstance(context: Context) = instance ?: synchronized(this) {
            instance ?: InstallationSetRepository(
                    TitanRoomDatabase.getInstance(context).installationSetDao()).also {
                    instance = it
                }
            }
    }
}
