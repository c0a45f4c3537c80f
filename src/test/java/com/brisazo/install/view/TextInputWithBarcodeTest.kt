/*
 * Inflates the install form inside a fragment and checks its barcode field, its VIN field and a
 * stage frame's layout. The Host fragment forwards activity results to the scan button and
 * permission results to the device-id field. That lets the scan test walk the full path: click,
 * camera permission request, grant, scanner start, scanner result and field text. The VIN test
 * drives the field through setText and reads its text and error. The layout test measures a frame
 * at a fixed width.
 */
package com.brisazo.install.view

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.ui.binding.FormBinding
import com.brisazo.calibrationtool.R
import com.journeyapps.barcodescanner.CaptureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The install form's barcode fields: a scan (the scanner's answer played through Robolectric)
 * fills the field as a final entry, and a required (VIN) field keeps VIN characters and flags a
 * VIN that fails the check unless the VIN is optional. The form's stage frames lay their content
 * out beside the stage column.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextInputWithBarcodeTest {

    /** Hosts the form and hands results to the device-id field, as the install screen does. */
    class Host : Fragment() {
        /**
         * Set in onCreateView; the forwarding overrides below assume the form has been inflated.
         */
        lateinit var binding: FormBinding
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            FormBinding.inflate(inflater, container, false).also { binding = it }.root
        /**
         * Results go to the scan button itself, which is looked up through the field's view cache.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
            binding.deviceIdInputView.getCachedView<ScanBarcodeButton>(R.id.scanBarcodeButton)!!
                .onActivityResult(requestCode, resultCode, data)
        /**
         * Only the request code and the grant results are passed on; the permission names are
         * dropped.
         */
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) =
            binding.deviceIdInputView.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * The theme is set before setup so the form's themed attributes resolve during inflation.
     * commitNow attaches the fragment synchronously, so binding is ready when this returns.
     */
    private fun host(): Pair<FragmentActivity, Host> {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val host = Host()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        return activity to host
    }

    @Test
    fun aScanAskedForTheCameraFillsTheFieldAsAFinalEntry() {
        val (activity, host) = host()
        val field = host.binding.deviceIdInputView
        val entries = mutableListOf<Pair<String, Boolean>>()
        // Records each change together with its final flag, so the last entry shows how the scan
        // arrived.
        field.onTextChange = { text, final -> entries.add(text to final) }

        field.getCachedView<ScanBarcodeButton>(R.id.scanBarcodeButton)!!.performClick()
        // No camera permission yet: it is asked for; the grant starts the scanner
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // The grant is recorded in the shadow before the result is delivered, so a later
        // permission check by the field also passes.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        val scan = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CaptureActivity::class.java.name, scan.intent.component!!.className)

        // The scanner's answer comes back in the SCAN_RESULT extra, and idling the looper lets the
        // field apply it.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "4612345680"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("4612345680", field.text)
        assertEquals("4612345680" to true, entries.last())
    }

    @Test
    fun aVinFieldKeepsVinCharactersAndFlagsAVinThatFailsTheCheck() {
        val (_, host) = host()
        val vin = host.binding.vinInputView
        // Lower-case input is not upper-cased; the whole text is dropped, leaving the field empty.
        vin.setText("1m8gdm9axkp042788")
        assertEquals("", vin.text)

        // This VIN differs from the valid one only at the check digit, 1 instead of X, so the
        // field shows the incorrect error.
        vin.setText("1M8GDM9A1KP042788")
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.incorrect), vin.error)
        vin.setText("1M8GDM9AXKP042788")
        assertNull(vin.error)
        // Once vinOptional is set, the same failing VIN no longer sets an error.
        vin.vinOptional = true
        vin.setText("1M8GDM9A1KP042788")
        assertNull(vin.error)

        // The device-id field takes letters and digits and has no VIN check
        host.binding.deviceIdInputView.setText("4612345680")
        assertNull(host.binding.deviceIdInputView.error)
    }

    @Test
    fun aStageFrameMeasuresItsContentBesideTheStageColumnAndTakesAChildWithoutParams() {
        val (activity, host) = host()
        val frame = host.binding.installStage1
        // With padding of 40 on each side and an exact width of 1000, the title gets 1000 - 80 -
        // contentOffset, the space left beside the stage column.
        frame.setPadding(40, 0, 40, 0)
        frame.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        val title = frame.findCachedView(R.id.flowFrameTitleContener)!!
        assertEquals(1000 - 80 - frame.contentOffset, title.measuredWidth)

        val child = TextView(activity)
        // A child added without params receives the frame's default params, whose width is
        // WRAP_CONTENT.
        frame.addView(child)
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, child.layoutParams.width)
    }
}
