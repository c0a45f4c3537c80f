package app.install.attachments

import androidx.lifecycle.Observer
import app.receiver.setDropdownAdapter
import com.brisazo.data.model.Facility

class FacilityObserver<T>(private val fragment: InstallFragment) : Observer<T> {

    override fun onChanged(t: T) {
        // The cast is unchecked, so the observed data must be a Facility list or null.
        @Suppress("UNCHECKED_CAST") val facilities = t as List<Facility>?
        if (facilities != null){
            fragment.binding.facilityExposedDropdown.setDropdownAdapter(
                fragment.requireContext(), facilities.map { it.facilityName })
            // Only on the confirm stage is the job's facility preselected, after the dropdown holds
            // the new names.
            if (fragment.viewModel.stage == InstallFragment.DISPLAY_CONFIRM) {
                fragment.selectFacility(fragment.viewModel.vehicleJobObject?.facilityId)
            }
        }
    }

}
