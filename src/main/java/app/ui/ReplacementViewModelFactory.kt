/*
 * Builds a ReplacementViewModel with the held Bundle as args for any requested class, and casts it
 * to T unchecked.
 */
package app.ui

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.install.viewmodel.ReplacementViewModel

class ReplacementViewModelFactory(
	private val bundle: Bundle?
) : ViewModelProvider.Factory
{
	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>): T
	{
		return ReplacementViewModel(args = bundle) as T
	}
}
