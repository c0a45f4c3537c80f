/*
 * Wires InstallDetailsViewModel to the PhotoToSendRepository and InstallRepositoryImpl instances,
 * along with the bundle given at construction.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.repository.InstallRepositoryImpl
import app.install.viewmodel.InstallDetailsViewModel
import app.photos.PhotoToSendRepository

/**
 * Ignores modelClass; always builds InstallDetailsViewModel, passing the possibly null bundle
 * straight through.
 */
class InstallDetailsViewModelFactory (private val context: Context, private val bundle: Bundle?) : ViewModelProvider.Factory
{
	// PhotoToSendRepository.getInstance builds the repository once, from the first context's Room
	// database, so later calls share it whatever context they pass.
	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>): T = InstallDetailsViewModel(PhotoToSendRepository.getInstance(context), InstallRepositoryImpl.getInstance(), bundle) as T
}
