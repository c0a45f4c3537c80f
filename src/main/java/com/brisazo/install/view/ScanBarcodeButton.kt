package com.brisazo.install.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.install.input.ScanBarcodeClickListener
import com.google.zxing.integration.android.IntentIntegrator

/**
 * Button that scans a barcode with the camera and hands the text to [onBarcodeScanned]. The scan
 * and the camera permission are asked for through the fragment that holds the button, which
 * forwards its activity and permission results here.
 */
class ScanBarcodeButton(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs) {

    /**
     * Receives the scanned text; set by the input view that holds this button.
     */
    var onBarcodeScanned: ((String) -> Unit)? = null

    /**
     * The host forwards every result to all of its scan buttons, so each button answers only to the
     * code made from its parent's id (which must differ from the host's own request codes).
     */
    private val requestCode: Int
        get() = (parent as View).id and 0xffff

    init {
        setOnClickListener(ScanBarcodeClickListener(this))
    }

    fun startScan() {
        val fragment = FragmentManager.findFragment<Fragment>(this)
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            IntentIntegrator.forSupportFragment(fragment)
                .setRequestCode(requestCode)
                .setOrientationLocked(false)
                .setBeepEnabled(false)
                .initiateScan()
        } else {
            // A grant comes back through onRequestPermissionsResult and starts the scan
            fragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != this.requestCode) return
        IntentIntegrator.parseActivityResult(resultCode, data)?.contents?.let { onBarcodeScanned?.invoke(it) }
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        if (requestCode == this.requestCode && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) startScan()
    }
}
