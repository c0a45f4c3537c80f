/*
 * Records a job as finished, queues its frames for store-and-forward, then after a pause swaps the
 * bottom controls for the install confirmation and, after another pause, leaves the screen via
 * back press.
 */
package app.calibrate.camera.list

import android.view.View
import app.camera.calibrate.delayFor
import app.data.model.JobEntry
import app.photos.InstallationSetRepository
import app.receiver.AppContextHolder
import com.brisazo.data.model.JobObject

internal suspend fun CameraListFragment.finishJob(job: JobObject) {
    // Throws if AppContextHolder was never given a context.
    val context = AppContextHolder.appContext ?: throw IllegalStateException("Core module not initialized properly")
    InstallationSetRepository.getInstance(context).dao.insert(JobEntry(job, System.currentTimeMillis(), true))
    putAllFramesInStoreAndForward(job)
    delayFor(1000 * 3L)
    CameraListFragment.runOnUi(this) {
        binding!!.bottomLayout.visibility = View.GONE
        binding!!.installConfirmationInfo.visibility = View.VISIBLE
    }
    delayFor(1000 * 1L)
    // The safe call skips the back press if the fragment was detached during the delays.
    activity?.onBackPressed()
}
