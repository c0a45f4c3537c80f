/*
 * Restricts text entered in input fields to one of two regular expressions, with the pattern
 * chosen by mode. Android calls filter with each inserted chunk. Returning null keeps the chunk
 * and returning an empty string drops it. Only the inserted source is tested, not the text the
 * field would end up holding.
 */
package app.install.input;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Two shared instances: alphanumericFilter matches alphanumericPattern and vinFilter matches
 * vinPattern.
 */
public final class BarcodeInputFilter implements InputFilter {
    public static final BarcodeInputFilter vinFilter = new BarcodeInputFilter(1);
    public static final BarcodeInputFilter alphanumericFilter = new BarcodeInputFilter(0);
    // Selects which pattern the filter accepts.
    public final int mode;

    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        switch (mode) {
            case 0:
                // A null source is accepted. A chunk such as a pasted string must match the whole
                // pattern, because matches needs a full match, or the entire chunk is rejected.
                if (source == null || BarcodePatterns.alphanumericPattern.matcher(source).matches()) {
                    return null;
                }
                return "";
            case 1:
                if (source == null || BarcodePatterns.vinPattern.matcher(source).matches()) {
                    return null;
                }
                return "";
            default:
                throw null;
        }
    }

    public BarcodeInputFilter(int mode) {
        this.mode = mode;
    }
}
