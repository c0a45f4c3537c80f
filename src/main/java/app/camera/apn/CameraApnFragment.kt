/*
 * Shows and edits the camera's APN settings. Once the view exists, it defaults the two dropdowns,
 * starts ApnLoadAction through CoroutineUtils.runDeviceCall, wires the save button to
 * ApnSaveListener and sets up an expandable advanced section. The load action stores config4g and
 * config3m here and fills the form through ApnFillAction. ApnFillAction picks entries from
 * networkTypes and certificationTypes by the device's numeric codes, so the order of those lists
 * must match the codes.
 */
package app.camera.apn

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.camera.calibrate.CameraListViewModel
import app.camera.calibrate.CameraViewModelProvider
import app.camera.calibrate.CoroutineUtils
import app.receiver.showBackButtonInToolbar
import app.widget.FilterableSpinnerAdapter
import com.brisazo.calibrationtool.R
import com.brisazo.data.transport.ApnConfigResponse
import com.brisazo.titan.calibrate.camera.activity.CameraActivity
import com.google.android.material.textfield.TextInputLayout

@SuppressLint("SetTextI18n")
class CameraApnFragment : Fragment() {

    companion object {
        @JvmField val TAG = CameraApnFragment::class.java.name
    }

    /**
     * The factory calls requireContext, so the first access must come after the fragment is
     * attached; onCreate is the earliest use.
     */
    val viewModel: CameraListViewModel by viewModels { CameraViewModelProvider.createFactory(requireContext()) }

    /**
     * Flipped on every tap of the advanced frame and decides whether that tap shows or hides the
     * five optional containers.
     */
    var advancedVisible = false

    /**
     * Both blocks stay null until ApnLoadAction gets a reply with error 0.
     */
    var config4g: ApnConfigResponse.Parameter.Mdvr.M3g.M4gOrMp? = null
    var config3m: ApnConfigResponse.Parameter.Mdvr.M3g.M3m? = null

    /**
     * Position equals the device code, for example NM 2 shows "3G". Entry 0 of each list is also
     * the default shown before loading.
     */
    val networkTypes = listOf("Mix", "2G", "3G", "4G")
    val certificationTypes = listOf("None", "PAP", "CHAP", "Mix")

    override fun onCreate(savedInstanceState: Bundle?) {
        showBackButtonInToolbar()
        // The shared view model is marked with state 2 before super.onCreate runs.
        viewModel.screenState = 2
        // Keeps this fragment instance, and with it config4g and config3m, across configuration
        // changes.
        retainInstance = true
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_camera_apn, container, false)
        (activity as CameraActivity).supportActionBar?.apply {
            title = getString(R.string.apn_config_title)
            customView = null
        }

        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Both the platform home id and the app's own R.id.home are treated as back
            // navigation, and the event is consumed.
            android.R.id.home, R.id.home -> {
                activity?.runOnUiThread {
                    activity?.onBackPressed()
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The default is written only when the field is empty, so text the view already holds is
        // kept.
        if (requireView().findViewById<AutoCompleteTextView>(R.id.cameraApnNetworkType).text.isEmpty()) requireView().findViewById<AutoCompleteTextView>(R.id.cameraApnNetworkType).setText(networkTypes[0])
        requireView().findViewById<AutoCompleteTextView>(R.id.cameraApnNetworkType).setAdapter(FilterableSpinnerAdapter(requireContext(), networkTypes))

        if (requireView().findViewById<AutoCompleteTextView>(R.id.cameraApnCertification).text.isEmpty()) requireView().findViewById<AutoCompleteTextView>(R.id.cameraApnCertification).setText(certificationTypes[0])
        requireView().findViewById<AutoCompleteTextView>(R.id.cameraApnCertification).setAdapter(FilterableSpinnerAdapter(requireContext(), certificationTypes))

        // This starts after the defaults are set, so a successful load overwrites them through
        // ApnFillAction.
        CoroutineUtils.runDeviceCall(true, call = ApnLoadAction(this))

        requireView().findViewById<Button>(R.id.saveOptionsButton).setOnClickListener(ApnSaveListener(this))
        // Each tap flips advancedVisible and then sets the arrow icon and all five containers to
        // the matching state.
        requireView().findViewById<FrameLayout>(R.id.cameraApnAdvanced).setOnClickListener {
            advancedVisible = !advancedVisible
            if (advancedVisible) {
                // The icon goes in the start (left) drawable slot, and the other three slots are
                // cleared with 0.
                requireView().findViewById<Button>(R.id.cameraApnAdvancedButton).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_less_black_24dp, 0, 0, 0)
                requireView().findViewById<TextInputLayout>(R.id.cameraApnUserNameContainer).visibility = View.VISIBLE
                requireView().findViewById<TextInputLayout>(R.id.cameraApnNetworkTypeContainer).visibility = View.VISIBLE
                requireView().findViewById<TextInputLayout>(R.id.cameraApnNumberContainer).visibility = View.VISIBLE
                requireView().findViewById<TextInputLayout>(R.id.cameraApnCertificationContainer).visibility = View.VISIBLE
                requireView().findViewById<TextInputLayout>(R.id.cameraApnPasswordContainer).visibility = View.VISIBLE
            } else {
                requireView().findViewById<Button>(R.id.cameraApnAdvancedButton).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_more_black_24dp, 0, 0, 0)
                requireView().findViewById<TextInputLayout>(R.id.cameraApnUserNameContainer).visibility = View.GONE
                requireView().findViewById<TextInputLayout>(R.id.cameraApnNetworkTypeContainer).visibility = View.GONE
                requireView().findViewById<TextInputLayout>(R.id.cameraApnNumberContainer).visibility = View.GONE
                requireView().findViewById<TextInputLayout>(R.id.cameraApnCertificationContainer).visibility = View.GONE
                requireView().findViewById<TextInputLayout>(R.id.cameraApnPasswordContainer).visibility = View.GONE
            }
        }
    }
}
