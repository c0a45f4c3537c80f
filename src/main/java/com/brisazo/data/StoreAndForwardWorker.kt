/*
 * Runs as a WorkManager worker that retries sending stored data: installation sets, installation,
 * calibration and replacement photos, and camera password logs. doWork blocks its worker thread in
 * runBlocking using the scope's IO context, calls each repository singleton in a fixed order, and
 * then reports success.
 */
package com.brisazo.data

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.photos.CameraPasswordLogRepository
import app.photos.InstallationSetRepository
import app.photos.PhotoToSendRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking

class StoreAndForwardWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    companion object {
        val TAG: String = StoreAndForwardWorker::class.java.name
    }

    private val job = Job()
    /**
     * The resending runs on the IO dispatcher; doWork waits for it.
     */
    private val scope = CoroutineScope(Dispatchers.IO + job)

    override fun doWork(): Result {
        Log.v(TAG, "Start doing work - check store and forward")
        // Resending runs in the background; the work reports success only once it has finished
        runBlocking(scope.coroutineContext) {
            Log.i(TAG, "tryToResendRequests: every 10 min")
            // These calls run one after another in the blocking coroutine, so a slow repository
            // call delays every call after it.
            InstallationSetRepository.getInstance(applicationContext).tryToResendInstallationSets()
            PhotoToSendRepository.getInstance(applicationContext).uploadInstallationPhotos()
            PhotoToSendRepository.getInstance(applicationContext).uploadCalibrationPhotos()
            PhotoToSendRepository.getInstance(applicationContext).uploadReplacementPhotos()
            CameraPasswordLogRepository.getInstance(applicationContext).tryToResendPasswordLogs()
        }

        // Success is returned however many items were delivered; only an exception thrown by a
        // repository call would leave doWork without reaching this line.
        return Result.success()
    }


}
