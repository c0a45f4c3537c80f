package app.install.viewmodel

import android.Manifest
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.repository.InstallRepositoryImpl
import app.data.repository.PermissionChecker
import com.brisazo.data.model.JobObject
import com.brisazo.install.adapter.AdapterPhotoItem

class InstallAttachmentsViewModel(
    val permissionRepository: PermissionChecker,
    val installRepository: InstallRepositoryImpl,
    bundle: Bundle?
) : ViewModel() {
    /**
     * Job information used when sending photos
     */
    val jobObject: JobObject
    @JvmField var photos: ArrayList<AdapterPhotoItem>
    /**
     * The photos added on this screen, to be sent; starts as an empty list, so the first observer
     * sees that there is nothing to send yet.
     */
    val mutablePhotos = MutableLiveData<ArrayList<AdapterPhotoItem>>(arrayListOf())
    val photosLiveData: LiveData<ArrayList<AdapterPhotoItem>> = mutablePhotos
    val mutableProgress = MutableLiveData<Boolean>()
    val progress: LiveData<Boolean> = mutableProgress
    val mutableSending = MutableLiveData<Boolean>()
    val sending: LiveData<Boolean> = mutableSending
    @JvmField var firstLaunch = true
    val mutablePermissions = MutableLiveData<Array<String>?>()
    val permissions: LiveData<Array<String>?> = mutablePermissions
    @JvmField var state: Int = 1

    /**
     * True when the camera may be used. Otherwise the permission is asked for through permissions,
     * and false is returned.
     */
    fun checkIfPermissionGranted(): Boolean {
        if (permissionRepository.hasPermission(Manifest.permission.CAMERA)) return true
        mutablePermissions.value = arrayOf(Manifest.permission.CAMERA)
        return false
    }

    init {
        // A null Bundle or a missing key throws here.
        jobObject = bundle?.getSerializable("FRAGMENT_ARG_INSTALLATION_SET") as JobObject
        // The element type is unchecked, so a wrong list type fails only when its items are read.
        photos = bundle?.getSerializable("FRAGMENT_ARG_PHOTOS_LIST") as ArrayList<AdapterPhotoItem>
    }
}
