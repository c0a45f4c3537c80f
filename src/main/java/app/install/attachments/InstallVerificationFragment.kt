/*
 * Shows an installation's location on an embedded Google map. The map's ready callback is handed
 * to this fragment. The location row reads "not available" until VerificationObserver places a
 * marker and writes the resolved address for each verification update. The binding exists only
 * between onCreateView and onDestroyView.
 */
package app.install.attachments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.receiver.showClearButtonInToolbar
import app.ui.InstallVerificationViewModelFactory
import app.ui.binding.InstallationMapBinding
import app.install.viewmodel.InstallVerificationViewModel
import com.brisazo.calibrationtool.R
import com.google.android.gms.maps.SupportMapFragment

class InstallVerificationFragment : MapBaseFragment() {
	var binding: InstallationMapBinding? = null
	override val viewModel by viewModels<InstallVerificationViewModel> {
		InstallVerificationViewModelFactory(arguments)
	}

	override fun onCreateView(
		inflater: LayoutInflater, group: ViewGroup?, savedInstance: Bundle?
	): View {
		// The map fragment is looked up as a child right after inflation. The cast throws if the
		// layout lacks it under that id.
		binding = InstallationMapBinding.inflate(inflater, group, false)
		(childFragmentManager.findFragmentById(R.id.googleMapView) as SupportMapFragment).getMapAsync(
			this
		)
		return binding!!.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Cleared after the superclass runs, so any later access through binding!! throws.
		binding = null
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			android.R.id.home -> {
				// The home button behaves like a system back press.
				activity?.onBackPressed()
				true
			}
			else -> super.onOptionsItemSelected(item)
		}
	}

	override fun onViewCreated(view: View, savedInstance: Bundle?) {
		super.onViewCreated(view, savedInstance)
		binding!!.locationView.twoLinesTextTop.text = getString(R.string.location_title)
		binding!!.locationView.twoLinesTextBottom.text = getString(R.string.not_available)

		showClearButtonInToolbar()
		viewModel.verification.observe(viewLifecycleOwner, VerificationObserver(this))
	}

	override fun onMapCleanup() {
	}

	companion object {
		const val NO_ID = 0
	}
}
