/*
 * Runs a device replacement as a sequence of stages numbered 0 to 8, held in
 * ReplacementViewModel.stage, and shows one section of a single inflated form at a time.
 * setReplaceStage is the only place the stage changes on screen: it first resets every section
 * other than the target, then shows the target section. onCreateView must build the binding before
 * onViewCreated runs, because onViewCreated restores the saved stage, attaches LiveData observers
 * and wires nine buttons to ReplaceDeviceClickListener by index 0 to 8, and those listeners and
 * observers call back into setReplaceStage, the dialogs and showMessage. Camera permission and
 * photo picker results are handled here, while other request codes are passed on to the three
 * barcode input views.
 */
package app.install.attachments

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brisazo.calibrationtool.R
import com.brisazo.core.view.EditTextWithListener
import com.brisazo.core.view.LinearLayoutWithClickOutsideIntercept
import com.brisazo.data.model.Facility
import com.brisazo.data.model.JobObject
import com.brisazo.data.model.VehicleMake
import com.brisazo.install.adapter.AdapterPhotoItem
import com.brisazo.install.view.FlowFrame
import com.brisazo.install.view.ScanBarcodeButton
import com.brisazo.install.view.TextInputWithBarcode
import com.brisazo.photopicker.PhotoPickerActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import app.receiver.BackPressHandler
import app.receiver.CallbackTextWatcher
import app.receiver.UserSession
import app.receiver.disableHomeButtonInToolbar
import app.receiver.isBlankEditable
import app.receiver.setTitleAndSubtitle
import app.receiver.showBackButtonInToolbar
import app.receiver.showClearButtonInToolbar
import app.receiver.showContextToastRes
import app.ui.InputErrorSetter
import app.ui.ReplacementViewModelFactory
import app.ui.adapter.PhotoGridAdapter
import app.ui.binding.EditFormBinding
import app.install.viewmodel.ReplacementFacilitiesDownload
import app.install.viewmodel.ReplacementViewModel
import app.install.viewmodel.VehicleMakesFetchJob
import androidx.core.os.bundleOf
import java.io.File
import kotlin.concurrent.thread
import kotlin.math.abs
import kotlinx.coroutines.launch

/**
 * Implements BackPressHandler so the host can ask this screen whether it consumed a back press,
 * and it reads its ViewModel from the arguments that newInstance stores.
 */
class ReplaceDeviceFragment : Fragment(), BackPressHandler {

    /**
     * The ViewModel is scoped to this fragment by viewModels, so the stage, photos and downloaded
     * lists survive a configuration change while the view is rebuilt. The factory reads the
     * fragment arguments.
     */
    val viewModel: ReplacementViewModel by viewModels {
        requireContext()
        ReplacementViewModelFactory(arguments)
    }

    /**
     * Returns false only at stage 0, which leaves the back press to the host. Stages 7 and 8
     * consume it without any dialog. Every other stage asks for confirmation, and the wording
     * depends on whether an initial device ID exists.
     */
    override fun handleBackPress(): Boolean {
        if (viewModel.stage == 0) return false
        if (viewModel.stage != 8 && viewModel.stage != 7) {
            val (title, message, positive) = if (viewModel.hasInitialDeviceId()) {
                Triple(R.string.discard_edit_title, R.string.discard_edit_content, R.string.discard)
            } else {
                Triple(R.string.cancel_replacement_title, R.string.cancel_replacement_content, R.string.cancel_replacement_title)
            }
            // The dialog is not cancelable, so it closes only through the positive
            // ClearAllDialogListener or the no-op negative button.
            AlertDialog.Builder(requireContext()).setCancelable(false)
                    .setTitle(title).setMessage(message)
                    .setPositiveButton(positive, ClearAllDialogListener(this))
                    .setNegativeButton(R.string.no_stay_here, NoOpDialogListener)
                    .show()
        }
        // Every nonzero stage returns true, including 7 and 8 where no dialog is shown, so back
        // never leaves the screen once the flow has moved past stage 0.
        return true
    }


