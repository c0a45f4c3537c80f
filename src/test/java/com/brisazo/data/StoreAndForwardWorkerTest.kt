/*
 * Checks that StoreAndForwardWorker keeps queued rows unsent while no backend answers. Once a
 * backend is up on the same port, it must deliver a saved job, its photo and a camera password
 * log, and mark each one sent. A second class restarts TitanApplication with a stored session to
 * check that the run enqueued at start is taken up only with an unexpired token. Rows go in
 * through the app's repositories, WorkManager runs the worker, and the sent column of the three
 * store-and-forward tables is read straight from the Room database.
 */
package com.brisazo.data

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.data.model.Account
import app.data.model.FileEntry
import app.data.model.JobEntry
import app.photos.CameraPasswordLogRepository
import app.photos.InstallationSetRepository
import app.photos.PhotoToSendRepository
import app.receiver.UserSession
import com.brisazo.data.model.Credentials
import com.brisazo.data.model.JobObject
import com.brisazo.data.rest.RetrofitSingleton
import com.brisazo.data.room.TitanRoomDatabase
import com.brisazo.titan.TitanApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.BackendServer
import testsupport.Backend
import testsupport.Host
import java.io.File
import java.net.ServerSocket
import java.nio.file.Path

/**
 * The stand-in is first down, then up on the same port. RetrofitSingleton keeps the base URL it was
 * first built with, so this class runs in a sandbox of its own (instrumentedPackages differs) where
 * Retrofit is first built here, against a port this test picks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.brisazo.data.rest"])
class StoreAndForwardWorkerTest {

    /**
     * One application instance for the whole test; the repositories, the database and WorkManager
     * are all bound to it.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun queuedRowsStayWhileTheBackendIsDownAndAreDeliveredAndMarkedSentOnceItIsUp() {
        // Binding port 0 and closing the socket yields a free port on which nothing listens until
        // the server starts below.
        val port = ServerSocket(0).use { it.localPort }
        // Kept so that finally can restore the property for later tests in the same JVM.
        val previousUrl = System.getProperty("backend.url")
        System.setProperty("backend.url", "http://127.0.0.1:$port/api/auth/")
        var server: BackendServer? = null
        try {
            // Three bytes are enough, because only the file's name is compared on the server.
            val frame = File(app.filesDir, "frame-saf.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
            // The installationId ties this job to the photo row queued below.
            val job = JobObject("4612345679", "Truck SAF", null, null, null, null, installationId = "inst-saf-1")
            runBlocking {
                InstallationSetRepository.getInstance(app).dao.insert(JobEntry(job, System.currentTimeMillis(), true))
                PhotoToSendRepository.getInstance(app).savePhoto(FileEntry(frame.absolutePath, "inst-saf-1", System.currentTimeMillis(), 2))
                // One row per store-and-forward table, so sentFlags can read each table's first
                // row.
                CameraPasswordLogRepository.getInstance(app).dao.insert(Account("00:11:22:33:44:55", "newPass1", System.currentTimeMillis()))
            }
            // Confirms the rows reached the on-disk titan_database before any worker run.
            assertTrue(app.getDatabasePath("titan_database").exists())
            // Initialised here unless the manifest's startup provider already did it.
            runCatching { WorkManager.getInstance(app) }.onFailure { WorkManager.initialize(app, Configuration.Builder().build()) }

            // With nothing listening, the run still finishes as SUCCEEDED, but every flag stays 0,
            // so the rows wait for a later run.
            assertEquals(WorkInfo.State.SUCCEEDED, runWorker())
            assertEquals(listOf(0, 0, 0), sentFlags())

            // The server takes the port the base URL already names, so Retrofit needs no rebuild.
            server = BackendServer.start(port, Path.of("stubs/data/backend.json"))
            // The worker sends with the token held in UserSession, so a login is made before the
            // second run.
            UserSession.token = runBlocking {
                RetrofitSingleton.retrofitWithToken.loginUser(Credentials("installCalibration", "YOUR_API_PASSWORD", "1.1.320"))
            }.body()!!.accessToken
            assertEquals(WorkInfo.State.SUCCEEDED, runWorker())

            // Each row kind has to arrive: the job by its installation id, the photo under that
            // installation by file name, and the password under the recorder id.
            assertTrue(server.savedJobs().any { it.get("installationId").asString == "inst-saf-1" })
            assertEquals(listOf("frame-saf.jpg"), server.photos("inst-saf-1"))
            assertEquals("newPass1", server.passwordLogs().single { it.get("recorderId").asString == "00:11:22:33:44:55" }.get("password").asString)
            // Only after delivery does each table's sent flag turn to 1.
            assertEquals(listOf(1, 1, 1), sentFlags())
        } finally {
            server?.stop()
            if (previousUrl == null) System.clearProperty("backend.url") else System.setProperty("backend.url", previousUrl)
        }
    }

    /** Enqueues the worker as TitanApplication does and lets WorkManager run it to its end. */
    private fun runWorker(): WorkInfo.State {
        val request = OneTimeWorkRequest.from(StoreAndForwardWorker::class.java)
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request)
        // Polls up to 3000 times with 20 ms sleeps, about a minute. Each pass idles the main
        // looper so that work posted there can run.
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = workManager.getWorkInfoById(request.id).get().state
            if (state.isFinished) return state
            Thread.sleep(20)
        }
        throw AssertionError("the worker did not finish")
    }

    private fun sentFlags(): List<Int> {
        // Queries the raw tables instead of the DAOs. Each table needs at least one row, because
        // the cursor's first row is read without a check.
        val db = TitanRoomDatabase.getInstance(app).openHelper.readableDatabase
        return listOf("installation_set_snf_table", "photo_to_send_snf_table", "camera_password_log_snf_table").map { table ->
            db.query("SELECT sent FROM $table").use { it.moveToFirst(); it.getInt(0) }
        }
    }
}

