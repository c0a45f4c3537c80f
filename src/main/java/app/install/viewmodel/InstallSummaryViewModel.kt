/*
 * Reads the navigation arguments once at construction and builds the two tab pages of the
 * installation summary, handing each page only the arguments it uses. The two LiveData values
 * replay argument flags to observers. tabTitles and fragments share the same order, with
 * verification first.
 */
package app.install.viewmodel

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.install.attachments.InstallDetailsFragment
import app.install.attachments.VerificationFragment
import com.brisazo.data.model.JobObject
import com.brisazo.install.adapter.AdapterPhotoItem

class InstallSummaryViewModel(val arguments: Bundle?) : ViewModel() {
    val tabTitles = listOf("Verification", "Installation Details")
    val oldDeviceId: String = arguments?.getString("FRAGMENT_ARG_OLD_DEVICE_ID", "") ?: ""
    /**
     * Ignition support defaults to true when the key or bundle is absent; the other flags default
     * to false.
     */
    val ignitionSupport = arguments?.getBoolean("FRAGMENT_ARG_IGNITION_SUPPORT", true) ?: true
    val idFromDeviceList = arguments?.getBoolean("FRAGMENT_ARG_ID_FROM_DEVICE_LIST", false) ?: false
    /**
     * Both casts run when the view model is built, so the arguments must carry these serializable
     * entries.
     */
    val installation = arguments?.getSerializable("FRAGMENT_ARG_INSTALLATION_SET") as JobObject
    val photos = arguments?.getSerializable("FRAGMENT_ARG_PHOTOS_LIST") as ArrayList<AdapterPhotoItem>
    val idAssigned = arguments?.getBoolean("FRAGMENT_ARG_ID_ASSIGNED", false) ?: false
    /**
     * Emits only when the flag is set, so otherwise observers never receive a value.
     */
    val isIdEditedNow: LiveData<Boolean> = liveData {
        if (arguments != null && arguments.getBoolean("FRAGMENT_ARG_ID_ASSIGNED", false)) {
            emit(true)
        }
    }
    val reviewDevice = arguments?.getBoolean("FRAGMENT_ARG_REVIEW_DEVICE", false) ?: false
    /**
     * Emits false when the flag is unset, but nothing when arguments is null.
     */
    val isDeviceReviewed: LiveData<Boolean> = liveData {
        arguments?.let {
            if (it.getBoolean("FRAGMENT_ARG_REVIEW_DEVICE", false)) {
                emit(true)
            } else {
                emit(false)
            }
        }
    }
    val fragments: ArrayList<Fragment> = arrayListOf(
        VerificationFragment().apply {
            // VerificationFragment gets only the installation and the ignition flag.
            // InstallDetailsFragment receives the rest.
            arguments = bundleOf(
                "FRAGMENT_ARG_INSTALLATION_SET" to installation,
                "FRAGMENT_ARG_IGNITION_SUPPORT" to ignitionSupport
            )
        },
        InstallDetailsFragment.newInstance(
            installation,
            photos,
            oldDeviceId,
            idAssigned,
            idFromDeviceList,
            reviewDevice
        )
    )
}
