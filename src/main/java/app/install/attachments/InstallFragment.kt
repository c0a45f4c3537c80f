/*
 * Drives a multi-stage installation form: device ID entry and verification, waiting on the unit,
 * duplicate or existing-installation checks, a vehicle-details review, photo attachment, and
 * sending. Launch arguments and saved instance state set the view model's stage, job objects and
 * photo URIs. onViewCreated then calls setStage with that stage, registers LiveData observers and
 * indexed click listeners, and hands each of them this fragment. Within this file, setStage is
 * also called from onActivityResult, the confirm dialogs and saveInstallation. The view model
 * holds all form state; the fragment maps the current stage onto view visibility and relays
 * activity and permission results to the photo picker and the barcode buttons.
 */
package app.install.attachments

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.core.os.bundleOf
import app.install.input.ClickCallbackListener
import app.install.viewmodel.InstallDeviceViewModel
import app.install.viewmodel.InstallationSend
import app.receiver.BackPressHandler
import app.receiver.CallbackTextWatcher
import app.receiver.UserSession
import app.receiver.disableHomeButtonInToolbar
import app.receiver.isBlankEditable
import app.receiver.setTitleAndSubtitle
import app.receiver.showBackButtonInToolbar
import app.receiver.showClearButtonInToolbar
import app.receiver.showContextToastRes
import app.ui.InstallDeviceViewModelFactory
import app.ui.InputErrorSetter
import app.ui.adapter.PhotoGridAdapter
import app.ui.binding.FormBinding
import com.brisazo.calibrationtool.R
import com.brisazo.data.model.JobObject
import com.brisazo.install.adapter.AdapterPhotoItem
import com.brisazo.install.view.ScanBarcodeButton
import com.brisazo.photopicker.PhotoPickerActivity
import com.google.android.material.snackbar.Snackbar
import java.io.File
import kotlin.concurrent.thread
import kotlin.math.abs
import kotlinx.coroutines.launch

/**
 * Multi-stage installation form. The current stage lives in viewModel.stage as one of the
 * DISPLAY_* values, and setStage is the only place that switches the visible views.
 */
class InstallFragment : Fragment(), BackPressHandler {

    /**
     * Set in onCreateView, so every use of binding below must run once the view exists.
     */
    lateinit var binding: FormBinding
    /**
     * Set in onCreate from the launch arguments; together with assigned it decides whether vehicle
     * data is downloaded at start.
     */
    var fromDeviceList:Boolean = false
    @JvmField var assigned:Boolean = false
    /**
     * Read from FRAGMENT_ARG_REVIEW_DEVICE in onCreate, defaulting to false when there are no
     * arguments.
     */
    var reviewDevice:Boolean = false
    /**
     * Scoped to this fragment through viewModels and built by InstallDeviceViewModelFactory. It
     * outlives view recreation, which is why onViewCreated can skip downloads whose LiveData
     * already holds a value.
     */
    val viewModel:InstallDeviceViewModel by viewModels(
        factoryProducer = {
            requireContext()
            InstallDeviceViewModelFactory()
        }
    )
    /**
     * Created with the fragment, attached to recyclerPhotoList in onViewCreated, and read in
     * onActivityResult to scroll to the newest photo.
     */
    val photoAdapter = PhotoGridAdapter()


    /**
     * Returning true consumes the back press and false lets the host handle it. Checks run in
     * order: a running install swallows back, the device ID stage lets it through, the progress
     * and sent stages swallow it, and every other stage asks before discarding.
     */
    override fun handleBackPress(): Boolean {
        // Checked before the stage, so back is blocked while an install runs, whatever stage is
        // shown.
        if(viewModel.installInProgress) return true
        if(viewModel.stage == DISPLAY_DEVICE_ID) return false
        if(viewModel.stage == DISPLAY_IN_PROGRESS ||
                viewModel.stage == DISPLAY_INSTALLATION_SENT) return true
        val content:Int
        val title:Int
        val cancelButton:Int
        // Assigned jobs are edits, so the dialog speaks of discarding an edit; otherwise it speaks
        // of discarding a new installation.
        if(assigned) {
            title = R.string.discard_edit_title
            content = R.string.discard_edit_content
            cancelButton = R.string.no_stay_here
        } else {
            content = R.string.discard_installation_content
            title = R.string.discard_installation_title
            cancelButton = R.string.no_keep_it
        }
        // The dialog cannot be dismissed by tapping outside it. Only the positive button acts,
        // through ResetFormClickListener; the negative button does nothing.
        AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setTitle(title)
            .setMessage(content)
            .setPositiveButton(R.string.discard, ResetFormClickListener(this))
            .setNegativeButton(cancelButton, NoOpClickListener)
            .show()
        // Reached only after the dialog is shown, so the back press is consumed while the user
        // decides.
        return true
    }