/** The run that TitanApplication enqueues at start, with the backend session a login stored. */
@RunWith(RobolectricTestRunner::class)
class StoreAndForwardAtStartTest {

    @Test
    fun theRunAtStartSendsWithAStoredUnexpiredSessionAndAnExpiredOneIsNotTakenUp() {
        // The cast relies on the app's own application class, which is why this class sets no
        // Config application.
        val app = RuntimeEnvironment.getApplication() as TitanApplication
        val token = runBlocking {
            RetrofitSingleton.retrofitWithToken.loginUser(Credentials("installCalibration", "YOUR_API_PASSWORD", "1.1.320"))
        }.body()!!.accessToken
        runBlocking { CameraPasswordLogRepository.getInstance(app).dao.insert(Account("00:11:22:33:44:66", "newPass2", System.currentTimeMillis())) }
        // Plays a restart. It clears the in-memory token, stores the token and its expiry in
        // preferences, then calls onTerminate and onCreate so that start-up reads them again.
        fun restartWithStoredSession(expiresAt: Long) {
            UserSession.token = null
            app.getSharedPreferences("SHARED_PREFERENCES_KEY", Context.MODE_PRIVATE).edit()
                .putString("CURRENT_USER_TOKEN", token).putLong("CURRENT_USER_TOKEN_LIFE_EXPECTANCY", expiresAt).commit()
            app.onTerminate()
            app.onCreate()
        }

        // An expiry 1 ms in the past must leave UserSession.token null after start-up.
        restartWithStoredSession(System.currentTimeMillis() - 1)
        assertNull(UserSession.token)

        // An expiry one hour ahead; the run at start then has to deliver the queued password log.
        restartWithStoredSession(System.currentTimeMillis() + 60 * 60 * 1000)
        // Host.settle waits until the log shows up, and single below also checks that it arrived
        // only once.
        Host.settle { Backend.server.passwordLogs().any { it.get("recorderId").asString == "00:11:22:33:44:66" } }
        assertEquals("newPass2", Backend.server.passwordLogs().single { it.get("recorderId").asString == "00:11:22:33:44:66" }.get("password").asString)
    }
}
