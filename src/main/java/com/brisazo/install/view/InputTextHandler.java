/*
 * Provides two single-argument callbacks for TextInputWithBarcode. Both forward text to its
 * onTextChange, where the Boolean separates typed text from received text. Mode 1 handles typing
 * and passes false. Mode 0 passes true for received text and then writes it into the edit field
 * with the text watcher detached, so the write is not treated as typing.
 */
package com.brisazo.install.view;

import android.widget.EditText;

import com.brisazo.core.view.EditTextWithListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class InputTextHandler extends Lambda implements Function1 {
    // Selects which of the merged lambda bodies this instance runs.
    public final int mode;
    public final Object view;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object text) {
        switch (mode) {
            case 1:
                String typedText = (String) text;
                Function2<String, Boolean, Unit> onTextChange = ((TextInputWithBarcode) this.view).getOnTextChange();
                if (onTextChange != null) {
                    onTextChange.invoke(typedText, false);
                }
                return Unit.INSTANCE;
            case 0:
                String receivedText = (String) text;

                Function2<String, Boolean, Unit> onTextChange2 = ((TextInputWithBarcode) this.view).getOnTextChange();
                if (onTextChange2 != null) {
                    onTextChange2.invoke(receivedText, true);
                }
                EditText editText = (EditTextWithListener) ((TextInputWithBarcode) this.view).getCachedView(com.brisazo.calibrationtool.R.id.editText);
                if (editText != null) {
                    // textWatcher is removed before setText so that the programmatic change does
                    // not reach the watcher as user input.
                    editText.removeTextChangedListener(((TextInputWithBarcode) this.view).textWatcher);
                }

                EditText editText2 = (EditTextWithListener) ((TextInputWithBarcode) this.view).getCachedView(com.brisazo.calibrationtool.R.id.editText);
                if (editText2 != null) {
                    editText2.setText(receivedText);
                }

                ((EditTextWithListener) ((TextInputWithBarcode) this.view).getCachedView(com.brisazo.calibrationtool.R.id.editText)).addTextChangedListener(((TextInputWithBarcode) this.view).textWatcher);
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }

    public InputTextHandler(int mode, Object view) {
        super(1);
        this.mode = mode;
        this.view = view;
    }
}
