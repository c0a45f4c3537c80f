package app.install.input;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Two shared instances: defaultFilter matches alphanumericPattern and alternateFilter matches
 * vinPattern.
 */
public final class PatternInputFilter implements InputFilter {
    public static final PatternInputFilter alternateFilter = new PatternInputFilter(1);
    public static final PatternInputFilter defaultFilter = new PatternInputFilter(0);
    // Selects which pattern the filter accepts.
    public final int mode;

    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        switch (mode) {
            case 0:
                // Only the inserted chunk is matched, not the resulting text. Returning null keeps
                // the input as typed, and "" drops the whole chunk.
                if (charSequence == null || BarcodePatterns.alphanumericPattern.matcher(charSequence).matches()) {
                    return null;
                }
                return "";
            case 1:
                if (charSequence == null || BarcodePatterns.vinPattern.matcher(charSequence).matches()) {
                    return null;
                }
                return "";
            default:
                throw null;
        }
    }

    public PatternInputFilter(int i) {
        this.mode = i;
    }
}
