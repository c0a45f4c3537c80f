/*
 * Shows the details of one installation job, with a horizontal strip of attached photos. The
 * ViewModel is built from the arguments that newInstance packs. onViewCreated either starts
 * DeviceMissingDetailsJob or publishes the passed job, then sets the row captions and subscribes
 * observer classes that write LiveData updates back into this fragment. Back presses and the
 * toolbar home button both go through navigateBack.
 */
package app.install.attachments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.install.InstallActivity
import app.photos.EventObserver
import app.receiver.BackPressHandler
import app.ui.InstallDetailsViewModelFactory
import app.ui.adapter.PhotoAdapter
import app.ui.binding.DetailBinding
import app.install.viewmodel.DeviceMissingDetailsJob
import app.install.viewmodel.InstallDetailsViewModel
import com.brisazo.calibrationtool.R
import com.brisazo.data.model.JobObject
import com.brisazo.install.adapter.AdapterPhotoItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class InstallDetailsFragment : Fragment(), BackPressHandler {
	/**
	 * Assigned in onCreateView, so reading it earlier throws. It is not cleared when the view is
	 * destroyed.
	 */
	lateinit var binding: DetailBinding
	/**
	 * The factory is created lazily on first access, so viewModel must not be touched before
	 * attach, because requireContext would throw.
	 */
	val viewModel by viewModels<InstallDetailsViewModel> {
		InstallDetailsViewModelFactory(requireContext(), arguments)
	}
	val attachmentsAdapter = PhotoAdapter()
	val scope = CoroutineScope(Dispatchers.Main + Job())

	/**
	 * Always reports the press as handled after navigating back.
	 */
	override fun handleBackPress(): Boolean {
		navigateBack()
		return true
	}

	/**
	 * Does nothing unless the host is an InstallActivity, since the safe cast then yields null.
	 */
	fun navigateBack() {
		(context as? InstallActivity)?.showAttachmentPicker(AllDevicesFragment())
	}

	/**
	 * The resource is used as a format pattern, so for size 3 its placeholder receives 3.
	 */
	fun updatePhotosCount(size: Int) {
		binding.statusText.text = getString(R.string.photos_attached).format(size)
	}

	override fun onCreateView(
		inflater: LayoutInflater, group: ViewGroup?, savedInstance: Bundle?
	): View {
		binding = DetailBinding.inflate(inflater, group, false)
		return binding.root
	}

	override fun onDestroyView() {
		// Cancelled with the view, so running coroutines stop touching its binding.
		scope.coroutineContext.cancel()
		super.onDestroyView()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			android.R.id.home -> {
				navigateBack()
				true
			}
			else -> super.onOptionsItemSelected(item)
		}
	}

	override fun onViewCreated(v: View, savedInstance: Bundle?) {
		super.onViewCreated(v, savedInstance)

		with(viewModel) {
			// A device under review with neither an assigned id nor an attachment: mark loading
			// and attachments as set, then fill the missing details in viewModelScope, which ties
			// the work to the ViewModel rather than to this view.
			if (reviewDevice && !idAssigned && !attachmentAdded) {
				detailsLoadingLiveData.value = true
				attachmentsAddedLiveData.value = true
				viewModelScope.launch { DeviceMissingDetailsJob(this@with).run() }
			} else {
				// Otherwise the job from the arguments is shown directly.
				jobDetailsLiveData.value = viewModel.jobObject
			}
		}
		with(binding) {
			vinDetails.twoLinesTextTop.text = getString(R.string.vin)
			vehicleNameDetails.twoLinesTextTop.text = getString(R.string.vehicle_name)
			facilityDetails.twoLinesTextTop.text = getString(R.string.facility)
			yearDetails.twoLinesTextTop.text = getString(R.string.year)

			vehicleMakeDetails.twoLinesTextTop.text = getString(R.string.make)
			vehicleModelDetails.twoLinesTextTop.text = getString(R.string.model)
			odometerDetails.twoLinesTextTop.text = getString(R.string.odometer)
			engineHoursDetails.twoLinesTextTop.text = getString(R.string.engine_hours)


			recyclerAttachmentsList.layoutManager =
				LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
			recyclerAttachmentsList.adapter = attachmentsAdapter
			// Observers are bound to viewLifecycleOwner, so they detach with the view and are not
			// duplicated when it is recreated. Values set above still arrive, because LiveData
			// hands its latest value to each newly active observer.
			viewModel.isAttachmentsAddedLiveData.observe(
				viewLifecycleOwner, InstallDetailsObserver(0, this@InstallDetailsFragment)
			)
			viewModel.detailsLoadingLiveData.observe(
				viewLifecycleOwner, InstallDetailsObserver(1, this@InstallDetailsFragment)
			)
			viewModel.attachmentsAddedLiveData.observe(
				viewLifecycleOwner, InstallDetailsObserver(2, this@InstallDetailsFragment)
			)
			viewModel.messageEventLiveData.observe(
				viewLifecycleOwner, EventObserver(ErrorMessageLambda(this@InstallDetailsFragment))
			)
			viewModel.jobDetailsLiveData.observe(
				viewLifecycleOwner, JobDetailsObserver(this@InstallDetailsFragment)
			)
			viewModel.photosLiveData.observe(viewLifecycleOwner, DetailsPhotoListObserver(this@InstallDetailsFragment))
			viewModel.snfPhotosLiveData.observe(viewLifecycleOwner, SnfPhotoObserver(this@InstallDetailsFragment))

			editDetailsButton.setOnClickListener(AttachClickListener(this@InstallDetailsFragment))
			// Photos can be added only in review mode or once an attachment exists; otherwise the
			// button is hidden and gets no listener.
			if (viewModel.reviewDevice || viewModel.attachmentAdded) {
				addAttachmentsButton.setOnClickListener(AddPhotoClickListener(this@InstallDetailsFragment))
			} else {
				addAttachmentsButton.visibility = View.GONE
			}
		}
	}

	companion object {
		/**
		 * Stores every parameter in the argument bundle under fixed keys for the ViewModel
		 * factory. The defaults mean no job, no photos, an empty old device id and every flag
		 * false.
		 */
		fun newInstance(
			jobObject: JobObject? = null, photosList: ArrayList<AdapterPhotoItem> = arrayListOf(),
			oldDeviceId: String = "", isIdAssigned: Boolean = false, isIdFromList: Boolean = false,
			isReview: Boolean = false, isAttachmentAdded: Boolean = false
		): InstallDetailsFragment =
			InstallDetailsFragment().apply { arguments = bundleOf(
				"FRAGMENT_ARG_INSTALLATION_SET" to jobObject,
				"FRAGMENT_ARG_PHOTOS_LIST" to photosList,
				"FRAGMENT_ARG_OLD_DEVICE_ID" to oldDeviceId,
				"FRAGMENT_ARG_ID_ASSIGNED" to isIdAssigned,
				"FRAGMENT_ARG_ID_FROM_DEVICE_LIST" to isIdFromList,
				"FRAGMENT_ARG_REVIEW_DEVICE" to isReview,
				"FRAGMENT_ARG_ATTACHMENT_ADDED" to isAttachmentAdded
			) }
	}
}