    /**
     * Created once per fragment instance rather than per view. onViewCreated attaches it to the
     * photo list each time the view is built.
     */
    val photoAdapter = PhotoGridAdapter()
    /**
     * Set in onCreateView; the helpers of this screen use it while the view exists.
     */
    lateinit var binding: EditFormBinding

    /**
     * Below API 23 the camera permission is granted at install time, so the check is skipped
     * there. Otherwise the picker opens only when CAMERA is already granted.
     */
    fun startPhotoCapture(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            val intent = Intent(context, PhotoPickerActivity::class.java)
            // Photos are grouped in a folder named after the installation ID under the app's
            // external files directory, and the picker receives that folder's absolute path.
            val directory = File(context.getExternalFilesDir(null), viewModel.installationJob?.installationId.toString())
            // The return value of mkdirs is not checked: it is false both when the folder already
            // exists and when creation fails.
            directory.mkdirs()
            intent.putExtra("SAVE_PHOTO_IN_DIRECTORY_LOCATION", directory.absolutePath)
            startActivityForResult(intent, InstallFragment.PHOTO_PICKER_REQUEST)
            return
        }
        // Without permission the picker is not opened. onRequestPermissionsResult calls this
        // method again once the camera permission is granted.
        requestPermissions(arrayOf(Manifest.permission.CAMERA), InstallFragment.OPEN_PHOTO_PICKER_REQUEST)
    }

    /**
     * The stage is stored first, then each "stage != n" block resets section n, and the final when
     * shows only the target. For example, setReplaceStage(3) fills the old and new ID labels from
     * the view model, hides every other section and then shows the stage 4 description and confirm
     * button. The reset blocks must run before the when, or a section shown by the when would be
     * hidden again.
     */
    fun setReplaceStage(stage: Int) {
        viewModel.stage = stage
        // Any stage past 0 hides the uninstall step and locks toolbar navigation to the clear
        // button. Only stage 0 unlocks it again.
        if (stage != 0) {
            binding.run {
                replaceStage1Description.visibility = View.GONE
                uninstallConfirmButton.isVisible = false
                uninstallConfirmButton.isEnabled = false
                setNavigationLocked(true)
            }
        }
        // Leaving stage 1 copies the chosen old ID into its label. The text callback is removed
        // before the input is cleared, so the reset is not reported to OldDeviceIdTextLambda.
        if (stage != 1) {
            binding.run {
                oldDeviceIdSelected.text = viewModel.oldDeviceId
                verifyOldDeviceIdButton.isVisible = false
                verifyOldDeviceIdButton.isEnabled = false
                oldDeviceIdInputView.isVisible = false
                oldDeviceIdInputView.onTextChange = null
                oldDeviceIdInputView.clearText()
                replaceStage2Description.isVisible = false
            }
        }
        // Leaving stage 2 shows the verified new ID and puts the verify button label back, because
        // showVerifyError and the verify flow change that label.
        if (stage != 2) {
            binding.run {
                newDeviceIdSelected.text = viewModel.deviceId
                verifyNewDeviceIdButton.text = getString(R.string.verify)
                verifyNewDeviceIdButton.isVisible = false
                verifyNewDeviceIdButton.isEnabled = false
                verifyNewDeviceIdInputView.isVisible = false
                verifyNewDeviceIdInputView.onTextChange = null
                verifyNewDeviceIdInputView.clearText()
                replaceStage3Description.isVisible = false
            }
        }
        if (stage != 3) binding.run {
            replaceStage4Description.isVisible = false
            replaceDevicesConfirmButton.isVisible = false
        }
        if (stage != 4) binding.run {
            replaceStage5Description.isVisible = false
            retryButton.isVisible = false
            skipButton.isVisible = false
            // Turning loadingNow off stops the stage 5 frame's loading state whenever the flow
            // moves away from the vehicle data download.
            replaceStage5.loadingNow = false
        }
        if (stage != 5) binding.run {
            replaceStage6ReviewFields.isVisible = false
            confirmInformationButton.isVisible = false
        }
        if (stage != 6) binding.run {
            replaceStage7Description.isVisible = false
            addPhotoButton.isVisible = false
            confirmAllInformationButton.isVisible = false
        }
        // Stages 7 and 8 each hide the scroll view, so the other stage's reset block makes it
        // visible again. For stage 7, the stage 8 block restores the scroll view and the when then
        // hides it.
        if (stage != 7) binding.run {
            replaceScrollView.visibility = View.VISIBLE
            progressWithText.visibility = View.GONE
        }
        if (stage != 8) binding.run {
            replaceScrollView.visibility = View.VISIBLE
            replaceConfirmationInfo.visibility = View.GONE
        }
        when (stage) {
            0 -> binding.run {
                replaceStage1.syncStageCount()
                replaceStage1Description.isVisible = true
                uninstallConfirmButton.isVisible = true
                uninstallConfirmButton.isEnabled = true
                setNavigationLocked(false)
            }
            1 -> binding.run {
                replaceStage2.syncStageCount()
                replaceStage2Description.isVisible = true
                verifyOldDeviceIdButton.isVisible = true
                oldDeviceIdInputView.clearText()
                oldDeviceIdInputView.isVisible = true
                oldDeviceIdInputView.onTextChange = OldDeviceIdTextLambda(this@ReplaceDeviceFragment)
            }
            // Clearing viewModel.deviceId forces a new ID to be entered and verified every time
            // stage 2 is entered, including when coming back from a later stage.
            2 -> binding.run {
                oldDeviceIdSelected.isVisible = true
                newDeviceIdSelected.isVisible = false
                viewModel.deviceId = ""
                replaceStage3.syncStageCount()
                replaceStage3Description.isVisible = true
                verifyNewDeviceIdButton.isVisible = true
                verifyNewDeviceIdInputView.clearText()
                verifyNewDeviceIdInputView.isVisible = true
                verifyNewDeviceIdInputView.onTextChange = NewDeviceIdTextLambda(this@ReplaceDeviceFragment)
            }
            3 -> binding.run {
                newDeviceIdSelected.isVisible = true
                replaceStage4.syncStageCount()
                replaceStage4Description.isVisible = true
                replaceDevicesConfirmButton.isVisible = true
            }
            // Entering stage 4 starts the vehicle data download straight away, with the stage
            // frame in its loading state.
            4 -> binding.run {
                replaceStage5.syncStageCount()
                replaceStage5.loadingNow = true
                replaceStage5Description.isVisible = true
                viewModel.downloadVehicleData()
            }
            // The review form is prefilled from installationJob. The year field gets
            // YearInputFilter and an error-setting watcher, and a watcher is added each time stage
            // 5 is entered.
            5 -> binding.run {
                oldDeviceIdSelected.isVisible = true
                newDeviceIdSelected.isVisible = true
                replaceStage6.syncStageCount()
                replaceStage6ReviewFields.isVisible = true
                confirmInformationButton.isVisible = true
                yearEditText.filters = arrayOf(YearInputFilter)
                yearEditText.addTextChangedListener(CallbackTextWatcher(InputErrorSetter(yearEditText, requireContext())))

                viewModel.installationJob?.let { job ->
                    nameEditText.setText(job.vehicleName)
                    vinInputView.setText(job.vin)
                    if (job.year != null) yearEditText.setText(job.year.toString())
                    modelEditText.setText(job.model)

                    // Odometer and engine hours are prefilled only when an initial device ID
                    // exists, and a null value is shown as "0". Otherwise those fields keep
                    // whatever they already hold.
                    if (viewModel.hasInitialDeviceId()) {
                        if (job.odometer != null) odometerEditText.setText(job.odometer.toString())
                        else odometerEditText.setText("0")
                        if (job.engineHours != null) engineHoursEditText.setText(job.engineHours.toString())
                        else engineHoursEditText.setText("0")
                    }

                    // Both lookups leave the dropdown blank when the downloaded list is still null
                    // or has no match.
                    setFacility(job.facilityId)
                    setMake(job.make)
                }
            }
            6 -> binding.run {
                replaceStage7.syncStageCount()
                replaceStage7Description.isVisible = true
                recyclerPhotoList.isVisible = true
                addPhotoButton.isVisible = true
                confirmAllInformationButton.isVisible = true
            }
            7 -> binding.run {
                replaceScrollView.isVisible = false
                progressWithText.isVisible = true
            }
            8 -> binding.run {
                replaceScrollView.isVisible = false
                replaceConfirmationInfo.isVisible = true
                // After a second the summary is shown, posted back to the UI thread, since fragment
                // transactions must run there.
                thread(start = true, block = DelayedActivityRunner(this@ReplaceDeviceFragment))
            }
        }
    }

    /**
     * When locked, the toolbar shows a clear button. When unlocked, it shows a back button only if
     * the host activity contains the install drawer layout, and otherwise the home button is
     * disabled.
     */
    private fun setNavigationLocked(locked: Boolean) {
        when {
            locked -> showClearButtonInToolbar()
            activity?.findViewById<DrawerLayout>(R.id.installDrawerLayout) != null -> showBackButtonInToolbar()
            else -> disableHomeButtonInToolbar()
        }
    }

    /**
     * True only when a nonzero previous odometer differs from the entry by more than 20. For a
     * previous value of 1000, an entry of 1015 gives 15 and false, while 1030 gives 30 and true. A
     * blank or non-numeric entry counts as 0, so 1000 against a blank field gives true. A previous
     * value that is null or 0 always gives false.
     */
    val isOdometerChanged: Boolean
        get() {
            val previous = viewModel.installationJob?.odometer ?: 0
            val current = binding.odometerEditText.text.toString().toIntOrNull() ?: 0
            return previous != 0 && abs(previous - current) > 20
        }

    /**
     * The text is cleared first, so a stale name never stays. It is then set to the name of the
     * facility whose ID matches, and if several match, the last one wins.
     */
    fun setFacility(facilityId: String?) {
        binding.facilityExposedDropdown.setText("", false)
        viewModel.facilities.value?.forEach { facility ->
            if (facility.facilityId == facilityId) binding.facilityExposedDropdown.setText(facility.facilityName, false)
        }
    }

    /**
     * Shows the make only if that exact name is in the downloaded list, so a make missing from the
     * list leaves the dropdown blank.
     */
    fun setMake(make: String?) {
        binding.makeExposedDropdown.setText("", false)
        viewModel.vehicleMakes.value?.forEach { vehicleMake ->
            if (vehicleMake.vehicleMakeName == make) binding.makeExposedDropdown.setText(vehicleMake.vehicleMakeName, false)
        }
    }

    /**
     * Builds a confirmation dialog from dialog_validate_user_input for "VIN_CHECK" or "ODO_CHECK",
     * showing the job's previous value next to the entered one. For any other type the title stays
     * 0 and the text views keep their layout defaults.
     */
    fun showValidationDialog(type: String) {
        var titleResourceId = 0
        val view = View.inflate(activity, R.layout.dialog_validate_user_input, null)
        when (type) {
            "VIN_CHECK" -> {
                view.findViewById<TextView>(R.id.dialogContentView)
                        .setText(R.string.confirm_vin_content)
                view.findViewById<TextView>(R.id.receivedSubtitleView)
                        .setText(R.string.confirm_vin_label_previous)
                view.findViewById<TextView>(R.id.enteredSubtitleView)
                        .setText(R.string.confirm_vin_label_next)
                view.findViewById<TextView>(R.id.previousValueView)
                        .setText(viewModel.installationJob?.vin)
                titleResourceId = R.string.confirm_vin
                // When the VIN is optional, the entered side shows the not-required text instead
                // of the input.
                if (viewModel.vinOptional) view.findViewById<TextView>(R.id.nextValueView)
                        .setText(R.string.marked_as_not_required)
                else view.findViewById<TextView>(R.id.nextValueView)
                        .setText(binding.vinInputView.text)
            }
            "ODO_CHECK" -> {
                view.findViewById<TextView>(R.id.dialogContentView)
                        .setText(R.string.confirm_odometer_content_replacement)
                view.findViewById<TextView>(R.id.receivedSubtitleView)
                        .setText(R.string.confirm_odometer_label_previous)
                view.findViewById<TextView>(R.id.enteredSubtitleView)
                        .setText(R.string.confirm_odometer_label_next)
                view.findViewById<TextView>(R.id.previousValueView)
                        .setText(viewModel.installationJob?.odometer.toString())
                // A blank odometer is shown as "0", which matches how isOdometerChanged reads a
                // blank entry.
                if (isBlankEditable(binding.odometerEditText.text))
                    view.findViewById<TextView>(R.id.nextValueView).setText("0")
                else view.findViewById<TextView>(R.id.nextValueView)
                        .setText(binding.odometerEditText.text)
                titleResourceId = R.string.confirm_odometer
            }
        }
        // Confirming the VIN chains into the odometer check only when isOdometerChanged is true,
        // so the path is either VIN then stage 6 or VIN then odometer then stage 6. Cancel clears
        // viewModel.pendingJob and stays on the current stage.
        AlertDialog.Builder(requireContext()).setCancelable(false)
                .setTitle(titleResourceId).setView(view)
                .setPositiveButton(R.string.install) { _: DialogInterface, _: Int ->
                    when (type) {
                        "VIN_CHECK" -> {
                            if (isOdometerChanged) showValidationDialog("ODO_CHECK")
                            else setReplaceStage(6)
                        }
                        "ODO_CHECK" -> setReplaceStage(6)
                    }
                }
                .setNegativeButton(android.R.string.cancel) { _: DialogInterface, _: Int ->
                    viewModel.pendingJob = null
                }
                .show()
    }

    /**
     * The Snackbar is posted to the main looper, so callers on background threads can use this
     * method. It is anchored to the coordinator root of the binding.
     */
    fun showMessage(@StringRes message: Int) {
        Handler(Looper.getMainLooper()).post {
            Snackbar.make(binding.coordinatorRoot, message, Snackbar.LENGTH_LONG).show()
        }
    }


    /**
     * Any result other than RESULT_OK shows the cannot-attach-photo toast, whatever the request
     * code, and nothing is forwarded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                InstallFragment.PHOTO_PICKER_REQUEST -> {
                    //Stage 7
                    viewModel.apply {
                        // The picked image URI is read from the picker's result extras. It is
                        // appended to the current list, or to a new list if none exists yet.
                        val uri = data?.extras?.get("ActivityPhotoPickerImageResult") as Uri
                        val list = photoUris.value ?: ArrayList()
                        list.add(uri)
                        // The same list instance is assigned back, and setValue still notifies the
                        // observers because LiveData dispatches on every assignment.
                        photoUris.value = list
                    }
                    // Reapplying stage 6 refreshes the photo stage's visibility. The confirm
                    // button is enabled because at least one photo now exists.
                    setReplaceStage(6)
                    binding.confirmAllInformationButton.isEnabled = true
                    binding.recyclerPhotoList.scrollToPosition(photoAdapter.itemCount - 1)
                    // The full scroll is posted so that it runs after the pending layout and
                    // counts the new item's height.
                    binding.replaceScrollView.post { binding.replaceScrollView.fullScroll(View.FOCUS_DOWN) }
                }
                else -> {
                    // Any other request code is handed to the scan buttons of all three barcode
                    // inputs. The non-null assertions throw if one of those inputs has no cached
                    // scan button.
                    binding.oldDeviceIdInputView.getCachedView<ScanBarcodeButton>(R.id.scanBarcodeButton)!!.onActivityResult(requestCode, resultCode, data)
                    binding.verifyNewDeviceIdInputView.getCachedView<ScanBarcodeButton>(R.id.scanBarcodeButton)!!.onActivityResult(requestCode, resultCode, data)
                    binding.vinInputView.getCachedView<ScanBarcodeButton>(R.id.scanBarcodeButton)!!.onActivityResult(requestCode, resultCode, data)
                }
            }
        } else showContextToastRes(requireContext(), R.string.cannot_attach_photo)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * photosOptional is copied from UserSession before onViewCreated reads it. photoUris is given
     * an empty list only when it has none, so photos kept by the view model survive view
     * recreation.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel.photosOptional = UserSession.photoOptional
        if (viewModel.photoUris.value == null) viewModel.photoUris.value = ArrayList()
        val view = inflater.inflate(R.layout.fragment_install_replacement, container, false)

        // Looks up a view of the layout and fails with its resource name when it is missing
        fun <T : View> findRequired(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The arguments are positional, so their order must match the EditFormBinding constructor.
        // The cast throws ClassCastException if the layout root is not a CoordinatorLayout, and
        // findRequired throws naming any missing ID.
        binding = EditFormBinding(view as CoordinatorLayout,
                findRequired<TextView>(R.id.addPhotoButton),
                findRequired<Button>(R.id.confirmAllInformationButton),
                findRequired<Button>(R.id.confirmInformationButton),
                findRequired<EditTextWithListener>(R.id.engineHoursEditText),
                findRequired<TextInputLayout>(R.id.facility_dropdown_Layout),
                findRequired<AutoCompleteTextView>(R.id.facilityExposedDropdown),
                findRequired<TextInputLayout>(R.id.make_dropdown_Layout),
                findRequired<AutoCompleteTextView>(R.id.makeExposedDropdown),
                findRequired<EditTextWithListener>(R.id.modelEditText),
                findRequired<EditTextWithListener>(R.id.nameEditText),
                findRequired<TextInputLayout>(R.id.nameInputLayout),
                findRequired<TextView>(R.id.newDeviceIdSelected),
                findRequired<EditTextWithListener>(R.id.odometerEditText),
                findRequired<TextInputWithBarcode>(R.id.oldDeviceIdInputView),
                findRequired<TextView>(R.id.oldDeviceIdSelected),
                findRequired<LinearLayout>(R.id.progressWithText),
                findRequired<RecyclerView>(R.id.recyclerPhotoList),
                findRequired<TextView>(R.id.replaceConfirmationInfo),
                findRequired<Button>(R.id.replaceDevicesConfirmButton),
                view,
                findRequired<LinearLayoutWithClickOutsideIntercept>(R.id.replaceParentView),
                findRequired<ScrollView>(R.id.replaceScrollView),
                findRequired<FlowFrame>(R.id.replaceStage1),
                findRequired<TextView>(R.id.replaceStage1Description),
                findRequired<FlowFrame>(R.id.replaceStage2),
                findRequired<TextView>(R.id.replaceStage2Description),
                findRequired<FlowFrame>(R.id.replaceStage3),
                findRequired<TextView>(R.id.replaceStage3Description),
                findRequired<FlowFrame>(R.id.replaceStage4),
                findRequired<TextView>(R.id.replaceStage4Description),
                findRequired<FlowFrame>(R.id.replaceStage5),
                findRequired<TextView>(R.id.replaceStage5Description),
                findRequired<FlowFrame>(R.id.replaceStage6),
                findRequired<LinearLayout>(R.id.replaceStage6ReviewFields),
                findRequired<FlowFrame>(R.id.replaceStage7),
                findRequired<TextView>(R.id.replaceStage7Description),
                findRequired<Button>(R.id.retryButton),
                findRequired<Button>(R.id.skipButton),
                findRequired<Button>(R.id.uninstallConfirmButton),
                findRequired<Button>(R.id.verify_new_device_id_button),
                findRequired<TextInputWithBarcode>(R.id.verify_new_device_id_input_view),
                findRequired<Button>(R.id.verify_old_device_id_button),
                findRequired<TextInputWithBarcode>(R.id.vinInputView),
                findRequired<EditTextWithListener>(R.id.yearEditText),
                findRequired<TextInputLayout>(R.id.yearInputLayout))
        // The toolbar title is set each time the view is created, with no subtitle.
        setTitleAndSubtitle(getString(R.string.replacement), null)
        return binding.root
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Both the app's home ID and the platform home ID are routed to the activity's back handling,
     * and the item is reported as consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.home, android.R.id.home -> {
                activity?.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The photo picker is retried only when the first grant result is PERMISSION_GRANTED, so a
     * denial or an empty result does nothing. Other request codes go to the three barcode inputs.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            InstallFragment.OPEN_PHOTO_PICKER_REQUEST -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    startPhotoCapture(requireContext())
            }
            else -> {
                binding.oldDeviceIdInputView.onRequestPermissionsResult(requestCode, grantResults)
                binding.verifyNewDeviceIdInputView.onRequestPermissionsResult(requestCode, grantResults)
                binding.vinInputView.onRequestPermissionsResult(requestCode, grantResults)
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    /**
     * Facilities and vehicle makes are downloaded only while their LiveData value is null. They
     * run in viewModelScope, so they outlive this view and are not refetched after a rebuild once
     * loaded.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {

            if (viewModel.facilities.value == null)
                viewModel.viewModelScope.launch { ReplacementFacilitiesDownload(viewModel)() }
            if (viewModel.vehicleMakes.value == null)
                viewModel.viewModelScope.launch { VehicleMakesFetchJob(viewModel).fetchVehicleMakes() }

            // With optional photos, stage 7 gets optional wording and its confirm button starts
            // enabled even with no photos.
            if (viewModel.photosOptional) {
                replaceStage7.setStageTitle(getString(R.string.optional_add_photo))
                replaceStage7Description.text = getString(R.string.optional_with_photo_description)
                confirmAllInformationButton.isEnabled = true
            }

            // Reapplies the stage stored in the view model, so a rebuilt view returns to the
            // section the user was on before observers start delivering values.
            setReplaceStage(viewModel.stage)

            // The first constructor argument, 0 to 4, tells the shared ReplaceDeviceObserver which
            // LiveData is delivering the value.
            viewModel.replaceStatusLive.observe(viewLifecycleOwner, ReplaceDeviceObserver<Int>(0, this@ReplaceDeviceFragment))
            viewModel.errorStatusLive.observe(viewLifecycleOwner, ReplaceDeviceObserver<Int>(1, this@ReplaceDeviceFragment))
            viewModel.replaceErrorCodeLive.observe(viewLifecycleOwner, ReplaceDeviceObserver<Int>(2, this@ReplaceDeviceFragment))
            viewModel.vehicleDataStatusLive.observe(viewLifecycleOwner, ReplaceDeviceObserver<Int>(3, this@ReplaceDeviceFragment))

            viewModel.vehicleMakes.observe(viewLifecycleOwner, MakeDropdownObserver(this@ReplaceDeviceFragment))
            viewModel.facilities.observe(viewLifecycleOwner, FacilityDropdownObserver(this@ReplaceDeviceFragment))

            viewModel.photoUris.observe(viewLifecycleOwner, ReplacePhotosObserver(this@ReplaceDeviceFragment))
            viewModel.jobSaveStatusLive.observe(viewLifecycleOwner, ReplaceDeviceObserver<Int>(4, this@ReplaceDeviceFragment))

            viewModel.photoStatus.observe(viewLifecycleOwner, AttachmentCountObserver(this@ReplaceDeviceFragment))

            // The index tells ReplaceDeviceClickListener which button was pressed.
            uninstallConfirmButton.setOnClickListener(ReplaceDeviceClickListener(0, this@ReplaceDeviceFragment))
            verifyOldDeviceIdButton.setOnClickListener(ReplaceDeviceClickListener(1, this@ReplaceDeviceFragment))
            verifyNewDeviceIdButton.setOnClickListener(ReplaceDeviceClickListener(2, this@ReplaceDeviceFragment))
            replaceDevicesConfirmButton.setOnClickListener(ReplaceDeviceClickListener(3, this@ReplaceDeviceFragment))
            retryButton.setOnClickListener(ReplaceDeviceClickListener(4, this@ReplaceDeviceFragment))
            skipButton.setOnClickListener(ReplaceDeviceClickListener(5, this@ReplaceDeviceFragment))
            confirmInformationButton.setOnClickListener(ReplaceDeviceClickListener(6, this@ReplaceDeviceFragment))
            addPhotoButton.setOnClickListener(ReplaceDeviceClickListener(7, this@ReplaceDeviceFragment))
            confirmAllInformationButton.setOnClickListener(ReplaceDeviceClickListener(8, this@ReplaceDeviceFragment))
        }

        // The photo strip scrolls horizontally. Its adapter reports a selected item to
        // PhotoDeleteLambda.
        binding.recyclerPhotoList.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.recyclerPhotoList.adapter = photoAdapter
        photoAdapter.onItemSelected = PhotoDeleteLambda(this)
    }

    companion object {

        /**
         * Puts the message on the new ID input as an error and restores the verify button's label
         * and enabled state, so another ID can be checked.
         */
        fun showVerifyError(fragment: ReplaceDeviceFragment, @StringRes message: Int) {
            fragment.binding.verifyNewDeviceIdInputView.error = fragment.getString(message)
            fragment.binding.verifyNewDeviceIdButton.text = fragment.getString(R.string.verify)
            fragment.binding.verifyNewDeviceIdButton.isEnabled = true
        }

        /**
         * matches chooses between the same-device-ID wording and the make-mismatch wording. The
         * dialog cannot be dismissed except through OK, which runs DeviceResetDialogListener.
         */
        fun showDeviceChangeDialog(fragment: ReplaceDeviceFragment, matches: Boolean) {
            val (title, message) = if (matches) Pair(R.string.change_device_id, R.string.same_device_id_message)
            else Pair(R.string.change_device, R.string.make_not_match)

            AlertDialog.Builder(fragment.requireContext()).setCancelable(false)
                    .setTitle(title).setMessage(message)
                    .setPositiveButton(R.string.ok, DeviceResetDialogListener(fragment))
                    .show()
        }

        /**
         * The argument keys must match those read by ReplacementViewModelFactory from the fragment
         * arguments.
         */
        fun newInstance(job: JobObject?, oldDeviceId: String, assigned: Boolean, photos: ArrayList<AdapterPhotoItem>?) =
                ReplaceDeviceFragment().apply {
                    // bundleOf throws IllegalArgumentException for types a Bundle cannot hold, so
                    // JobObject and the AdapterPhotoItem list must be Parcelable or Serializable.
                    arguments = bundleOf("FRAGMENT_ARG_INSTALLATION_SET" to job,
                            "FRAGMENT_ARG_OLD_DEVICE_ID" to oldDeviceId, "FRAGMENT_ARG_ID_ASSIGNED" to assigned,
                            "FRAGMENT_ARG_PHOTOS_LIST" to photos)
                }
    }
}
