/*
 * Hands InstallAttachmentsViewModel a permission checker built over the stored context and the
 * InstallRepositoryImpl instance; the factory holds that context for as long as it lives.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.repository.InstallRepositoryImpl
import app.data.repository.PermissionChecker
import app.install.viewmodel.InstallAttachmentsViewModel

/**
 * Ignores modelClass and always builds InstallAttachmentsViewModel; the bundle, possibly null, is
 * passed through unchanged.
 */
class InstallAttachmentsViewModelFactory(
	private val context: Context,
	private val bundle : Bundle?
) : ViewModelProvider.Factory
{
	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>) : T
	{
		// A new PermissionChecker is made on every call, while the repository comes from
		// InstallRepositoryImpl.getInstance().
		return InstallAttachmentsViewModel(PermissionChecker(context), InstallRepositoryImpl.getInstance(), bundle) as T
	}
}
