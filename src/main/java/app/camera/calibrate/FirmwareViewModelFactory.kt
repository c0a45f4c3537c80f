/*
 * Builds a FirmwareViewModel for the given CarModel whatever class is requested, so it should only
 * be used for that view model.
 */
package app.camera.calibrate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.firmware.viewmodel.FirmwareViewModel
import app.vehicle.model.CarModel

class FirmwareViewModelFactory(private val cameraType: CarModel) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return FirmwareViewModel(cameraType) as T
    }
}
