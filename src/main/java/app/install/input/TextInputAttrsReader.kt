package app.install.input

import android.content.res.TypedArray
import android.text.InputType
import com.brisazo.calibrationtool.R
import com.brisazo.core.view.EditTextWithListener
import com.brisazo.install.view.TextInputWithBarcode
import com.google.android.material.textfield.TextInputLayout

class TextInputAttrsReader(private val barcodeInput: TextInputWithBarcode) : (Int, TypedArray) -> Unit {
    /**
     * Index 0 is the hint, 1 the input type and 2 the required flag.
     */
    override fun invoke(index: Int, typedArray: TypedArray) {
        if (index == 0) {
            barcodeInput.findViewById<TextInputLayout>(R.id.inputLayout).apply {
                hint = typedArray.getString(index)
            }
        } else if (index == 1) {
            barcodeInput.findViewById<EditTextWithListener>(R.id.editText).apply {
                // With no input type given, the field falls back to TYPE_NULL.
                inputType = typedArray.getInt(index, InputType.TYPE_NULL)
            }
        } else if (index == 2) {
            // With no value given, the current required setting is kept.
            barcodeInput.required = typedArray.getBoolean(index, barcodeInput.required)
        }
    }

}