    /**
     * Reads the arguments before super.onCreate so the view model is seeded before any view work.
     * Arguments from newInstance always contain FRAGMENT_ARG_INSTALLATION_SET, even with a null
     * job, so the else branch runs only when there are no arguments or that key is absent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val args = arguments
        if (args != null && args.containsKey(FRAGMENT_ARG_INSTALLATION_SET)) {
            // A missing or non-JobObject value becomes null, which gives an empty device ID and no
            // vehicle job.
            val jobObject = args.getSerializable(FRAGMENT_ARG_INSTALLATION_SET) as? JobObject
            viewModel.updateDeviceId(jobObject?.deviceId ?: "")
            viewModel.vehicleJobObject = jobObject
            if (args.containsKey(FRAGMENT_ARG_ID_FROM_DEVICE_LIST)
                && args.getBoolean(FRAGMENT_ARG_ID_FROM_DEVICE_LIST, false)) {
                fromDeviceList = true
            }
            // In the assigned case the photos list argument, installationId and stage
            // DISPLAY_CONFIRM are all taken from the arguments. installationId uses !!, so an
            // assigned launch needs a job with an installationId.
            if (args.containsKey(FRAGMENT_ARG_ID_ASSIGNED)
                && args.getBoolean(FRAGMENT_ARG_ID_ASSIGNED, false)) {
                assigned = true
                @Suppress("UNCHECKED_CAST")
                viewModel.photoItems = args.getSerializable(FRAGMENT_ARG_PHOTOS_LIST) as ArrayList<AdapterPhotoItem>
                viewModel.installationId = viewModel.vehicleJobObject!!.installationId!!
                viewModel.stage = DISPLAY_CONFIRM
            }
            // Set for every launch that carries the job argument, including one where the job
            // itself is null.
            viewModel.jobProvided = true
            // Vehicle data is downloaded only when both flags are true. For example, an assigned
            // job opened from the device list downloads it, while an assigned job from elsewhere
            // does not.
            if (assigned && fromDeviceList) viewModel.downloadVehicleData()
        } else {
            // Without arguments the form starts fresh at device ID entry, with an empty ID and no
            // vehicle job.
            viewModel.stage = DISPLAY_DEVICE_ID
            viewModel.updateDeviceId("")
            viewModel.vehicleJobObject = null
        }
        // Read outside the branch above, so it defaults to false both when there are no arguments
        // and when the key is absent.
        reviewDevice = args?.getBoolean(FRAGMENT_ARG_REVIEW_DEVICE, false) ?: false
        viewModel.photosOptional = UserSession.photoOptional
        // Starts the photo list empty only when the view model has none yet, so photos added
        // earlier are kept.
        if (viewModel.photoUris.value == null) viewModel.photoUris.value = ArrayList()
        super.onCreate(savedInstanceState)
    }

    /**
     * Only inflates the layout and restores saved state. Listeners and observers are attached
     * later, in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FormBinding.inflate(inflater, container, false)
        setTitleAndSubtitle(getString(R.string.installation),null)
        // When restoring, the saved stage replaces the stage onCreate chose from the arguments,
        // and onViewCreated then shows that saved stage. A missing stage key falls back to
        // DISPLAY_DEVICE_ID.
        savedInstanceState?.let {
            viewModel.jobObject = it.getSerializable(INSTALLATION_SET_BUNDLE_KEY) as JobObject?
            @Suppress("UNCHECKED_CAST")
            viewModel.photoUris.value = it.getSerializable(PHOTO_LIST_BUNDLE_KEY) as ArrayList<Uri>
            viewModel.stage = it.getInt(STAGE_BUNDLE_KEY,DISPLAY_DEVICE_ID)
        }
        return binding.root
    }


    /*
     * Asks before refreshing the installation
     */
    private val refreshDialog = {
        AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setTitle(R.string.refresh_installation_title)
            .setMessage(R.string.refresh_installation_content)
            .setPositiveButton(R.string.discard, ConfirmClickListener(this))
            .setNegativeButton(R.string.no, KeepEnteredDataListener)
            .show()
        Unit
    }

