package com.brisazo.install.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.cardview.widget.CardView
import app.install.input.ClearSearchClickListener
import app.install.input.SearchEditorActionListener
import app.receiver.CallbackTextWatcher
import com.brisazo.calibrationtool.R

/**
 * Search card of the device list: a search field, a button that clears it and a barcode scan
 * button, whose scanned text fills the field. Every change of the text goes to onTextChange.
 */
class SearchByBarcodeView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    var onTextChange: ((String) -> Unit)? = null

    val text: String
        get() = (getCachedView(R.id.searchVehicleEditText) as EditText).text.toString()

    init {
        LayoutInflater.from(context).inflate(R.layout.search_by_barcode_view, this, true)
        val editText = getCachedView(R.id.searchVehicleEditText) as EditText
        val textChange = SearchTextHandler(1, this)
        editText.addTextChangedListener(CallbackTextWatcher { textChange.invoke(it) })
        editText.setOnEditorActionListener(SearchEditorActionListener(context))
        getCachedView(R.id.searchClearButton)?.setOnClickListener(ClearSearchClickListener(this))
        val scanned = SearchTextHandler(0, this)
        (getCachedView(R.id.scanBarcodeButton) as ScanBarcodeButton).onBarcodeScanned = { scanned.invoke(it) }
        updateButtonVisibility()
    }

    fun getCachedView(id: Int): View? = findViewById(id)

    /**
     * The clear button shows only while there is text to clear, the scan button only while there
     * is none.
     */
    fun updateButtonVisibility() {
        val empty = text.isEmpty()
        getCachedView(R.id.searchClearButton)?.visibility = if (empty) View.GONE else View.VISIBLE
        getCachedView(R.id.scanBarcodeButton)?.visibility = if (empty) View.VISIBLE else View.GONE
    }
}
