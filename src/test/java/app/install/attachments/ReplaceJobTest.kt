package app.install.attachments

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import app.install.InstallActivity
import app.install.attachments.FormSteps.addPhoto
import app.install.attachments.FormSteps.answerDialog
import app.install.attachments.FormSteps.app
import app.install.attachments.FormSteps.click
import app.install.attachments.FormSteps.open
import app.install.attachments.FormSteps.type
import app.install.attachments.FormSteps.waitUntil
import app.photos.PhotoToSendRepository
import app.receiver.UserSession
import app.ui.binding.EditFormBinding
import com.brisazo.calibrationtool.R
import com.brisazo.install.view.ScanBarcodeButton
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendServer
import testsupport.Backend
import java.io.File
import java.net.ServerSocket
import java.nio.file.Path

/** Replacing an installed device by another one, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the photo list decodes its photos (ImageDecoder)
class ReplaceJobTest {

    private fun openReplacement(): Pair<InstallActivity, ReplaceDeviceFragment> {
        val activity = open(ReplaceDeviceFragment.newInstance(null, "", false, ArrayList()))
        return activity to FormSteps.shown(activity) as ReplaceDeviceFragment
    }

    /**
     * Old and new id entered and checked, the swap confirmed, the vehicle data loaded (once more
     * after a rejected request), the vehicle form filled: photos next.
     */
    private fun replaceUpToPhotos(form: EditFormBinding, oldId: String, newId: String) {
        click(form.uninstallConfirmButton)
        type(form.oldDeviceIdInputView, oldId)
        click(form.verifyOldDeviceIdButton)
        type(form.verifyNewDeviceIdInputView, newId)
        click(form.verifyNewDeviceIdButton)
        waitUntil { form.replaceDevicesConfirmButton.isShown }
        click(form.replaceDevicesConfirmButton)
        // While the vehicle data loads, the stage shows its progress view in place of its side bar
        val stage = form.replaceStage5
        waitUntil { stage.findCachedView(R.id.progressView)!!.isShown }
        FormSteps.idle()
        assertFalse(stage.findCachedView(R.id.sideBarView)!!.isShown)
        // The session runs out before the request goes: the rejected request offers retry and skip
        val token = UserSession.token
        UserSession.token = "expired"
        waitUntil { form.retryButton.isShown && form.skipButton.isShown }
        UserSession.token = token
        click(form.retryButton)
        waitUntil { form.confirmInformationButton.isShown }
        // The vehicle of the old unit, with the odometer it reports; its VIN fails the check digit
        assertEquals("Van 3", form.nameEditText.text.toString())
        type(form.vinInputView, "1FTBW2CM2HKA12345")
        form.odometerEditText.setText("99102")
        click(form.confirmInformationButton)
        answerDialog()
    }

    @Test
    fun anInstalledDeviceIsReplacedByAFreeOneWithAPhoto() {
        val server = Backend.server
        val (activity, fragment) = openReplacement()
        val form = fragment.binding
        replaceUpToPhotos(form, "4612345679", "4612345682")
        addPhoto(activity, form.addPhotoButton, fromGallery = false)
        click(form.confirmAllInformationButton)

        waitUntil { FormSteps.shown(activity) is InstallSummaryFragment }
        assertTrue(server.device("4612345679").get("installation").isJsonNull)
        val installation = server.device("4612345682").getAsJsonObject("installation")
        assertEquals("1FTBW2CM2HKA12345", installation.get("vin").asString)
        assertEquals("Van 3", installation.get("vehicleName").asString)
        assertEquals(1, server.photos(installation.get("installationId").asString).size)
    }

    @Test
    fun theSameIdTwiceAndAnIdOfTheOtherKindAreRefused() {
        val server = Backend.server
        val (_, fragment) = openReplacement()
        val form = fragment.binding
        click(form.uninstallConfirmButton)
        type(form.oldDeviceIdInputView, "4612345678")
        click(form.verifyOldDeviceIdButton)

        type(form.verifyNewDeviceIdInputView, "4612345678")
        click(form.verifyNewDeviceIdButton)
        assertEquals(app.getString(R.string.same_device_id_message), answerDialog())
        type(form.verifyNewDeviceIdInputView, "AB12CD34")
        click(form.verifyNewDeviceIdButton)
        assertEquals(app.getString(R.string.make_not_match), answerDialog())

        assertTrue(form.verifyNewDeviceIdInputView.isShown)
        assertTrue(server.device("4612345678").get("installation").isJsonObject)
    }

    @Test
    fun theOldIdScannedAgainInLowerCaseIsRefusedAsTheSameId() {
        val (activity, fragment) = openReplacement()
        val form = fragment.binding
        click(form.uninstallConfirmButton)
        type(form.oldDeviceIdInputView, "AB12CD34")
        click(form.verifyOldDeviceIdButton)

        click(form.verifyNewDeviceIdInputView.getCachedView<ScanBarcodeButton>(R.id.scanBarcodeButton)!!)
        val scan = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "ab12cd34"))
        assertEquals(app.getString(R.string.same_device_id_message), answerDialog())
        // Typed and verified by hand, it is refused the same way.
        type(form.verifyNewDeviceIdInputView, "ab12cd34")
        click(form.verifyNewDeviceIdButton)
        assertEquals(app.getString(R.string.same_device_id_message), answerDialog())
    }

    /**
     * The stand-in goes down once it has taken the job: the photo upload fails and the photo is
     * queued for store-and-forward. RetrofitSingleton keeps the base URL it was first built with, so
     * this runs in a sandbox of its own (instrumentedPackages differs) with a stand-in of its own.
     */
    @Test
    @Config(instrumentedPackages = ["app.install"])
    fun withTheStandInDownTheSubmissionIsQueued() {
        val port = ServerSocket(0).use { it.localPort }
        val previousUrl = System.getProperty("backend.url")
        System.setProperty("backend.url", "http://127.0.0.1:$port/api/auth/")
        val server = BackendServer.start(port, Path.of("stubs/data/backend.json"))
        try {
            val (activity, fragment) = openReplacement()
            val form = fragment.binding
            replaceUpToPhotos(form, "4612345679", "4612345682")
            addPhoto(activity, form.addPhotoButton, fromGallery = true)
            click(form.confirmAllInformationButton)

            waitUntil { server.savedJobs().any { it.get("deviceId").asString == "4612345682" } }
            server.stop()
            val queued = { runBlocking { PhotoToSendRepository.getInstance(app).photoDao.getUnsentReplacementPhotos(0) } }
            waitUntil { queued().isNotEmpty() }
            assertEquals(fragment.viewModel.pendingJob!!.installationId, queued().single().installationId)
            assertTrue(File(queued().single().pathToFile).exists())
        } finally {
            server.stop()
            if (previousUrl == null) System.clearProperty("backend.url") else System.setProperty("backend.url", previousUrl)
        }
    }
}
