/*
 * Publishes the download result to mutableCheckStatus, passing 401, 200 and -101 through unchanged
 * and mapping any other value to -4.
 */
package app.install.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class VehicleDataDownload(private val viewModel: InstallDeviceViewModel) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val result = viewModel.tryToDownloadSet()
        // A cancelled scope publishes nothing.
        if (!coroutineScope.isActive) return
        if (result == 401 || result == 200 || result == -101) viewModel.mutableCheckStatus.value = result else viewModel.mutableCheckStatus.value = -4
    }
}
