/*
 * Clears the search field of the wrapped SearchByBarcodeView, not the clicked view; if the field
 * is absent, nothing happens.
 */
package app.install.input

import android.view.View
import com.brisazo.calibrationtool.R
import com.brisazo.core.view.EditTextWithListener
import com.brisazo.install.view.SearchByBarcodeView

class ClearSearchClickListener(private val view: SearchByBarcodeView) : View.OnClickListener {
    override fun onClick(view: View) {
        this@ClearSearchClickListener.view
            .findViewById<EditTextWithListener>(R.id.searchVehicleEditText)?.setText("");
    }
}
