/*
 * Copies one TextInputWithBarcode styled attribute per call, chosen by index, onto the input: the
 * hint to its TextInputLayout, the input type to its edit text, and the required flag to the view.
 */
package app.install.input

import android.content.res.TypedArray
import android.text.InputType
import com.brisazo.calibrationtool.R
import com.brisazo.core.view.EditTextWithListener
import com.brisazo.install.view.TextInputWithBarcode
import com.google.android.material.textfield.TextInputLayout

class TextInputAttrsReader(private val barcodeInput: TextInputWithBarcode) : (Int, TypedArray) -> Unit {
    override fun invoke(index: Int, typedArray: TypedArray) {
        if (index == R.styleable.TextInputWithBarcode_android_hint) {
            barcodeInput.findViewById<TextInputLayout>(R.id.inputLayout).apply {
                hint = typedArray.getString(index)
            }
        } else if (index == R.styleable.TextInputWithBarcode_android_inputType) {
            barcodeInput.findViewById<EditTextWithListener>(R.id.editText).apply {
                // A missing value falls back to TYPE_NULL.
                inputType = typedArray.getInt(index, InputType.TYPE_NULL)
            }
        } else if (index == R.styleable.TextInputWithBarcode_required) {
            // The current required value is the default when the attribute is absent.
            barcodeInput.required = typedArray.getBoolean(index, barcodeInput.required)
        }
    }

}
