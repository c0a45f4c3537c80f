/*
 * Provides two single-argument callbacks for SearchByBarcodeView, chosen by mode. Mode 0 puts
 * scanned text into the search field. Mode 1 forwards search text to the view's onTextChange and
 * then refreshes its button visibility.
 */
package com.brisazo.install.view;

import android.widget.EditText;

import com.brisazo.core.view.EditTextWithListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SearchTextHandler extends Lambda implements Function1 {
    // Selects which of the merged lambda bodies this instance runs.
    public final int mode;
    public final Object view;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object text) {
        switch (mode) {
            case 0:
                String scannedText = (String) text;
                EditText editText = (EditTextWithListener) ((SearchByBarcodeView) view).getCachedView(com.brisazo.calibrationtool.R.id.searchVehicleEditText);
                if (editText != null) {
                    // Unlike InputTextHandler mode 0, no text watcher is detached here, so setting
                    // the scanned text passes through whatever listeners the field has.
                    editText.setText(scannedText);
                }
                return Unit.INSTANCE;
            case 1:
                String searchText = (String) text;
                Function1<String, Unit> onTextChange = ((SearchByBarcodeView) view).getOnTextChange();
                if (onTextChange != null) {
                    onTextChange.invoke(searchText);
                }
                ((SearchByBarcodeView) view).updateButtonVisibility();
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }

    public SearchTextHandler(int mode, Object view) {
        super(1);
        this.mode = mode;
        this.view = view;
    }
}
