/*
 * Builds an InstallSummaryViewModel from the held, possibly null, Bundle for any requested class,
 * and casts it to T unchecked.
 */
package app.ui

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.install.viewmodel.InstallSummaryViewModel

class InstallSummaryViewModelFactory(
	private val bundle: Bundle?
) : ViewModelProvider.Factory
{
	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>): T
	{
		return InstallSummaryViewModel(arguments = bundle) as T
	}
}
