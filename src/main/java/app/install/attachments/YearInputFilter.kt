/*
 * Rejects inserted text unless it wholly matches the digits pattern. Returning empty drops the
 * insertion; null keeps it. Only the inserted text is checked.
 */
package app.install.attachments

import android.text.InputFilter
import android.text.Spanned
import app.validation.NumericPatterns

object YearInputFilter : InputFilter {
	override fun filter(
		source: CharSequence?,
		start: Int,
		end: Int,
		dest: Spanned?,
		dstart: Int,
		dend: Int
	): CharSequence? {
		if (source != null && !NumericPatterns.digitsPattern.matcher(source).matches())
			return ""
		return null
	}
}
