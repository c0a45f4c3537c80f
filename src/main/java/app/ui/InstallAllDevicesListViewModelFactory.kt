/*
 * Creates an InstallAllDevicesListViewModel with no arguments; the factory keeps no state, so each
 * create call returns a new instance.
 */
package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.install.viewmodel.InstallAllDevicesListViewModel

/**
 * Always builds InstallAllDevicesListViewModel, whatever modelClass is requested.
 */
class InstallAllDevicesListViewModelFactory : ViewModelProvider.Factory
{
	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>): T = InstallAllDevicesListViewModel() as T
}
