/*
 * Sets the surrounding input layout's error to validateYear's result for the given text; nothing
 * happens when getInputLayout returns null.
 */
package app.ui

import android.content.Context
import android.widget.EditText
import app.receiver.getInputLayout
import app.receiver.validateYear

internal class InputErrorSetter(private val editText: EditText, private val context: Context): (String) -> Unit
{
	override fun invoke(it: String)
	{
		val inputLayout = editText.getInputLayout()
		inputLayout?.error = validateYear(context, it)
	}
}
