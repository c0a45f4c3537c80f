package com.brisazo.install.view

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.install.input.BarcodeEditorActionListener
import app.install.input.TextInputAttrsReader
import app.install.input.TextInputValidator
import app.receiver.CallbackTextWatcher
import app.receiver.forAttributes
import com.brisazo.calibrationtool.R
import com.brisazo.core.view.EditTextWithListener
import com.google.android.material.textfield.TextInputLayout
import app.install.input.BarcodeInputFilter

/**
 * Text field with a barcode scan button. Reads android:hint, android:inputType and app:required;
 * a required field holds a VIN: it takes VIN characters only and is checked as a VIN unless
 * [vinOptional]. Other fields take letters and digits.
 */
class TextInputWithBarcode(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * Called with the text and true when it was received (scanned or set from the vehicle), false
     * when it was typed.
     */
    var onTextChange: ((String, Boolean) -> Unit)? = null

    var vinOptional = false

    var required = false

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val textWatcher: TextWatcher = CallbackTextWatcher(InputTextHandler(1, this) as (String) -> Unit)

    private val receivedHandler = InputTextHandler(0, this)

    /**
     * Text received from outside the keyboard; it is written into the field.
     */
    var received: String? = null
        set(value) {
            field = value
            if (value != null) receivedHandler.invoke(value)
        }

    val text: String
        get() = getCachedView<EditTextWithListener>(R.id.editText)!!.text.toString()

    var error: String?
        get() = getCachedView<TextInputLayout>(R.id.inputLayout)!!.error?.toString()
        set(value) {
            getCachedView<TextInputLayout>(R.id.inputLayout)!!.error = value
        }

    var helperText: CharSequence?
        get() = getCachedView<TextInputLayout>(R.id.inputLayout)!!.helperText
        set(value) {
            getCachedView<TextInputLayout>(R.id.inputLayout)!!.helperText = value
        }

    fun setText(text: String?) {
        getCachedView<EditTextWithListener>(R.id.editText)!!.setText(text)
    }

    fun clearText() = setText("")

    fun <T : View> getCachedView(id: Int): T? = findViewById(id)

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        getCachedView<ScanBarcodeButton>(R.id.scanBarcodeButton)!!.onRequestPermissionsResult(requestCode, grantResults)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.text_input_with_barcode, this, true)
        attrs?.forAttributes(context, R.styleable.TextInputWithBarcode, TextInputAttrsReader(this))
        val editText = getCachedView<EditTextWithListener>(R.id.editText)!!
        editText.filters = arrayOf(if (required) BarcodeInputFilter.vinFilter else BarcodeInputFilter.alphanumericFilter)
        if (required) editText.addTextChangedListener(CallbackTextWatcher(TextInputValidator(this)))
        editText.addTextChangedListener(textWatcher)
        editText.setOnEditorActionListener(BarcodeEditorActionListener(context))
        getCachedView<ScanBarcodeButton>(R.id.scanBarcodeButton)!!.onBarcodeScanned = { received = it }
    }
}
