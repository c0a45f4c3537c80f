package app.install.attachments

import androidx.lifecycle.Observer
import app.receiver.setDropdownAdapter
import com.brisazo.data.model.VehicleMake

class VehicleMakeObserver<T>(
    private val fragment: InstallFragment
) : Observer<T> {
    /**
     * A null list is ignored. The dropdown is refilled on every emission, and on the confirm stage
     * the job's make is selected only after the names are in place.
     */
    override fun onChanged(value: T) {
        (value as List<VehicleMake>?)?.run {

            fragment.binding.makeExposedDropdown.setDropdownAdapter(
                fragment.requireContext(),
                map { it.vehicleMakeName }
            )

            if (fragment.viewModel.stage == InstallFragment.DISPLAY_CONFIRM) {
                val jobObject = fragment.viewModel.jobObject
                fragment.selectMake(jobObject?.make)
            }
        }
    }
}
