/*
 * Handles clicks for an install fragment, picking one of seven actions by an integer code: verify
 * a device id, start a manual vehicle-data download behind one of two stages, cancel that
 * download, check and submit the vehicle form, open the photo picker, or save the installation.
 * Every numbered branch casts the target to InstallFragment, and most use its view binding with
 * `!!`, so the binding must exist when the click arrives. The form action runs its checks in a
 * fixed order and stops at the first one that fails. Only when all pass does it store a new job in
 * the view model. It then chooses between a confirmation dialog, a direct save, and the next
 * stage.
 */
package app.install.attachments

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.ui.VinValidator
import app.receiver.clearErrorIfValue
import app.receiver.clearErrorIfValueForRelatedFields
import app.receiver.getInputLayout
import app.receiver.getUnsignedInt
import app.receiver.isBlankString
import app.receiver.isEditTextEmpty
import app.receiver.isNotBlank
import app.receiver.isValidYear
import com.brisazo.calibrationtool.R
import com.brisazo.data.model.JobObject
import com.brisazo.install.view.TextInputWithBarcode
import com.google.android.material.textfield.TextInputLayout
import java.util.NoSuchElementException

/**
 * The target is untyped and only cast when clicked, so pairing an action with anything but an
 * InstallFragment throws ClassCastException; any code outside 0 to 6 throws NullPointerException.
 */
