/*
 * Handles the clear-all dialog's button in ReplaceDeviceFragment. When the view model has an
 * initial device ID, it sets stage 0 and goes back through the activity. Otherwise it resets the
 * replacement in place: the view model's device, job, photo and download state, and every input
 * and label on the screen.
 */
package app.install.attachments

import android.content.DialogInterface
import android.view.View

class ClearAllDialogListener(
    private val fragment: ReplaceDeviceFragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        with(fragment) {
            if (viewModel.hasInitialDeviceId()) {
                viewModel.stage = 0
                activity?.onBackPressed()
            } else {
                viewModel.oldDeviceId = ""
                viewModel.deviceId = ""
                viewModel.installationJob = null
                viewModel.ignitionSupported = false
                viewModel.stage = 0
                viewModel.photoUris.value = arrayListOf()
                // The pending download is cancelled before its reference is cleared, because after
                // the null assignment it can no longer be reached from here.
                viewModel.downloadJob?.cancel()
                viewModel.downloadJob = null
                binding.oldDeviceIdSelected.text = ""
                binding.newDeviceIdSelected.text = ""
                // Both device ID labels are emptied and hidden, and the VIN input is made required
                // again.
                binding.oldDeviceIdSelected.visibility = View.GONE
                binding.newDeviceIdSelected.visibility = View.GONE
                binding.vinInputView.vinOptional = false
                binding.nameEditText.setText("")
                binding.vinInputView.setText("")
                binding.yearEditText.setText("")
                binding.makeExposedDropdown.setText("", false)
                binding.modelEditText.setText("")
                binding.facilityExposedDropdown.setText("", false)
                binding.odometerEditText.setText("")
                binding.engineHoursEditText.setText("")
                setReplaceStage(0)
            }
        }
    }

}
