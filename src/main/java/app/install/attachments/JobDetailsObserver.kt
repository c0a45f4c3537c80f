/*
 * Copies the observed JobObject into the bottom line of each matching two-line detail row on
 * InstallDetailsFragment. Facility, odometer and engine hours fall back to the not-available
 * string when they are null. Odometer and engine hours are converted with toString, and VIN, name,
 * year, make and model are set as they are.
 */
package app.install.attachments

import androidx.lifecycle.Observer
import com.brisazo.calibrationtool.R
import com.brisazo.data.model.JobObject

class JobDetailsObserver(
    private val fragment: InstallDetailsFragment
) : Observer<JobObject> {

    override fun onChanged(job: JobObject) {
        with(fragment) {
            binding.vinDetails.twoLinesTextBottom.text = job.vin
            binding.vehicleNameDetails.twoLinesTextBottom.text = job.vehicleName
            binding.facilityDetails.twoLinesTextBottom.text = job.facility ?: getString(R.string.not_available)
            binding.yearDetails.twoLinesTextBottom.text = job.year
            binding.vehicleMakeDetails.twoLinesTextBottom.text = job.make
            binding.vehicleModelDetails.twoLinesTextBottom.text = job.model
            binding.odometerDetails.twoLinesTextBottom.text = job.odometer?.toString() ?: getString(R.string.not_available)
            binding.engineHoursDetails.twoLinesTextBottom.text = job.engineHours?.toString() ?: getString(R.string.not_available)
        }
    }
}
