/*
 * Shows the device summary at the end of an install, or when reviewing a device already installed.
 * The arguments from newInstance go to the view model factory, and two observers set up in
 * onViewCreated drive the screen: one picks review or tabbed layout, the other reveals the finish
 * button. Back press, the finish button and observers all go through confirmExit, which leaves for
 * either the device list or the action selection screen. The binding exists only between
 * onCreateView and onDestroyView.
 */
package app.install.attachments

import com.brisazo.install.adapter.AdapterPhotoItem
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.install.viewmodel.InstallSummaryViewModel
import app.receiver.BackPressHandler
import app.receiver.setTitleAndSubtitle
import androidx.core.os.bundleOf
import app.ui.InstallSummaryViewModelFactory
import app.ui.binding.SummaryBinding
import com.brisazo.calibrationtool.R
import com.brisazo.data.model.JobObject
import java.util.ArrayList
import kotlin.concurrent.thread

class InstallSummaryFragment : Fragment(), BackPressHandler {

    companion object {
        /**
         * Packs every argument into the bundle under fixed string keys that the view model factory
         * reads. The JobObject must be a type bundleOf accepts, such as Parcelable or
         * Serializable, or bundleOf throws.
         */
        fun newInstance(
            installationSet: JobObject? = null,
            photoList: ArrayList<AdapterPhotoItem> = ArrayList(),
            oldDeviceId: String = "",
            idAssigned: Boolean = false,
            idFromDeviceList: Boolean = false,
            reviewDevice: Boolean = false,
            ignitionSupport: Boolean = true
        ): InstallSummaryFragment {
            val fragment = InstallSummaryFragment()
            fragment.arguments = bundleOf(
                "FRAGMENT_ARG_INSTALLATION_SET" to installationSet,
                "FRAGMENT_ARG_PHOTOS_LIST" to photoList,
                "FRAGMENT_ARG_OLD_DEVICE_ID" to oldDeviceId,
                "FRAGMENT_ARG_ID_ASSIGNED" to idAssigned,
                "FRAGMENT_ARG_ID_FROM_DEVICE_LIST" to idFromDeviceList,
                "FRAGMENT_ARG_REVIEW_DEVICE" to reviewDevice,
                "FRAGMENT_ARG_IGNITION_SUPPORT" to ignitionSupport
            )
            return fragment
        }
    }

    /**
     * Nullable because it is cleared in onDestroyView; observers use it with !!, so they must only
     * run while the view exists.
     */
    var binding: SummaryBinding? = null

    /**
     * The view model is first used in onCreateView, after the fragment is attached, and is built
     * from the fragment's argument bundle.
     */
    val viewModel: InstallSummaryViewModel by viewModels {
        // fails when the fragment is not attached
        requireContext()
        InstallSummaryViewModelFactory(arguments)
    }

    /**
     * Always returns true, so every back press is consumed and routed to confirmExit.
     */
    override fun handleBackPress(): Boolean {
        confirmExit()
        return true
    }

    /**
     * Example: opened from the device list (idFromDeviceList true), leaving goes back to
     * AllDevicesFragment; otherwise it goes to SelectActionFragment. Either way the leaving runs
     * on a new thread.
     */
    fun confirmExit() {
        if (viewModel.idFromDeviceList) {
            thread(start = true, block = LeaveSummaryFunction(this, AllDevicesFragment()))
        } else {
            thread(start = true, block = LeaveSummaryFunction(this, SelectActionFragment()))
        }
    }

    fun showFinishButton() {
        binding!!.summaryFinishButton.visibility = View.VISIBLE
        binding!!.summaryFinishButton.setOnClickListener {
            // Hiding the button before confirmExit keeps a second tap from starting another exit
            // thread.
            binding!!.summaryFinishButton.visibility = View.GONE
            confirmExit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SummaryBinding.bind(
            inflater.inflate(
                R.layout.fragment_install_summary,
                container,
                false
            )
        )
        // The subtitle reads the installation's device ID, so the view model must already hold its
        // installation here.
        setTitleAndSubtitle(
            getString(R.string.device_information),
            "ID ${viewModel.installation.deviceId}"
        )

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the old view is not held past its lifecycle.
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                (activity as? ComponentActivity)?.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers are tied to the view lifecycle, so they stop before onDestroyView clears
        // the binding they dereference.
        viewModel.isDeviceReviewed.observe(viewLifecycleOwner, SummaryModeObserver(this))
        viewModel.isIdEditedNow.observe(viewLifecycleOwner, CompletionObserver(this))
    }
}
