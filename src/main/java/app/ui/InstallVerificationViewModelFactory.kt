/*
 * Builds an InstallVerificationViewModel from the repository returned by
 * InstallRepositoryImpl.getInstance() and the held Bundle, whatever class is requested, and casts
 * the result to T unchecked.
 */
package app.ui

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.repository.InstallRepositoryImpl
import app.install.viewmodel.InstallVerificationViewModel

class InstallVerificationViewModelFactory(
	private val bundle : Bundle?
) : ViewModelProvider.Factory
{
	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>) : T
	{
		return InstallVerificationViewModel(InstallRepositoryImpl.getInstance(), args = bundle) as T
	}
}
