/*
 * Resends stored camera password logs by passing a cutoff twelve days before now to dao.getUnsent
 * and posting each returned row with RetrofitSingleton.retrofitWithToken.upsertCameraPassLog.
 * getInstance lazily builds one shared instance around a DAO taken from the Room database.
 * tryToResendPasswordLogs is a suspend function, so it must be called from a coroutine.
 */
package app.photos

import android.app.AlarmManager
import android.content.Context
import android.util.Log

import com.brisazo.data.model.CameraPasswordLog
import com.brisazo.data.rest.RetrofitSingleton
import com.brisazo.data.room.TitanRoomDatabase

import app.data.dao.AccountDao

import java.net.UnknownHostException

class CameraPasswordLogRepository private constructor(val dao: AccountDao) {
    suspend fun tryToResendPasswordLogs(){
        // AlarmManager.INTERVAL_DAY is one day in milliseconds, so the cutoff is now minus 12 *
        // 86,400,000 = 1,036,800,000 ms.
        val timestamp=System.currentTimeMillis()-12*AlarmManager.INTERVAL_DAY
        val pendingPasswordLogs=dao.getUnsent(timestamp)
        pendingPasswordLogs.forEach {
            try {
                // The request body is built from the stored row's camera id, new password and
                // update time.
                val passwordLogEntity = CameraPasswordLog(cameraId = it.cameraId,
                    updatedPassword = it.updatedPassword, passwordUpdateTimestamp = it.passwordUpdateTimestamp)
                val response = RetrofitSingleton.retrofitWithToken.upsertCameraPassLog(passwordLogEntity)
                if (response.isSuccessful) {
                    Log.d(TAG,"stored camera password log sent successfully for ${it.cameraId} at ${it.passwordUpdateTimestamp}")
                    // The row is marked sent only after a successful response, so failed sends stay
                    // stored for a later call.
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
            CameraPasswordLogRepository::class.java.simpleName

        @Volatile
        private var instance: CameraPasswordLogRepository? = null

        /**
         * Double-checked locking: the volatile read avoids the lock once an instance exists, and
         * the second check inside synchronized stops two threads from each building one.
         */
        fun getInstance(context: Context)=instance?: synchronized(this){
            instance ?: CameraPasswordLogRepository(TitanRoomDatabase.getInstance(context).cameraPasswordLogDao()).also{instance=it}
        }
    }
}
