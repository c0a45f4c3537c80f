/*
 * Observer that renders each verification sample. It moves the map marker to the sample's position
 * and fills the ignition rows unless hiding was requested. It also sets the GPS age row and an
 * address looked up from the coordinates.
 */
package app.install.attachments

import androidx.lifecycle.Observer
import com.brisazo.calibrationtool.R
import com.brisazo.data.model.VerificationData

class VerificationDataObserver<T>(private val owner: VerificationFragment) : Observer<T> {
    override fun onChanged(value: T) {
        val data = value as VerificationData
        owner.placeMarker(owner.viewModel.jobObject.deviceId, data.lat, data.lon)
        owner.binding.apply {
            // Ignition rows update while nothing has asked to hide them (a device without ignition
            // support has them hidden).
            if (owner.viewModel.hideIgnitionsLiveData.value == null) {
                ignitionOnView.twoLinesTextBottom.text = owner.formatElapsed(data.timeSinceLastEngineOn)
                ignitionOffView.twoLinesTextBottom.text = owner.formatElapsed(data.timeSinceLastEngineOff)

                // Engine state 0 reads as off and 1 as on; any other code, such as 2, reads as
                // none.
                ignitionStateView.twoLinesTextBottom.text = when (data.lastEngineState) {
                    0 -> owner.getString(R.string.engine_off)
                    1 -> owner.getString(R.string.engine_on)
                    else -> owner.getString(R.string.engine_none)
                }
            }

            gpsUpdateView.twoLinesTextBottom.text = owner.formatElapsed(data.timeSinceLastLocation)

            // The address is looked up anew on every sample, using the same coordinates as the
            // marker.
            locationView.twoLinesTextBottom.text =
                owner.resolveAddress(data.lat, data.lon)

        }
    }
}
