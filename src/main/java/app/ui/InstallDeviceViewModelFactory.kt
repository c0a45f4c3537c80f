/*
 * Creates a new InstallDeviceViewModel with no arguments on each create call; the factory holds no
 * state of its own.
 */
package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.install.viewmodel.InstallDeviceViewModel

/**
 * Always builds InstallDeviceViewModel, whatever modelClass is requested.
 */
class InstallDeviceViewModelFactory : ViewModelProvider.Factory
{
	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>): T = InstallDeviceViewModel() as T
}
