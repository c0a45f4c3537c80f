/*
 * Holds the state for a job's details screen. It is seeded from the fragment's argument Bundle and
 * exposed as read-only LiveData over mutable backing fields. DeviceMissingDetailsJob writes those
 * fields directly: it fills jobObject and then calls downloadAttachedPhotosURLs, which turns the
 * returned attachment URLs into adapter items for photosLiveData. Photos stored locally for the
 * job are read through snfRepository's DAO by installation id.
 */
package app.install.viewmodel

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.photos.Event
import app.photos.PhotoToSendRepository
import app.data.repository.InstallRepositoryImpl
import com.brisazo.data.model.JobObject
import com.brisazo.data.model.PhotoToDownload
import com.brisazo.install.adapter.AdapterPhotoItem

class InstallDetailsViewModel(val snfRepository: PhotoToSendRepository, val installRepository: InstallRepositoryImpl, val args: Bundle?) : ViewModel() {
    /**
     * The non-null cast throws during construction if args is null or lacks a JobObject under this
     * key, so the key is required.
     */
    val jobObject = args?.getSerializable("FRAGMENT_ARG_INSTALLATION_SET") as JobObject

    /**
     * Starts with no value unless the Bundle carries a photo list, in which case that list is the
     * first value.
     */
    val photosLiveData = MutableLiveData<ArrayList<AdapterPhotoItem>>().apply { if (args != null && args.containsKey("FRAGMENT_ARG_PHOTOS_LIST")) value = args.getSerializable("FRAGMENT_ARG_PHOTOS_LIST") as ArrayList<AdapterPhotoItem> }
    val photos: LiveData<ArrayList<AdapterPhotoItem>> = photosLiveData

    /**
     * Evaluated once at construction, so a null installationId queries "0". A later assignment by
     * DeviceMissingDetailsJob does not change this query.
     */
    val snfPhotosLiveData = snfRepository.photoDao.getByInstallationId(jobObject.installationId ?: "0")

    val oldDeviceId = args?.getString("FRAGMENT_ARG_OLD_DEVICE_ID", "") ?: ""
    val idAssigned = args?.getBoolean("FRAGMENT_ARG_ID_ASSIGNED", false) ?: false
    val idFromDeviceList = args?.getBoolean("FRAGMENT_ARG_ID_FROM_DEVICE_LIST", false) ?: false
    val reviewDevice = args?.getBoolean("FRAGMENT_ARG_REVIEW_DEVICE", false) ?: false
    val attachmentAdded = args?.getBoolean("FRAGMENT_ARG_ATTACHMENT_ADDED", false) ?: false

    /**
     * Emits true once when the attachment flag is set. Otherwise it never emits, and observers get
     * no value.
     */
    val isAttachmentsAddedLiveData = liveData {
        if (args?.getBoolean("FRAGMENT_ARG_ATTACHMENT_ADDED", false) == true)
            emit(true)
    }

    val attachmentsAddedLiveData = MutableLiveData<Boolean>()
    val attachmentsAddedState: LiveData<Boolean> = attachmentsAddedLiveData

    val detailsLoadingLiveData = MutableLiveData<Boolean>()
    val detailsLoading: LiveData<Boolean> = detailsLoadingLiveData

    val messageEventLiveData = MutableLiveData<Event<Int>>()
    val messageEvent: LiveData<Event<Int>> = messageEventLiveData

    val jobDetailsLiveData = MutableLiveData<JobObject>()
    val jobDetails: LiveData<JobObject> = jobDetailsLiveData

    suspend fun downloadAttachedPhotosURLs() {
        // installationId must be set before this is called, because a null id throws here.
        val photosDownloadResult = installRepository.getJobObjectAttachments(jobObject.installationId!!)
        val adapterPhotoItemsList = ArrayList<AdapterPhotoItem>()

        if (photosDownloadResult.isSuccess) {
            (photosDownloadResult.getOrNull() as List<PhotoToDownload>).forEach {
                // Each URL is parsed into an item built with the constant 3, keeping the order in
                // which the server returned them.
                adapterPhotoItemsList += AdapterPhotoItem(3, Uri.parse(it.photoUrl))
            }

            // Replaces any photo list that was passed in through the Bundle.
            photosLiveData.value = adapterPhotoItemsList
            attachmentsAddedLiveData.value = false
        }

        // On failure the photo list is left unchanged, but the attachments flag is still set to
        // false.
        if (photosDownloadResult.exceptionOrNull() != null)
            attachmentsAddedLiveData.value = false
    }
}
