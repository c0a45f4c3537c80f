/*
 * Fills ReplaceDeviceFragment's make dropdown with each observed vehicle make name and ignores a
 * null list. Once the adapter is set, stage 5 passes the installation job's make to setMake, or
 * null when there is no job.
 */
package app.install.attachments

import androidx.lifecycle.Observer
import app.receiver.setDropdownAdapter
import com.brisazo.data.model.VehicleMake

class MakeDropdownObserver(
    private val fragment: ReplaceDeviceFragment
) : Observer<List<VehicleMake>?> {

    override fun onChanged(list: List<VehicleMake>?) {
        list?.let {
            with(fragment) {
                binding.makeExposedDropdown.setDropdownAdapter(requireContext(), it.map { it.vehicleMakeName })
                // The job's make is preselected only when stage is 5.
                if (viewModel.stage != 5) return@with
                setMake(viewModel.installationJob?.make)
            }
        }
    }
}
