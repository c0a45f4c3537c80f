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
import kotlinx.coroutines.launch

class StoreAndForwardWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    companion object {
        val TAG: String = StoreAndForwardWorker::class.java.name
    }

    private val job = Job()
    /**
     * Work launched here keeps running on the IO dispatcher after doWork returns.
     */
    private val scope = CoroutineScope(Dispatchers.IO + job)

    override fun doWork(): Result {
        Log.v(TAG, "Start doing work - check store and forward")
        // Resending runs in the background; the work reports success without waiting for it
        scope.launch {
            Log.i(TAG, "tryToResendRequests: every 10 min")
            // Steps run in order in one coroutine, so an exception in one skips every later step.
            InstallationSetRepository.getInstance(applicationContext).tryToResendInstallationSets()
            PhotoToSendRepository.getInstance(applicationContext).uploadInstallationPhotos()
            PhotoToSendRepository.getInstance(applicationContext).uploadCalibrationPhotos()
            PhotoToSendRepository.getInstance(applicationContext).uploadReplacementPhotos()
            CameraPasswordLogRepository.getInstance(applicationContext).tryToResendPasswordLogs()
        }

        return Result.success()
    }


}
