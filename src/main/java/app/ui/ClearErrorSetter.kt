/*
 * Clears the wrapped AutoCompleteTextView's error on every call and ignores the string passed in.
 */
package app.ui

import android.widget.AutoCompleteTextView

internal class ClearErrorSetter(private val autoCompleteView: AutoCompleteTextView) : (String) -> Unit 
{
	override fun invoke(it: String)
	{
		autoCompleteView.error = null
	}
}
