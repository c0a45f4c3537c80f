/*
 * Base fragment for screens that show a Google Map with a single location marker and turn
 * coordinates into a readable address. Subclasses supply the view model and register the fragment
 * as the map's ready callback. onMapReady stores the map and drops a marker at the view model's
 * coordinates, titled with the job's device id. onDestroyView runs the onMapCleanup hook after the
 * superclass teardown.
 */
package app.install.attachments

import android.location.Address
import android.location.Geocoder
import androidx.fragment.app.Fragment
import app.install.viewmodel.InstallVerificationViewModel
import com.brisazo.calibrationtool.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import java.io.IOException
import java.util.Locale

abstract class MapBaseFragment : Fragment(), OnMapReadyCallback {
    var map: GoogleMap? = null
    abstract val viewModel: InstallVerificationViewModel
    var marker: Marker? = null

    open fun onMapCleanup() {

    }

    fun placeMarker(title: String?, lat: Double?, lng: Double?) {
        if (lat != null && lng != null) {
            val latLng = LatLng(lat, lng)
            // The old marker is removed before the map check, so a call made before the map is
            // ready still clears any previous marker.
            marker?.remove()
            if (map == null) return
            marker = map?.addMarker(
                MarkerOptions()
                    .position(latLng)
                    .title(title)
            )

            // Zoom 18 frames the point closely, and the hybrid type shows satellite imagery with
            // labels.
            map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f))
            map?.mapType = GoogleMap.MAP_TYPE_HYBRID
        }
    }

    fun resolveAddress(lat: Double, lng: Double): String {

        val geocoder = Geocoder(context, Locale.getDefault())
        val addresses: List<Address>
        return try {
            addresses = geocoder.getFromLocation(lat, lng, 1)
            if (addresses.isEmpty()) {
                getString(R.string.no_address_found)
            } else {
                // Only the first result is used; its feature name, street and locality are joined
                // with single spaces.
                addresses[0].featureName + " " + addresses[0].thoroughfare + " " + addresses[0].locality
            }

        } catch (e: IOException) {
            getString(R.string.service_not_available)
        } catch (e: IllegalArgumentException) {
            getString(R.string.invalid_lat_long_used)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        placeMarker(viewModel.jobObject.deviceId, viewModel.latitude, viewModel.longitude)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onMapCleanup()
    }
}
