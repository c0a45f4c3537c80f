/*
 * On each verification update, places a marker for the job's device id at the reported coordinates
 * and shows their resolved address.
 */
package app.install.attachments

import androidx.lifecycle.Observer
import com.brisazo.data.model.VerificationData

class VerificationObserver(
	private val fragment: InstallVerificationFragment
) : Observer<VerificationData> {
	
	override fun onChanged(data: VerificationData) {
		fragment.placeMarker(fragment.viewModel.jobObject.deviceId, data.lat, data.lon)
		fragment.binding!!.locationView.twoLinesTextBottom.text =
			fragment.resolveAddress(data.lat, data.lon)
	}
}
