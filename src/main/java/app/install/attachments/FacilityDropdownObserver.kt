/*
 * Fills ReplaceDeviceFragment's facility dropdown with each observed facility name, in list order,
 * and ignores a null list. Once the adapter is set, stage 5 passes the installation job's facility
 * ID to setFacility, or null when there is no job.
 */
package app.install.attachments

import androidx.lifecycle.Observer
import app.receiver.setDropdownAdapter
import com.brisazo.data.model.Facility

class FacilityDropdownObserver(
    private val fragment: ReplaceDeviceFragment
) : Observer<List<Facility>?> {

    override fun onChanged(list: List<Facility>?) {
        list?.let {
            with(fragment) {
                binding.facilityExposedDropdown.setDropdownAdapter(requireContext(), it.map { it.facilityName })
                // The job's facility is preselected only when stage is 5.
                if (viewModel.stage != 5) return@with
                setFacility(viewModel.installationJob?.facilityId)
            }
        }
    }

}
