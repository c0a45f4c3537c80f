/*
 * Handles every click in the device replacement flow, choosing the branch by the action code and
 * always casting owner to ReplaceDeviceFragment. Most branches either move the fragment to another
 * stage through setReplaceStage or start view model work such as the device check, the replacement
 * coroutine, the vehicle data download or sending the job. Action 1 stores the old device id, and
 * action 2 later reads it to compare with the new id. Action 6 validates the vehicle form, builds
 * a JobObject and stores it in viewModel.pendingJob, which action 8 sends. If action 8 runs while
 * pendingJob is null, only the stage changes.
 */
package app.install.attachments

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.lifecycle.viewModelScope
import app.ui.VinValidator
import app.install.viewmodel.ReplaceDeviceJob
import app.install.viewmodel.sendReplacementCoroutine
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
import kotlinx.coroutines.launch
import java.util.NoSuchElementException

/**
 * The action code selects the branch in onClick. Any other code throws NullPointerException, and
 * an owner of another type fails its cast with ClassCastException on click.
 */
class ReplaceDeviceClickListener(
    val action: Int,
    val owner: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {

            // Action 0 only moves the flow to stage 1.
            0 -> (owner as ReplaceDeviceFragment).setReplaceStage(1)

            1 -> {
                val f = owner as ReplaceDeviceFragment
                // The old id has to be saved here, because action 2 compares viewModel.oldDeviceId
                // against the new id.
                f.viewModel.oldDeviceId = f.binding.oldDeviceIdInputView.text
                f.setReplaceStage(2)
            }

            // Compare the old and the new device id before replacing
            2 -> {
                val f = owner as ReplaceDeviceFragment
                // The verify button is disabled before the comparison, and nothing in this
                // listener enables it again.
                f.binding.verifyNewDeviceIdButton.isEnabled = false
                f.viewModel.deviceId = f.binding.verifyNewDeviceIdInputView.text

                // The dialog is shown with false when exactly one of the two ids is all digits,
                // and with true when they are equal in any case. Only two different ids of the
                // same kind go on to the device check.
                if (TextUtils.isDigitsOnly(f.viewModel.oldDeviceId) != TextUtils.isDigitsOnly(f.viewModel.deviceId)) {
                    // For example, old "12345" and new "AB123" give isDigitsOnly results of true
                    // and false, so the dialog gets false.
                    ReplaceDeviceFragment.showDeviceChangeDialog(f, false)
                } else if (f.viewModel.oldDeviceId.equals(f.viewModel.deviceId, ignoreCase = true)) {
                    // For example, "ab12" and "AB12" are equal when case is ignored, so the dialog
                    // gets true.
                    ReplaceDeviceFragment.showDeviceChangeDialog(f, true)
                } else {
                    f.viewModel.checkDeviceBeforeReplacing()
                }
            }

            3 -> {
                val f = owner as ReplaceDeviceFragment
                val viewModel = f.viewModel
                // The error code is set to 3 before the replacement job is launched. The job runs
                // in viewModelScope, so its lifetime is tied to the view model and not to the
                // fragment view.
                viewModel.replaceErrorCode.value = 3
                viewModel.viewModelScope.launch { ReplaceDeviceJob(viewModel).replaceDevice() }
            }

            4 -> {
                val f = owner as ReplaceDeviceFragment
                // The loading state and the waiting text are shown before the download request
                // starts.
                f.binding.replaceStage5.loadingNow = true
                f.binding.replaceStage5Description.setText(R.string.wait_for_unit_response_description)
                f.viewModel.downloadVehicleData()
            }

            5 -> (owner as ReplaceDeviceFragment).setReplaceStage(5)

            // Validate the form and build the job
            6 -> {
                val f = owner as ReplaceDeviceFragment

                // Both dropdown errors are cleared first so that old errors do not remain. Each
                // branch below sets only the error of the first check that fails.
                f.binding.facilityDropdownLayout.error = null
                f.binding.makeDropdownLayout.error = null

                // The VIN format is checked only when the VIN is not optional.
                if (!f.viewModel.vinOptional && !VinValidator.isValid(f.binding.vinInputView.text)) {

                    f.binding.vinInputView.error = f.getString(R.string.incorrect)
                    f.showMessage(R.string.not_all_fields_are_correct)

                } else if (f.binding.facilityExposedDropdown.text.toString() !in
                    f.viewModel.facilities.value?.map { it.facilityName }.orEmpty()
                ) {

                    // The facility text must exactly match a loaded facility name. If facilities
                    // is null, orEmpty gives an empty list, so any text fails.
                    f.binding.facilityDropdownLayout.error = f.getString(R.string.incorrect)
                    f.showMessage(R.string.not_all_fields_are_correct)

                } else if (!isValidYear(f.requireContext(), f.binding.yearEditText.text.toString())) {

                    f.binding.yearEditText.error = f.getString(R.string.incorrect)
                    f.showMessage(R.string.not_all_fields_are_correct)

                } else if (f.binding.makeExposedDropdown.text.toString() !in
                    f.viewModel.vehicleMakes.value?.map { it.vehicleMakeName }.orEmpty()
                ) {

                    f.binding.makeDropdownLayout.error = f.getString(R.string.incorrect)
                    f.showMessage(R.string.not_all_fields_are_correct)

                } else {

                    // Each listed field has its error set when it is blank and cleared when it is
                    // filled. The VIN is skipped when it is optional. hasEmpty records whether any
                    // field was blank.
                    var hasEmpty = false
                    // Assign error messages
                    listOf(
                        f.binding.vinInputView,
                        f.binding.nameEditText,
                        f.binding.facilityExposedDropdown,
                        f.binding.yearEditText,
                        f.binding.makeExposedDropdown,
                        f.binding.modelEditText
                    ).forEach { view ->
                        if (f.viewModel.vinOptional && view == f.binding.vinInputView) return@forEach
                        // A null message clears any error left on a filled field.
                        val message = when {
                            (view as? EditText)?.let { isEditTextEmpty(it) } == true ||
                                    (view as? TextInputWithBarcode)?.let { isBlankString(it.text) } == true -> {
                                hasEmpty = true;
                                f.getString(R.string.field_is_empty)
                            }

                            else -> null
                        }
                        when {
                            // The error is placed on a TextInputLayout found as the parent or the
                            // grandparent. Otherwise it is placed on the view itself.
                            view.parent is TextInputLayout -> (view.parent as TextInputLayout).error =
                                message

                            view.parent.parent is TextInputLayout -> (view.parent.parent as TextInputLayout).error =
                                message

                            view is EditText -> view.error = message
                            view is TextInputWithBarcode -> view.error = message
                        }
                    }

                    // Special case: either odometer or engine hours must be filled
                    if (
                        !hasEmpty &&
                        (isEditTextEmpty(f.binding.odometerEditText) && isEditTextEmpty(f.binding.engineHoursEditText)).also { isEmpty ->
                            f.binding.odometerEditText.getInputLayout()?.error =
                                if (isEmpty) f.getString(R.string.fill_odometer_or_engine_hours) else null
                            // Both fields get the same message so that the pair is flagged
                            // together. Both are cleared as soon as either one has a value.
                            f.binding.engineHoursEditText.getInputLayout()?.error =
                                if (isEmpty) f.getString(R.string.fill_odometer_or_engine_hours) else null
                        }
                    ) hasEmpty = true

                    // At this point hasEmpty is also true when every listed field is filled but
                    // both odometer and engine hours are empty. While another field is empty, the
                    // pair check is skipped and the pair's errors are left unchanged.
                    if (!hasEmpty) {

                        // installationJob must be set by this point, or the !! throws.
                        val deviceId = f.viewModel.installationJob!!.deviceId
                        val vin = f.binding.vinInputView.text
                            .ifEmpty { "00000000000000000" }
                        // For example, deviceId "D7", VIN "ABC" and time 1000 give "D7_ABC_1000".
                        val referenceId = "${deviceId}_${vin}_${System.currentTimeMillis()}"
                        val facilityName = f.binding.facilityExposedDropdown.text.toString()

                        // first throws NoSuchElementException when no facility name matches, and
                        // the catch turns that into null. A null facilities list gives "0"
                        // instead.
                        val facilityId = try {
                            f.viewModel.facilities.value
                                ?.first { it.facilityName == facilityName }
                                ?.facilityId ?: "0"
                        } catch (e: NoSuchElementException) {
                            f.binding.facilityExposedDropdown.error = f.getString(R.string.incorrect)
                            null
                        }

                        // A null facility id means no job is built, so the check below stops the
                        // click with a message.
                        val jobForm = if (facilityId != null) {
                            JobObject(
                                deviceId,
                                f.binding.nameEditText.text.toString(),
                                vin,
                                f.binding.yearEditText.text.toString(),
                                f.binding.makeExposedDropdown.text.toString(),
                                f.binding.modelEditText.text.toString(),
                                f.binding.facilityExposedDropdown.text.toString(),
                                f.binding.odometerEditText.getUnsignedInt(),
                                1,
                                f.binding.engineHoursEditText.getUnsignedInt(),
                                referenceId,
                                facilityId,
                                status = 3
                            )
                        } else null

                        if (jobForm == null) {
                            f.showMessage(R.string.not_all_fields_are_correct)
                            return
                        }

                        // The job is stored before any dialog opens, so action 8 can send it once
                        // the checks are passed.
                        f.viewModel.pendingJob = jobForm

                        // The VIN dialog takes priority over the odometer dialog. The flow goes
                        // straight to stage 6 only when neither check applies.
                        if (isNotBlank(f.viewModel.installationJob?.vin) &&
                            f.viewModel.installationJob?.vin != f.binding.vinInputView.text
                        ) {
                            f.showValidationDialog("VIN_CHECK")
                        } else if (f.isOdometerChanged) {
                            f.showValidationDialog("ODO_CHECK")
                        } else {
                            f.setReplaceStage(6)
                        }
                    } else {
                        // Clear previous errors
                        listOf(
                            f.binding.nameEditText,
                            f.binding.facilityExposedDropdown,
                            f.binding.makeExposedDropdown,
                            f.binding.modelEditText
                        ).forEach { it.clearErrorIfValue() }

                        // This is called in both directions so that each of the pair is checked
                        // against the other.
                        f.binding.odometerEditText.clearErrorIfValueForRelatedFields(f.binding.engineHoursEditText)
                        f.binding.engineHoursEditText.clearErrorIfValueForRelatedFields(f.binding.odometerEditText)

                        // This message differs from the format-error message used by the earlier
                        // checks.
                        f.showMessage(R.string.not_all_fields_are_completed)
                    }
                }
            }

            // Add a photo unless the limit is reached
            7 -> {
                val f = owner as ReplaceDeviceFragment
                // photoUris must hold a non-null list. Capture is allowed while there are fewer
                // than 8 photos, so at 7 it starts and at 8 the limit message is shown.
                if (f.viewModel.photoUris.value!!.size < 8) {
                    f.startPhotoCapture(f.requireContext())
                } else {
                    f.showMessage(R.string.max_photo_limit)
                }
            }

            8 -> {
                val f = owner as ReplaceDeviceFragment
                // The stage changes first. The send is launched in viewModelScope only when a
                // pending job exists.
                f.setReplaceStage(7)
                val viewModel = f.viewModel
                viewModel.pendingJob?.let {
                    viewModel.viewModelScope.launch { viewModel.sendReplacementCoroutine(it) }
                }
            }

            else -> throw NullPointerException()
        }
    }
}
