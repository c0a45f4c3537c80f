/*
 * Rejects the whole inserted chunk if it contains a line feed or a carriage return; returning null
 * keeps all other input as typed.
 */
package app.ui

import android.text.InputFilter
import android.text.Spanned

object SingleLineInputFilter : InputFilter
{
	override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence?
	{
		return when {
			source?.contains("\n") == true -> ""
			source?.contains("\r") == true -> ""
			else -> null // keep original
		}
	}
}
