/*
 * Installs devices through InstallFragment's form, with FormSteps playing the user against
 * Backend.server. Each test opens the form with open, works the binding's views, and then checks
 * both the screen and the backend record. Native graphics mode lets the photo list decode its
 * photos.
 */
package app.install.attachments

import android.app.Activity
import android.app.Application
import android.content.Intent
import app.install.attachments.FormSteps.addPhoto
import app.install.attachments.FormSteps.answerDialog
import app.install.attachments.FormSteps.app
import app.install.attachments.FormSteps.click
import app.install.attachments.FormSteps.open
import app.install.attachments.FormSteps.shown
import app.install.attachments.FormSteps.type
import app.install.attachments.FormSteps.waitUntil
import com.brisazo.calibrationtool.R
import com.brisazo.install.view.ScanBarcodeButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.Backend

/** Installing a device on a vehicle through the install form, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the photo list decodes its photos (ImageDecoder)
class InstallJobTest {
    /**
     * The shared backend, read back after each submission.
     */
    private val server = Backend.server

    @Test
    fun aFreeDeviceIsInstalledWithTwoPhotosAfterAnUnknownIdAndAnEmptyVinAreRefused() {
        val activity = open(InstallFragment.newInstance())
        val form = (shown(activity) as InstallFragment).binding

        type(form.deviceIdInputView, "4600000001")
        click(form.verifyDeviceIdButton)
        // The id check is asynchronous, so the test waits for the error before comparing it.
        waitUntil { form.deviceIdInputView.error != null }
        assertEquals(app.getString(R.string.incorrect_device_id), form.deviceIdInputView.error)

        type(form.deviceIdInputView, "4612345680")
        click(form.verifyDeviceIdButton)
        waitUntil { form.confirmButton.isShown }
        click(form.confirmButton)
        // The unit reports its vehicle: the form opens filled with it
        waitUntil { form.confirmInformationButton.isShown }
        assertEquals("3AKJHHDR7JSJT4821", form.vinInputView.text)
        // These are plain text fields, so they are set directly rather than through type.
        form.nameEditText.setText("Truck 40")
        form.facilityExposedDropdown.setText("Main Depot")
        form.odometerEditText.setText("301455")

        type(form.vinInputView, "")
        click(form.confirmInformationButton)
        // An empty VIN is refused at once, with no wait, and the form stays on this step.
        assertEquals(app.getString(R.string.incorrect), form.vinInputView.error)
        assertTrue(form.confirmInformationButton.isShown)

        // The reported VIN fails the check digit; the installer types the right one and confirms it
        type(form.vinInputView, "3AKJHHDR4JSJT4821")
        click(form.confirmInformationButton)
        // answerDialog waits for the dialog and presses its positive button.
        answerDialog()
        addPhoto(activity, form.addPhotoButton, fromGallery = false)
        // One photo comes from the camera and one from the gallery, each through PhotoSources.
        addPhoto(activity, form.addPhotoButton, fromGallery = true)
        click(form.confirmAllInformationButton)

        waitUntil { shown(activity) is InstallSummaryFragment }
        val installation = server.device("4612345680").getAsJsonObject("installation")
        assertEquals("3AKJHHDR4JSJT4821", installation.get("vin").asString)
        assertEquals("Truck 40", installation.get("vehicleName").asString)
        // The facility is chosen by its name and stored by its id.
        assertEquals("101", installation.get("facilityId").asString)
        // Photos upload after the job is saved, so their count is awaited apart from the record.
        waitUntil { server.photos(installation.get("installationId").asString).size == 2 }
    }

    @Test
    fun aDeviceInstalledElsewhereIsUninstalledAndTheInstallGoesOn() {
        val activity = open(InstallFragment.newInstance())
        val form = (shown(activity) as InstallFragment).binding

        type(form.deviceIdInputView, "4698765432")
        click(form.verifyDeviceIdButton)
        // Checking a device that is installed elsewhere first asks, naming that vehicle's VIN.
        // Accepting uninstalls it there.
        assertTrue(answerDialog().contains("1XKYDP9X7LJ334455"))

        waitUntil { form.confirmButton.isShown }
        assertTrue(server.device("4698765432").get("installation").isJsonNull)
    }

    /**
     * A scan result both fills the field and runs the check, with no tap on verify.
     */
    @Test
    fun aScannedBarcodeFillsTheDeviceIdAndIsCheckedAtOnce() {
        val activity = open(InstallFragment.newInstance())
        val form = (shown(activity) as InstallFragment).binding

        click(form.deviceIdInputView.getCachedView<ScanBarcodeButton>(R.id.scanBarcodeButton)!!)
        val scan = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "4612345681"))

        assertEquals("4612345681", form.deviceIdInputView.text)
        waitUntil { form.confirmButton.isShown }
        assertEquals("4612345681", form.deviceIdSelected.text.toString())
    }
}
