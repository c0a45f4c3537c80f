/*
 * Handles confirmation of a form reset on the install screen. For an install started fresh, not
 * from the device list and not assigned, it clears the form in place: both background jobs are
 * cancelled, the device ID, vehicle data and photos are emptied, VIN and ignition flags return to
 * their defaults, every field is blanked, and the screen returns to the device ID stage. Otherwise
 * it only resets the stage and goes back, since the job came from elsewhere.
 */
package app.install.attachments

import android.content.DialogInterface
import androidx.activity.ComponentActivity
import com.brisazo.calibrationtool.R
import java.util.ArrayList

class ResetFormClickListener(private val fragment: InstallFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (!fragment.fromDeviceList && !fragment.assigned) {
            fragment.viewModel.cancelDownloadJob()
            fragment.viewModel.cancelVehicleDataJob()
            fragment.viewModel.stage = InstallFragment.DISPLAY_DEVICE_ID
            fragment.viewModel.currentDeviceId = ""
            fragment.viewModel.vehicleJobObject = null
            fragment.viewModel.photoUris.value = ArrayList()
            // Photos are cleared in the live data and in the adapter directly, so the grid empties
            // here as well.
            fragment.photoAdapter.setPhotos(ArrayList())
            fragment.binding.verifyDeviceIdButton.text = fragment.getString(R.string.verify)
            fragment.viewModel.vinOptional = false
            fragment.viewModel.ignitionSupported = true
            fragment.binding.vinInputView.vinOptional = false
            fragment.binding.modelEditText.setText("")
            fragment.binding.vinInputView.setText("")
            fragment.binding.odometerEditText.setText("")
            // Passing false sets the dropdown text without filtering, so no suggestion popup
            // opens.
            fragment.binding.makeExposedDropdown.setText("", false)
            fragment.binding.engineHoursEditText.setText("")
            fragment.binding.facilityExposedDropdown.setText("", false)
            fragment.binding.nameEditText.setText("")
            fragment.binding.yearEditText.setText("")
            // Runs last, after the view model and every field are already reset.
            fragment.setStage(InstallFragment.DISPLAY_DEVICE_ID)
        } else {
            // The stage is reset on both paths.
            fragment.viewModel.stage = InstallFragment.DISPLAY_DEVICE_ID
            (fragment.activity as? ComponentActivity)?.onBackPressed()
        }
    }
}
