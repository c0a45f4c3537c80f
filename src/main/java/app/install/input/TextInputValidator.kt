/*
 * Shows or clears the error on the input's TextInputLayout for each text value given; the first
 * matching branch wins.
 */
package app.install.input

import app.ui.VinValidator
import com.brisazo.calibrationtool.R
import com.brisazo.install.view.TextInputWithBarcode
import com.google.android.material.textfield.TextInputLayout

class TextInputValidator(private val barcodeInput: TextInputWithBarcode) : (String) -> Unit {
    override fun invoke(it: String) {
        when {
            // Empty text never shows an error.
            it.isEmpty() -> {
                barcodeInput.findViewById<TextInputLayout>(R.id.inputLayout).apply {
                    error = null
                }
            }
            VinValidator.isValid(it) -> {
                barcodeInput.findViewById<TextInputLayout>(R.id.inputLayout).apply {
                    error = null
                }
            }
            // Invalid text shows the incorrect error only if the VIN is required; otherwise any
            // earlier error stays unchanged.
            !barcodeInput.vinOptional -> {
                barcodeInput.findViewById<TextInputLayout>(R.id.inputLayout).apply {
                    error =
                        barcodeInput.context.resources.getString(R.string.incorrect)
                }
            }
        }
    }
}