    /**
     * A non-OK result shows the cannot_attach_photo toast, whatever the request code. An OK result
     * for PHOTO_PICKER_REQUEST is handled here; any other OK result is passed to both barcode
     * buttons, and each one decides whether it is its own.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == PHOTO_PICKER_REQUEST) {
                // The picker returns the photo URI in the ActivityPhotoPickerImageResult extra,
                // and it is appended through the view model.
                viewModel.addUriToList(data?.extras?.get("ActivityPhotoPickerImageResult") as Uri)
                // Adding a photo always moves the form to the photo stage and enables final
                // confirmation, even when photos are required.
                setStage(DISPLAY_RECYCLER_VIEW)
                binding.confirmAllInformationButton.isEnabled = true
                binding.recyclerPhotoList.scrollToPosition(photoAdapter.itemCount - 1)
                // Posted so the scroll happens after layout has taken in the new photo, leaving
                // the newest item and the confirm button in view.
                binding.installScrollView.post { binding.installScrollView.fullScroll (View.FOCUS_DOWN);
                }
            } else {
                binding.deviceIdInputView.getCachedView<ScanBarcodeButton>(R.id.scanBarcodeButton)!!
                    .onActivityResult(requestCode, resultCode, data)
                binding.vinInputView.getCachedView<ScanBarcodeButton>(R.id.scanBarcodeButton)!!
                    .onActivityResult(requestCode, resultCode, data)
            }
        } else {
            showContextToastRes(requireContext(), R.string.cannot_attach_photo)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The camera permission is checked at runtime only on API 23 and later; below that it is
     * granted at install. Without the permission it requests it, and onRequestPermissionsResult
     * calls this method again when the permission is granted.
     */
    fun openPhotoPicker(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
             || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED) {
            val intent = Intent(context, PhotoPickerActivity::class.java)
            // Photos go into a directory under the app-specific external files directory, named by
            // the job's installationId. mkdirs creates it if needed, and its path is passed to the
            // picker.
            val dir = File(context.getExternalFilesDir(null), viewModel.jobObject?.installationId.toString())
            dir.mkdirs()
            intent.putExtra("SAVE_PHOTO_IN_DIRECTORY_LOCATION", dir.absolutePath)
            startActivityForResult(intent, PHOTO_PICKER_REQUEST)
        } else {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), OPEN_PHOTO_PICKER_REQUEST)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // A denied camera permission does nothing. Any other request code goes to both input
        // views, since each may have asked for its own permission.
        if(requestCode == OPEN_PHOTO_PICKER_REQUEST) {
            if(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                openPhotoPicker(requireContext())
        } else {
            binding.deviceIdInputView.onRequestPermissionsResult(requestCode, grantResults)
            binding.vinInputView.onRequestPermissionsResult(requestCode, grantResults)
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Saves the same three values that onCreateView restores: the job, the photo URI list and the
     * stage.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(INSTALLATION_SET_BUNDLE_KEY, viewModel.jobObject)
        outState.putSerializable(PHOTO_LIST_BUNDLE_KEY, viewModel.photoUris.value)
        outState.putInt(STAGE_BUNDLE_KEY, viewModel.stage)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The optional-photo setup runs before setStage, so confirm starts enabled. In the required
     * case the button is enabled only in onActivityResult, after a photo is added.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With photosOptional set, the photo stage is titled as optional and confirm starts
        // enabled; otherwise it is enabled only after a photo is added.
        if(viewModel.photosOptional) {
            binding.installStage5.setStageTitle(getString(R.string.optional_add_photo))
            binding.installStage5Description.text = getString(R.string.optional_with_photo_description)
            binding.confirmAllInformationButton.isEnabled = true
        }
        // Restores the views for the current stage before observers attach, so any LiveData
        // delivered on attach acts on views that are already set up.
        setStage(viewModel.stage)
        // Downloads run only when the LiveData is still empty, so recreating the view does not
        // load facilities or makes again.
        if(viewModel.facilities.value == null) viewModel.downloadFacilities()
        if(viewModel.vehicleMakes.value == null) viewModel.downloadVehicleMakes()
        // All observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        // The integer passed to WizardStateObserver tells the shared observer class which LiveData
        // it is watching.
        viewModel.detailsLoaded.observe(viewLifecycleOwner, WizardStateObserver<Int>(0, this))
        viewModel.deviceIdInputVisibility.observe(viewLifecycleOwner, WizardStateObserver<Int>(1, this))
        viewModel.checkResult.observe(viewLifecycleOwner, WizardStateObserver<Int>(2, this))
        viewModel.processState.observe(viewLifecycleOwner, InstallStatusObserver(this))
        viewModel.downloadStatus.observe(viewLifecycleOwner, WizardStateObserver<Int>(3, this))
        viewModel.checkStatus.observe(viewLifecycleOwner, WizardStateObserver<Int>(4, this))
        viewModel.mutableJobSaveResult.observe(viewLifecycleOwner, WizardStateObserver<Int>(5, this))
        viewModel.mutablePhotoUploadResult.observe(viewLifecycleOwner, WizardStateObserver<Int>(6, this))
        viewModel.photoUris.observe(viewLifecycleOwner, PhotosObserver(this))
        viewModel.facilities.observe(viewLifecycleOwner, FacilityObserver(this))
        viewModel.vehicleMakes.observe(viewLifecycleOwner, VehicleMakeObserver(this))
        // One listener class serves every form button; the number passed with this fragment tells
        // it which button was pressed.
        binding.verifyDeviceIdButton.setOnClickListener(JobFormClickListener(0,this))
        binding.confirmButton.setOnClickListener(JobFormClickListener(1,this))
        binding.retryButton.setOnClickListener(JobFormClickListener(2,this))
        binding.skipButton.setOnClickListener(JobFormClickListener(3,this))
        binding.confirmInformationButton.setOnClickListener(JobFormClickListener(4,this))
        binding.addPhotoButton.setOnClickListener(JobFormClickListener(5,this))
        binding.confirmAllInformationButton.setOnClickListener(JobFormClickListener(6,this))
        // Photos scroll horizontally in a single row.
        binding.recyclerPhotoList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerPhotoList.adapter = photoAdapter
        // PhotoDeleteHandler receives this fragment and is called when a photo item is selected.
        photoAdapter.onItemSelected = PhotoDeleteHandler(this)
    }


    /*
     * Set the current screen
     * @param stage The screen to set
     */
    fun setStage(stage:Int) {
        // The stage is stored before any view changes, so saved state and back handling see the
        // new stage right away. Every call first hides the views of each stage that is not the
        // target, then the when block shows the target's own views. Views shared by several
        // stages, such as installStage3Description, end up visible only if the target's branch
        // shows them again. For example, DISPLAY_ASK_TO_DOWNLOAD is hidden by the earlier checks,
        // then gets back its description, skip and retry buttons.
        viewModel.stage = stage
        // Past device ID entry, the input collapses into the read-only deviceIdSelected label.
        // onTextChange is removed before clearText, and the DISPLAY_DEVICE_ID branch sets it again
        // only after its own clearText, so the text listener is attached only while the field is
        // editable.
        if(stage != DISPLAY_DEVICE_ID) {
            binding.deviceIdInputView.visibility = View.GONE
            binding.verifyDeviceIdButton.visibility = View.GONE
            binding.verifyDeviceIdButton.isEnabled = false
            binding.deviceIdSelected.visibility = View.VISIBLE
            binding.deviceIdSelected.text = viewModel.currentDeviceId
            binding.deviceIdInputView.onTextChange = null
            binding.deviceIdInputView.clearText()
            setDrawerEnabled(true)
        }
        if(stage != DISPLAY_WAIT_FOR_UNIT_RESPONSE){
            binding.installStage2Description.visibility = View.GONE
            binding.confirmButton.visibility = View.GONE
        }
        if(stage != DISPLAY_WARN_DUPLICATE_UNIT){
            binding.installStage3Description.visibility = View.GONE
            binding.installStage3.loadingNow = false
        }
        if(stage != DISPLAY_INSTALLATION_EXISTS) {
            binding.installStage3Description.visibility = View.GONE
            binding.skipButton.visibility = View.GONE
            binding.installStage3.loadingNow = false
        }
        if(stage != DISPLAY_ASK_TO_DOWNLOAD) {
            binding.installStage3Description.visibility = View.GONE
            binding.retryButton.visibility = View.GONE
            binding.skipButton.visibility = View.GONE
        }
        // Leaving the confirm stage also removes the refresh icon and its click listener from
        // installStage3's title.
        if(stage != DISPLAY_CONFIRM) {
            binding.confirmInformationButton.visibility = View.GONE
            binding.installStage4ReviewFields.visibility = View.GONE
            with(binding.installStage3) {
                (findCachedView(R.id.flowFrameTitleIcon) as ImageView).visibility = View.GONE
                (findCachedView(R.id.flowFrameTitleIcon) as ImageView).setOnClickListener(null)
            }
        }
        if(stage != DISPLAY_RECYCLER_VIEW) {
            binding.addPhotoButton.visibility = View.GONE
            binding.installStage5Description.visibility = View.GONE
            binding.confirmAllInformationButton.visibility = View.GONE
        }
        // Any stage other than DISPLAY_IN_PROGRESS clears the process state, and that branch sets
        // INSTALL_PROGRESS, which InstallStatusObserver watches.
        if(stage != DISPLAY_IN_PROGRESS) viewModel.clearProcessState()
        if(stage != DISPLAY_INSTALLATION_SENT) {
            binding.installScrollView.visibility = View.VISIBLE
            binding.installConfirmationInfo.visibility = View.GONE
        }
        when (stage) {
            DISPLAY_DEVICE_ID -> {
                binding.deviceIdInputView.clearText()
                binding.deviceIdInputView.visibility = View.VISIBLE
                binding.verifyDeviceIdButton.visibility = View.VISIBLE
                binding.deviceIdSelected.visibility = View.GONE
                binding.installStage1.syncStageCount()
                // Only this stage calls setDrawerEnabled(false); every other stage calls it with
                // true in the block above.
                setDrawerEnabled(false)
                binding.deviceIdInputView.onTextChange = DeviceIdTextListener(this)
            }
            DISPLAY_WAIT_FOR_UNIT_RESPONSE -> {
                binding.installStage2Description.visibility = View.VISIBLE
                binding.confirmButton.visibility = View.VISIBLE
                binding.installStage2.syncStageCount()
            }
            DISPLAY_WARN_DUPLICATE_UNIT -> {
                binding.installStage3Description.setText(R.string.wait_for_unit_response_description)
                binding.installStage3Description.visibility = View.VISIBLE
                binding.installStage3.syncStageCount()
                binding.installStage3.loadingNow = true
                if (stage == DISPLAY_INSTALLATION_EXISTS) {
                    binding.skipButton.visibility = View.VISIBLE
                } else {
                    binding.skipButton.visibility = View.GONE
                }
            }
            DISPLAY_INSTALLATION_EXISTS -> {
                binding.installStage3Description.setText(R.string.wait_for_unit_response_description_after)
                binding.installStage3Description.visibility = View.VISIBLE
                binding.installStage3.syncStageCount()
                binding.installStage3.loadingNow = true
                if (stage == DISPLAY_INSTALLATION_EXISTS) {
                    binding.skipButton.visibility = View.VISIBLE
                } else {
                    binding.skipButton.visibility = View.GONE
                }
            }
            DISPLAY_ASK_TO_DOWNLOAD -> {
                binding.installStage3Description.setText(R.string.could_not_download_vehicle_data)
                binding.installStage3Description.visibility = View.VISIBLE
                binding.skipButton.visibility = View.VISIBLE
                binding.retryButton.visibility = View.VISIBLE
                binding.installStage3.syncStageCount()
            }
            DISPLAY_CONFIRM -> {
                // Vehicle job values are written into the fields from the view model every time
                // this stage is entered.
                binding.vinInputView.vinOptional = viewModel.vinOptional             // Set VIN optional flag before setting field
                binding.confirmInformationButton.visibility = View.VISIBLE
                binding.installStage4ReviewFields.visibility = View.VISIBLE
                binding.installStage4.syncStageCount()
                /*
                 * Show refresh button when no vehicle data is loaded
                 */
                if (viewModel.vehicleJobObject == null) {
                    with(binding.installStage3) {
                        (findCachedView(R.id.flowFrameTitleIcon) as ImageView).visibility = View.VISIBLE
                        (findCachedView(R.id.flowFrameTitleIcon) as ImageView).setImageResource(R.drawable.ic_refresh_black_24dp)
                        (findCachedView(R.id.flowFrameTitleIcon) as ImageView).setOnClickListener(
                            ClickCallbackListener(
                                refreshDialog
                            )
                        )
                    }
                }
                /*
                 * Filter and check the year field input
                 */
                binding.yearEditText.filters = arrayOf<InputFilter>(DigitsInputFilter)
                binding.yearEditText.addTextChangedListener(
                    CallbackTextWatcher(
                        InputErrorSetter(
                            binding.yearEditText,
                            requireContext()
                        )
                    )
                )
                // Vehicle fields are pre-filled from the loaded job. Odometer and engine hours are
                // filled only for assigned jobs, and a null value shows "0". Facility and make are
                // matched against the downloaded lists.
                viewModel.vehicleJobObject?.let { obj ->
                    binding.nameEditText.setText(obj.vehicleName)
                    binding.vinInputView.setText(obj.vin)
                    obj.year?.let {
                        binding.yearEditText.setText(it.toString())
                    }
                    binding.modelEditText.setText(obj.model)
                    if (assigned) {
                        obj.odometer?.let {
                            binding.odometerEditText.setText(it.toString())
                        } ?: run {
                            binding.odometerEditText.setText("0")
                        }
                        obj.engineHours?.let {
                            binding.engineHoursEditText.setText(it.toString())
                        } ?: run {
                            binding.engineHoursEditText.setText("0")
                        }
                    }
                    selectFacility(obj.facilityId)
                    selectMake(obj.make)
                }
            }
            DISPLAY_RECYCLER_VIEW -> {
                binding.recyclerPhotoList.visibility = View.VISIBLE
                binding.installStage5Description.visibility = View.VISIBLE
                binding.addPhotoButton.visibility = View.VISIBLE
                binding.confirmAllInformationButton.visibility = View.VISIBLE
                binding.installStage5.syncStageCount()
            }
            DISPLAY_IN_PROGRESS -> {
                binding.installScrollView.visibility = View.GONE
                viewModel.mutableProcessState.value = "INSTALL_PROGRESS"
            }
            DISPLAY_INSTALLATION_SENT -> {
                binding.installConfirmationInfo.text = getString(R.string.installation_sent)
                binding.installScrollView.visibility = View.GONE
                binding.installConfirmationInfo.visibility = View.VISIBLE
                // Starts a background thread running DelayedUiTask with the photos to pass on.
                // Assigned jobs pass the stored photoItems; new installations wrap each picked URI
                // as AdapterPhotoItem(1, uri), and an empty URI list gives an empty list.
                thread(true, block = DelayedUiTask(this, if(assigned) viewModel.photoItems else ArrayList<AdapterPhotoItem>().apply {
                    viewModel.photoUris.value?.let {
                        for(uri in it) add(AdapterPhotoItem(1, uri))
                    }
                }))
            }
        }
    }

    /**
     * Enabled shows the clear button. Disabled shows a back button when the activity has
     * installDrawerLayout, and otherwise turns the home button off.
     */
    private fun setDrawerEnabled(enabled: Boolean) {
        if (enabled) {
            showClearButtonInToolbar()
        } else {
            if (activity?.findViewById<DrawerLayout>(R.id.installDrawerLayout) != null) {
                showBackButtonInToolbar()
            } else {
                disableHomeButtonInToolbar()
            }
        }
    }

    /**
     * The toolbar home button is routed into the activity's own back handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /*
     * Converts basic html tags to spanned text
     * @param source String with html tags
     * @return Styled text
     */
    fun htmlToSpanned(source: String): Spanned {
        // FROM_HTML_MODE_COMPACT is only available from API 24; older versions use the
        // single-argument overload.
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Html.fromHtml(source, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(source)
        }
    }

    /*
     * Gets text for an edit text
     * @param editText EditText containing data
     * @return Text of the field
     */
    fun EditText.textOf(): String {
        return this.text.toString()
    }

    /*
     * Checks if new odometer entered deviates greatly from odometer received
     * @return Whether or not odometers are off
     */
    fun isOdometerMismatch():Boolean {
        // A missing received odometer counts as 0, which means no mismatch. Unparsable or blank
        // input also counts as 0. For example, received 1000 and entered 1030 differ by 30, which
        // is more than 20, so this returns true. Received 1000 and entered 1015 differ by 15, so
        // it returns false. Received 1000 with a blank field differs by 1000, so it returns true.
        val receivedOdometer = viewModel.vehicleJobObject?.odometer ?: 0
        val enteredOdometer = binding.odometerEditText.text.toString().toIntOrNull() ?: 0
        return receivedOdometer != 0 && abs(receivedOdometer - enteredOdometer) > 20
    }

    /*
     * Sends data entered to server to install the vehicle
     */
    fun saveInstallation() {
        // The in-progress stage is set first, hiding the form and setting the process state before
        // the send begins. The send is launched in viewModelScope, so it is tied to the view model
        // and not to this view. With no jobObject, nothing is sent, yet the stage still changes.
        setStage(DISPLAY_IN_PROGRESS)
        viewModel.vehicleJobObject = viewModel.jobObject
        viewModel.jobObject?.let { obj ->
            viewModel.viewModelScope.launch { InstallationSend(viewModel, obj)() }
        }
    }

    fun selectFacility(facilityId: String?) {
        // The dropdown is cleared first, so an unknown id, or facilities not yet downloaded,
        // leaves it blank. If several facilities share the id, the last one wins.
        binding.facilityExposedDropdown.setText("", false)
        viewModel.facilities.value?.let {
            for(facility in it) if(facility.facilityId == facilityId)
                binding.facilityExposedDropdown.setText(facility.facilityName, false)
        }
    }

    fun selectMake(make: String?) {
        // Shows the make only if it matches a downloaded make name exactly; otherwise the dropdown
        // stays blank.
        binding.makeExposedDropdown.setText("", false)
        viewModel.vehicleMakes.value?.let {
            for(vehicleMake in it) if(vehicleMake.vehicleMakeName == make)
                binding.makeExposedDropdown.setText(vehicleMake.vehicleMakeName, false)
        }
    }

    /*
     * Show confirm dialog
     * @param kind If by odometer change or VIN change
     */
    fun showConfirmDialog(kind:String) {
        // VIN_CHECK and ODO_CHECK fill one shared layout with the earlier value and the entered
        // value. The dialog cannot be dismissed by tapping outside it. Cancel clears
        // viewModel.jobObject. On confirm, a VIN check goes on to the odometer check when
        // isOdometerMismatch is true and otherwise to the photo stage; an odometer check goes
        // straight to the photo stage.
        var titleResourceId:Int = 0
        val chkView = View.inflate(activity, R.layout.dialog_validate_user_input, null)
        when(kind) {
            "VIN_CHECK" -> {
                chkView.findViewById<TextView>(R.id.dialogContentView).setText(R.string.confirm_vin_content)
                chkView.findViewById<TextView>(R.id.receivedSubtitleView).setText(R.string.confirm_vin_label_previous)
                chkView.findViewById<TextView>(R.id.enteredSubtitleView).setText(R.string.confirm_vin_label_next)
                chkView.findViewById<TextView>(R.id.previousValueView).text = viewModel.vehicleJobObject?.vin
                titleResourceId = R.string.confirm_vin
                // When the VIN is optional, the dialog shows it as not required in place of the
                // field text.
                if(viewModel.vinOptional)
                    chkView.findViewById<TextView>(R.id.nextValueView).setText(R.string.marked_as_not_required)
                else
                    chkView.findViewById<TextView>(R.id.nextValueView).text = binding.vinInputView.text
            }
            "ODO_CHECK" -> {
                chkView.findViewById<TextView>(R.id.dialogContentView).setText(R.string.confirm_odometer_content)
                chkView.findViewById<TextView>(R.id.receivedSubtitleView).setText(R.string.confirm_odometer_label_previous)
                chkView.findViewById<TextView>(R.id.enteredSubtitleView).setText(R.string.confirm_odometer_label_next)
                chkView.findViewById<TextView>(R.id.previousValueView).text = viewModel.vehicleJobObject?.odometer.toString()
                titleResourceId = R.string.confirm_odometer
                // A blank odometer is shown as "0", matching how isOdometerMismatch reads blank
                // input.
                if(isBlankEditable(binding.odometerEditText.text))
                    chkView.findViewById<TextView>(R.id.nextValueView).text = "0"
                else
                    chkView.findViewById<TextView>(R.id.nextValueView).text = binding.odometerEditText.text
            }
        }
        AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setTitle(titleResourceId)
            .setView(chkView)
            .setPositiveButton(R.string.install) { _,_ ->
                when(kind) {
                    "VIN_CHECK" -> {
                        if (isOdometerMismatch())
                            showConfirmDialog("ODO_CHECK")
                        else
                            setStage(DISPLAY_RECYCLER_VIEW)
                    }
                    "ODO_CHECK" -> setStage(DISPLAY_RECYCLER_VIEW)
                }
            }
            .setNegativeButton(android.R.string.cancel) { _,_ ->  viewModel.jobObject = null }
            .show()

    }

    /*
     * Shows a message in a snackbar on the main thread
     * @param messageRes Message to be displayed
     */
    fun showSnackbar(@StringRes messageRes: Int) {
        // Posted to the main looper, so it can be called from any thread; the snackbar is shown on
        // the UI thread.
        Handler(Looper.getMainLooper()).post {
            Snackbar.make(binding.coordinatorRoot, messageRes, Snackbar.LENGTH_LONG).show()
        }
    }

    companion object {

        /**
         * Stage values 0 to 8 are stored in viewModel.stage and in the saved-state bundle, and
         * setStage compares against them.
         */
        const val DISPLAY_DEVICE_ID = 0
        const val DISPLAY_WAIT_FOR_UNIT_RESPONSE = 1
        const val DISPLAY_WARN_DUPLICATE_UNIT = 2
        const val DISPLAY_INSTALLATION_EXISTS = 3
        const val DISPLAY_ASK_TO_DOWNLOAD = 4
        const val DISPLAY_CONFIRM = 5
        const val DISPLAY_RECYCLER_VIEW = 6
        const val DISPLAY_IN_PROGRESS = 7
        const val DISPLAY_INSTALLATION_SENT = 8

        /**
         * Request codes that onActivityResult and onRequestPermissionsResult handle themselves;
         * every other code is passed to the barcode buttons and input views.
         */
        const val PHOTO_PICKER_REQUEST = 42069
        const val OPEN_PHOTO_PICKER_REQUEST = 51015

        /**
         * Keys shared by onSaveInstanceState and onCreateView.
         */
        const val INSTALLATION_SET_BUNDLE_KEY = "INSTALLATION_SET_BUNDLE_KEY"
        const val PHOTO_LIST_BUNDLE_KEY = "PHOTO_LIST_BUNDLE_KEY"
        const val STAGE_BUNDLE_KEY = "STAGE_BUNDLE_KEY"

        const val FRAGMENT_ARG_INSTALLATION_SET = "FRAGMENT_ARG_INSTALLATION_SET"
        const val FRAGMENT_ARG_ID_FROM_DEVICE_LIST = "FRAGMENT_ARG_ID_FROM_DEVICE_LIST"
        const val FRAGMENT_ARG_ID_ASSIGNED = "FRAGMENT_ARG_ID_ASSIGNED"
        const val FRAGMENT_ARG_REVIEW_DEVICE = "FRAGMENT_ARG_REVIEW_DEVICE"
        const val FRAGMENT_ARG_PHOTOS_LIST = "FRAGMENT_ARG_PHOTOS_LIST"

        /**
         * Returns a fragment given the job and whether it was triggered from the device list.
         * @param jobObject Details of the job
         * @param fromDeviceList Whether starting the fragment from the device list
         */
        fun newInstance(
            jobObject: JobObject? = null,
            fromDeviceList:Boolean = false,
            assigned:Boolean = false,
            reviewDevice:Boolean = false,
            photos: ArrayList<AdapterPhotoItem> = arrayListOf()
        ) =
            InstallFragment().apply {
                // All five keys are always written, even with null or default values, which sends
                // onCreate into its argument branch for every fragment built here.
                arguments = bundleOf(
                    FRAGMENT_ARG_INSTALLATION_SET to jobObject,
                    FRAGMENT_ARG_ID_FROM_DEVICE_LIST to fromDeviceList,
                    FRAGMENT_ARG_ID_ASSIGNED to assigned,
                    FRAGMENT_ARG_REVIEW_DEVICE to reviewDevice,
                    FRAGMENT_ARG_PHOTOS_LIST to photos
                )
            }

        /**
         * Shows the status as the device ID field's error, then restores the verify label and
         * re-enables the button so the user can retry.
         */
        fun showVerifyFailure(fragment: InstallFragment, status: String?) {
            fragment.binding.deviceIdInputView.error = status
            fragment.binding.verifyDeviceIdButton.text = fragment.getString(R.string.verify)
            fragment.binding.verifyDeviceIdButton.isEnabled = true
        }

    }

}
