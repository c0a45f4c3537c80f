/*
 * Shows an installation job's attached photos in a horizontal list and lets the user add or delete
 * them. Each change reads the list from photosLiveData, edits it and writes it back through
 * mutablePhotos, and the observers redraw from there. Adding a photo asks for camera permission,
 * then opens the photo picker, and the Uri it returns is appended. Snackbars run in a main-thread
 * scope that onDestroyView clears.
 */
package app.install.attachments

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.install.InstallActivity
import app.install.viewmodel.InstallAttachmentsViewModel
import app.logging.LogSupport
import app.logging.ModuleType
import app.receiver.BackPressHandler
import app.receiver.setTitleAndSubtitle
import app.receiver.showBackButtonInToolbar
import app.ui.InstallAttachmentsViewModelFactory
import app.ui.adapter.PhotoAdapter
import app.ui.binding.ListBinding
import com.brisazo.calibrationtool.R
import com.brisazo.install.adapter.AdapterPhotoItem
import com.brisazo.photopicker.PhotoPickerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import java.io.File

class AttachmentsFragment : Fragment(), BackPressHandler {

    /**
     * The factory runs lazily on first access, using the context and the fragment arguments, so
     * this must not be touched before the fragment is attached, where requireContext would throw.
     */
    val viewModel: InstallAttachmentsViewModel by viewModels {
        InstallAttachmentsViewModelFactory(requireContext(), arguments)
    }

    /**
     * Non-null only from onCreateView until onDestroyView; every !! below relies on being called
     * inside that window.
     */
    @JvmField var binding: ListBinding? = null
    /**
     * Runs on the main dispatcher, so launched snackbar work touches views on the UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    val attachmentsAdapter: PhotoAdapter = PhotoAdapter()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListBinding.inflate(inflater, container, false)
        setTitleAndSubtitle(
            getString(R.string.attachment), null
        )
        showBackButtonInToolbar()

        return binding!!.root
    }

    override fun onDestroyView() {
        // Its snackbars are cancelled before binding is cleared, so a pending one cannot run
        // against a null binding; the scope stays usable for a recreated view.
        scope.coroutineContext.cancelChildren()
        super.onDestroyView()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The app's own home id and the platform up-button id both go to the activity's back
            // handling, and the item counts as consumed.
            R.id.home, android.R.id.home -> {
                activity?.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Registered as a field initializer so it exists before the fragment starts, as the Activity
     * Result API requires; a denial only writes a log entry and opens nothing.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                openPhotoPicker(requireContext())
            } else LogSupport.writeLog(ModuleType.INSTALLATION_PROCESS, "Permission for taking photos on review is not granted")
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.recyclerView.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding!!.recyclerView.adapter = attachmentsAdapter
        binding!!.titleText.setOnClickListener(AttachmentsClickListener(0, this))

        // Removes the entry at the tapped adapter position from the current list, or from a new
        // empty one when none is set, and writes the list back; with three photos, index 1 leaves
        // the first and third.
        attachmentsAdapter.onItemSelected = { adapterItemIndex: Int ->
            val photosList = viewModel.photosLiveData.value ?: arrayListOf()
            photosList.removeAt(adapterItemIndex)
            viewModel.mutablePhotos.value = photosList
            showSnackbarMessage(getString(R.string.photo_deleted))
        }

        binding!!.actionButton.setOnClickListener(AttachmentsClickListener(1, this))

        // Any emission, whatever its value, starts a camera permission request.
        viewModel.permissions.observe(viewLifecycleOwner) {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }

        viewModel.photosLiveData.observe(viewLifecycleOwner, PhotoListObserver(this))

        // Sending shows the progress and, once the last photo is through, the finished text.
        viewModel.sending.observe(viewLifecycleOwner, AttachmentsProgressObserver<Boolean>(0, this))

        // Each photo sent moves the count on; after the last one the screen goes to the details.
        viewModel.progress.observe(viewLifecycleOwner, AttachmentsProgressObserver<Boolean>(1, this))
    }

    /**
     * Always returns true, so back is consumed even when firstLaunch is false and nothing happens.
     * On a first launch, a null or empty list goes straight on; otherwise a non-cancelable dialog
     * asks about discarding.
     */
    override fun handleBackPress(): Boolean {
        if (viewModel.firstLaunch) {
            if (viewModel.photosLiveData.value.isNullOrEmpty())
                navigateToAttachments()
            else AlertDialog.Builder(requireContext()).setCancelable(false)
                .setTitle(R.string.discard_attachments_title)
                .setMessage(R.string.discard_attachments_content)
                .setPositiveButton(R.string.discard, ClearAttachmentsListener(this))
                .setNegativeButton(R.string.no, KeepAttachmentsListener)
                .show()
        }
        return true
    }

    /**
     * Shows the details screen with the job, the view model's photos and isAttachmentAdded set;
     * does nothing when the context is not an InstallActivity.
     */
    fun navigateToAttachments() {
        (context as? InstallActivity)?.showFragment(
            InstallDetailsFragment.newInstance(
                jobObject = viewModel.jobObject,
                photosList = viewModel.photos,
                isAttachmentAdded = true
            )
        )
    }

    private fun addPhotos() {
        openPhotoPicker(requireContext())
    }

    /**
     * Does nothing when the view model reports no permission. The picker saves into a folder named
     * after the installation id under the app's external files directory; mkdirs leaves an
     * existing folder as is.
     */
    @Suppress("SameParameterValue")
    fun openPhotoPicker(context: Context) {
        if (viewModel.checkIfPermissionGranted()) {
            val intent = Intent(context, PhotoPickerActivity::class.java)
            val saveDirectory = File(context.getExternalFilesDir(null), "${viewModel.jobObject.installationId}")
            saveDirectory.mkdirs()
            intent.putExtra(
                "SAVE_PHOTO_IN_DIRECTORY_LOCATION",
                saveDirectory.absolutePath
            )

            photoPickerLauncher.launch(intent)
        }
    }

    /**
     * On RESULT_OK the returned Uri becomes a type 0 item at the end of the list, which is written
     * back; any other result code, cancel included, only shows the cannot-attach message.
     */
    private val photoPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val returnedUri = result.data?.extras?.get("ActivityPhotoPickerImageResult") as Uri
            val adapterItems = viewModel.photosLiveData.value ?: ArrayList()
            adapterItems.add(
                AdapterPhotoItem(
                    type = 0,
                    photo = returnedUri
                )
            )
            viewModel.mutablePhotos.value = adapterItems
        } else showSnackbarMessage(getString(R.string.cannot_attach_photo))
    }

    /**
     * Returns the launched Job; if the view is destroyed before the snackbar runs, it is
     * cancelled.
     */
    fun showSnackbarMessage(message: String) = scope.launch { ShowSnackBarCoroutine(this@AttachmentsFragment, message)() }
}
