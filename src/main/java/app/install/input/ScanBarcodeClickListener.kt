/*
 * Starts a barcode scan on the wrapped button whenever the view is clicked.
 */
package app.install.input

import android.view.View
import com.brisazo.install.view.ScanBarcodeButton

class ScanBarcodeClickListener(private val button: ScanBarcodeButton) : View.OnClickListener {
    override fun onClick(view: View?) {
        button.startScan()
    }
}
