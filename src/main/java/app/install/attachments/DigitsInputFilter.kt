/*
 * Rejects any inserted text that NumericPatterns.digitsPattern does not wholly match by returning
 * an empty replacement. Returning null keeps the input unchanged, as InputFilter defines.
 */
package app.install.attachments

import android.text.InputFilter
import android.text.Spanned
import app.validation.NumericPatterns

object DigitsInputFilter : InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        return if (source != null && !NumericPatterns.digitsPattern.matcher(source).matches()) {
            ""
        } else null
    }
}