class JobFormClickListener(
    val action: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val frag = target as InstallFragment
                // The install is flagged as in progress and the button is relabelled and disabled
                // before the check starts, so it cannot be tapped again while verification runs.
                frag.viewModel.installInProgress = true
                frag.binding!!.verifyDeviceIdButton.text = frag.getString(R.string.verifying)
                frag.binding!!.verifyDeviceIdButton.isEnabled = false
                // The typed id goes into the view model before the check, and action 4 later reads
                // it from there as the job's device id.
                frag.viewModel.currentDeviceId = frag.binding!!.deviceIdInputView.text
                frag.viewModel.checkDeviceBeforeInstalling(false)
            }
            // Actions 1 and 2 start the same manual download and differ only in which stage is
            // shown.
            1 -> {
                val frag = target as InstallFragment
                frag.setStage(InstallFragment.DISPLAY_WARN_DUPLICATE_UNIT)
                frag.viewModel.downloadVehicleDataManually()
            }
            2 -> {
                val frag = target as InstallFragment
                frag.setStage(InstallFragment.DISPLAY_INSTALLATION_EXISTS)
                frag.viewModel.downloadVehicleDataManually()
            }
            3 -> {
                val frag = target as InstallFragment
                // The download is cancelled before returning to the confirm stage.
                frag.viewModel.cancelDownloadJob()
                frag.setStage(InstallFragment.DISPLAY_CONFIRM)
            }
            4 -> {
                val frag = target as InstallFragment
                frag.apply {
                    binding!!.facilityDropdownLayout.error = null
                    binding!!.makeDropdownLayout.error = null
                    // Checks run in the order VIN, facility, year, make, and only the first
                    // failure is marked. Dropdown errors from an earlier attempt are cleared
                    // first, while VIN and year errors are not.
                    if (!viewModel.vinOptional && !VinValidator.isValid(binding!!.vinInputView.text)) {
                        binding!!.vinInputView.error = getString(R.string.incorrect)
                        showSnackbar(R.string.not_all_fields_are_correct)
                    } else if (binding!!.facilityExposedDropdown.text.toString() !in
                        viewModel.facilities.value?.map { it.facilityName }.orEmpty()) {
                        // The facility text must match a loaded facility name exactly; while the
                        // list is null, `orEmpty` makes every value fail.
                        binding!!.facilityDropdownLayout.error = getString(R.string.incorrect)
                        showSnackbar(R.string.not_all_fields_are_correct)
                    } else if (!isValidYear(requireContext(), binding!!.yearEditText.textOf())) {
                        binding!!.yearEditText.error = getString(R.string.incorrect)
                        showSnackbar(R.string.not_all_fields_are_correct)
                    } else if (binding!!.makeExposedDropdown.text.toString() !in
                        viewModel.vehicleMakes.value?.map { it.vehicleMakeName }.orEmpty()) {
                        binding!!.makeDropdownLayout.error = getString(R.string.incorrect)
                        showSnackbar(R.string.not_all_fields_are_correct)
                    } else {
                        // This pass runs only when all format checks pass. It sets or clears the
                        // error on each listed field, so a field filled since the last attempt
                        // loses its old error.
                        var atLeastOneEmpty = false
                        arrayOf(
                            binding!!.vinInputView,
                            binding!!.nameEditText,
                            binding!!.facilityExposedDropdown,
                            binding!!.yearEditText,
                            binding!!.makeExposedDropdown,
                            binding!!.modelEditText,
                        ).forEach {
                            // When the VIN is optional it is skipped here and keeps whatever error
                            // it already had.
                            if (viewModel.vinOptional &&
                                it == binding!!.vinInputView) return@forEach
                            val error =
                                if (it is EditText && isEditTextEmpty(it) ||
                                    it is TextInputWithBarcode && isBlankString(it.text)) {
                                    atLeastOneEmpty = true
                                    getString(R.string.field_is_empty)
                                } else {
                                    null
                                }
                            // The error goes to the enclosing TextInputLayout, one or two parents
                            // up, so it shows in the layout; if there is none, it goes on the view
                            // itself.
                            if (it.parent is TextInputLayout) {
                                (it.parent as TextInputLayout).error = error
                            } else if (it.parent.parent is TextInputLayout) {
                                (it.parent.parent as TextInputLayout).error = error
                            } else if (it is EditText) {
                                it.error = error
                            } else if (it is TextInputWithBarcode) {
                                it.error = error
                            }
                        }
                        // Odometer and engine hours are either/or, and the form fails only if both
                        // are empty. Because `||` short-circuits, their shared error is set or
                        // cleared only when every other field is filled.
                        if (atLeastOneEmpty ||
                            (isEditTextEmpty(binding!!.odometerEditText) &&
                                    isEditTextEmpty(binding!!.engineHoursEditText)).also { odoOrHoursNotFilled ->
                                    if (odoOrHoursNotFilled) {
                                        binding!!.odometerEditText.getInputLayout()?.error =
                                            getString(R.string.fill_odometer_or_engine_hours)
                                        binding!!.engineHoursEditText.getInputLayout()?.error =
                                            getString(R.string.fill_odometer_or_engine_hours)
                                    } else {
                                        binding!!.odometerEditText.getInputLayout()?.error = null
                                        binding!!.engineHoursEditText.getInputLayout()?.error = null
                                    }
                                }) {
                            binding!!.nameEditText.clearErrorIfValue()
                            binding!!.facilityExposedDropdown.clearErrorIfValue()
                            binding!!.makeExposedDropdown.clearErrorIfValue()
                            binding!!.modelEditText.clearErrorIfValue()
                            binding!!.odometerEditText.clearErrorIfValueForRelatedFields(binding!!.engineHoursEditText)
                            binding!!.engineHoursEditText.clearErrorIfValueForRelatedFields(binding!!.odometerEditText)
                            showSnackbar(R.string.not_all_fields_are_completed)
                        } else {
                            val deviceId = viewModel.currentDeviceId
                            // An empty VIN is replaced by 17 zeros
                            val vin = binding!!.vinInputView.text.let {
                                if (it.isEmpty()) "00000000000000000" else it
                            }
                            // Assigned installs reuse the existing installation id. Otherwise the
                            // id is composed, for example device "D1", VIN "ABC" and time 1700
                            // give "D1_ABC_1700".
                            val imei =
                                if (assigned) {
                                    viewModel.installationId
                                } else {
                                    deviceId + "_" + vin + "_" + System.currentTimeMillis()
                                }
                            val facilityId =
                                try {
                                    // `first` throws NoSuchElementException when no name matches;
                                    // that is caught below, marks the dropdown and yields null. If
                                    // the facility list itself is null, "0" is used instead.
                                    viewModel.facilities.value?.first {
                                        it.facilityName == binding!!.facilityExposedDropdown.textOf()
                                    }?.facilityId ?: "0"
                                } catch (ex: NoSuchElementException) {
                                    binding!!.facilityExposedDropdown.error = getString(R.string.incorrect)
                                    null
                                }
                            // A null id means no facility matched, so no job is built and the
                            // click ends here.
                            if (facilityId == null) {
                                showSnackbar(R.string.not_all_fields_are_correct)
                                return
                            }
                            val jobObject = JobObject(
                                deviceId,
                                binding!!.nameEditText.textOf(),
                                vin,
                                binding!!.yearEditText.textOf(),
                                binding!!.makeExposedDropdown.textOf(),
                                binding!!.modelEditText.textOf(),
                                binding!!.facilityExposedDropdown.textOf(),
                                binding!!.odometerEditText.getUnsignedInt(),
                                1,
                                binding!!.engineHoursEditText.getUnsignedInt(),
                                imei,
                                facilityId,
                                status = 1
                            )

                            // The job is stored before branching, so it is in place whichever of
                            // the following paths runs.
                            viewModel.jobObject = jobObject
                            // A VIN that differs from already downloaded vehicle data is confirmed
                            // first, then an odometer mismatch. Only after both pass do assigned
                            // installs save at once, with photos made optional, while others move
                            // to the recycler-view stage.
                            if (isNotBlank(viewModel.vehicleJobObject?.vin) &&
                                viewModel.vehicleJobObject?.vin != binding!!.vinInputView.text) {
                                showConfirmDialog("VIN_CHECK")
                            } else if (isOdometerMismatch()) {
                                showConfirmDialog("ODO_CHECK")
                            } else if (assigned) {
                                viewModel.photosOptional = true
                                saveInstallation()
                            } else {
                                setStage(InstallFragment.DISPLAY_RECYCLER_VIEW)
                            }
                        }
                    }
                }
            }
            5 -> {
                val frag = target as InstallFragment
                val uris = frag.viewModel.photoUris.value
                // At most eight photos are allowed: the picker opens only below that count,
                // otherwise a snackbar is posted to the main looper. `!!` throws if the photo list
                // has no value yet.
                if (uris!!.size < 8) {
                    frag.openPhotoPicker(frag.requireContext())
                } else {

                    Handler(Looper.getMainLooper()).post(
                        SnackbarRunnable(
                            frag,
                            frag.getString(R.string.max_photo_limit)
                        )
                    )
                }
            }
            6 -> {
                val frag = target as InstallFragment
                // Action 6 saves directly and skips the form checks of action 4.
                frag.saveInstallation()
            }
            else -> throw NullPointerException()
        }
    }
}
