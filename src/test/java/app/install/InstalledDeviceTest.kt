/*
 * Tests an installed device's summary and details under Robolectric, with PhotoFileDecoderShadow
 * so that photo files can be decoded. The first test puts the summary on screen with a job taken
 * from the loaded list and reads the verification rows. The second uploads a photo before the
 * activity starts, then taps the device and compares the details with its backend record. It then
 * adds one photo while the server is up, which is uploaded, and one while the server is down,
 * which goes to the PhotoToSendRepository queue and is still listed.
 */
package app.install

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.data.model.FileEntry
import app.install.attachments.AllDevicesFragment
import app.install.attachments.AttachmentsFragment
import app.install.attachments.InstallDetailsFragment
import app.install.attachments.InstallSummaryFragment
import app.install.attachments.VerificationFragment
import app.photos.PhotoToSendRepository
import app.ui.adapter.JobListAdapter
import com.brisazo.calibrationtool.R
import com.brisazo.data.rest.uploadPhotoToJobEasierWay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.Backend
import java.io.File

/** J19 and J21: an installed device's summary (verification, details) and photos added to it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [PhotoFileDecoderShadow::class])
class InstalledDeviceTest {

    /**
     * single fails unless the loaded list holds exactly one job for the id, so call this only
     * after the list has filled.
     */
    private fun InstallActivity.installedJob(deviceId: String) =
        (findViewById<RecyclerView>(R.id.wifiListRecyclerView).adapter as JobListAdapter).jobs.single { it.deviceId == deviceId }

    /**
     * Reads the bottom line of the two-line row with the given id, found under root.
     */
    private fun bottomText(root: View, row: Int) = root.findViewById<View>(row).findViewById<TextView>(R.id.twoLinesTextBottom).text.toString()

    @Test
    fun `the verification tab shows the last position, its address and the ignition state`() {
        val activity = startInstallArea(allDevices = true)
        waitUntil { activity.listed().size == 5 }
        // Puts the summary on screen directly, with the job object from the list adapter, with no
        // tap on a row.
        activity.showFragment(InstallSummaryFragment.newInstance(installationSet = activity.installedJob("4612345678")))
        // The tabs' pages belong to the activity's fragment manager.
        waitUntil { activity.supportFragmentManager.fragments.any { it is VerificationFragment && it.view != null } }
        val verification = activity.supportFragmentManager.fragments.first { it is VerificationFragment }.requireView()
        val notAvailable = activity.getString(R.string.not_available)

        // not_available shows until the position data arrives, so the ignition row serves as the
        // signal that it has loaded.
        waitUntil { bottomText(verification, R.id.ignitionStateView) != notAvailable }
        assertEquals(activity.getString(R.string.engine_off), bottomText(verification, R.id.ignitionStateView))
        assertEquals(activity.getString(R.string.no_address_found), bottomText(verification, R.id.locationView))
        assertTrue(listOf(R.id.gpsUpdateView, R.id.ignitionOnView, R.id.ignitionOffView).none { bottomText(verification, it) == notAvailable })
    }

    @Test
    fun `the details show the vehicle and its photos, an added photo uploads or, offline, is queued, and back leaves for the list`() {
        val server = Backend.server
        val installation = server.device("4612345679")!!.getAsJsonObject("installation")
        val installationId = installation.get("installationId").asString
        val app = RuntimeEnvironment.getApplication()
        val onServer = File(app.cacheDir, "front.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // A photo is uploaded through the REST call before the activity starts, so the details
        // open with a photo already on the server.
        runBlocking { uploadPhotoToJobEasierWay(installationId, onServer, 1) }

        val activity = startInstallArea(allDevices = true)
        waitUntil { activity.listed().size == 5 }
        activity.tap("4612345679")
        // The facility text fills only once the details have loaded, so the VIN view alone is not
        // enough to wait for.
        waitUntil { activity.findViewById<View>(R.id.vinDetails) != null && bottomText(activity.window.decorView, R.id.facilityDetails).isNotEmpty() }
        val details = activity.window.decorView
        assertEquals(installation.get("vin").asString, bottomText(details, R.id.vinDetails))
        assertEquals(installation.get("facility").asString, bottomText(details, R.id.facilityDetails))
        val photos = details.findViewById<RecyclerView>(R.id.recyclerAttachmentsList)
        // The photo list must match the server's list for this installation.
        waitUntil { photos.adapter!!.itemCount == server.photos(installationId).size }

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val uploaded = addPhoto(activity, File(app.getExternalFilesDir(null), "side.jpg"))
        waitUntil { server.photos(installationId).contains(uploaded.name) }

        // While the server is down the next upload fails. The finally block brings it back even if
        // an assertion fails.
        server.setDown(true)
        try {
            val queued = addPhoto(activity, File(app.getExternalFilesDir(null), "rear.jpg"))
            val queue = PhotoToSendRepository.getInstance(app).photoDao.getByInstallationId(installationId)
            val entries = mutableListOf<FileEntry>()
            queue.observeForever(Observer { entries.clear(); entries.addAll(it) })
            // Each emission replaces entries, so the wait ends once the queued file's path
            // appears.
            waitUntil { entries.any { it.pathToFile == queued.absolutePath } }
            val shown = (activity.shown() as InstallDetailsFragment).binding.recyclerAttachmentsList.adapter!!
            // The queued photo is still shown, so the list holds one more item than the server.
            assertEquals(server.photos(installationId).size + 1, shown.itemCount)
        } finally {
            server.setDown(false)
        }
        activity.onBackPressed()
        // Back returns to the list, with one entry left on the back stack.
        waitUntil { activity.shown() is AllDevicesFragment && activity.supportFragmentManager.backStackEntryCount == 1 }
    }

    /** From the details: add photo, take one (as the photo picker returns it), send. */
    private fun addPhoto(activity: InstallActivity, file: File): File {
        // A 4 by 4 PNG is written whatever the file's extension, so the picked photo can be
        // decoded.
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        activity.findViewById<View>(R.id.addAttachmentsButton).performClick()
        waitUntil { activity.shown() is AttachmentsFragment }
        // Nothing to send yet: "Send photos" waits for a photo.
        assertFalse(activity.findViewById<View>(R.id.actionButton).isEnabled)
        activity.findViewById<View>(R.id.titleText).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra("ActivityPhotoPickerImageResult", Uri.fromFile(file)))
        waitUntil { activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 1 }
        activity.findViewById<View>(R.id.actionButton).performClick()
        waitUntil { activity.shown() is InstallDetailsFragment }
        // The file is returned so callers can match it by name or by path.
        return file
    }
}
