/*
 * Verification screen that shows a device's last known location on a map, together with GPS and
 * ignition timing rows. onCreateView binds the layout and asks for the map asynchronously.
 * onViewCreated sets the row titles and fills every row with a not-available placeholder. It then
 * wires the view model streams: samples go through VerificationDataObserver, one-shot status and
 * ignition events open error dialogs, and the hide flag collapses the ignition rows.
 */
package app.install.attachments

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.install.viewmodel.InstallVerificationViewModel
import app.ui.InstallVerificationViewModelFactory
import app.ui.binding.InstallVerificationBinding
import com.brisazo.calibrationtool.R
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.photos.EventObserver
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class VerificationFragment : MapBaseFragment() {
    private var _binding: InstallVerificationBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * at those times.
     */
    val binding: InstallVerificationBinding get() = _binding!!

    override val viewModel: InstallVerificationViewModel by viewModels(
        factoryProducer = {
            // The factory may only be created while the fragment is attached.
            requireContext()
            InstallVerificationViewModelFactory(arguments)
        })

    /**
     * Placeholder state shown until the first sample arrives and overwrites the rows.
     */
    fun showNotAvailable() {
        binding.locationView.twoLinesTextBottom.text = getString(R.string.not_available)
        binding.gpsUpdateView.twoLinesTextBottom.text = getString(R.string.not_available)
        binding.ignitionOnView.twoLinesTextBottom.text = getString(R.string.not_available)
        binding.ignitionOffView.twoLinesTextBottom.text = getString(R.string.not_available)
        binding.ignitionStateView.twoLinesTextBottom.text = getString(R.string.not_available)
    }

    /** Turns a number of seconds in the past into a readable relative or absolute time. */
    fun formatElapsed(secondsAgo: Int?) : String?{
        var text: String? = null
        if (secondsAgo != null) {
            val thenTime = System.currentTimeMillis() - secondsAgo * 1000L
            // This text is kept only when thenTime is not positive, meaning the age reaches back
            // past the epoch.
            text = getString(R.string.refresh_data_again)
            if (thenTime > 0) {
                if (DateUtils.isToday(thenTime)) {
                    val sb = StringBuilder()
                    // Worked example, still today: 3725 seconds gives 1 hour, leaving 125000 ms,
                    // then 2 minutes, leaving 5000 ms, then 5 seconds. The text is "1h 2m 5s ago",
                    // and any unit that is zero is left out.
                    var diff = System.currentTimeMillis() - thenTime
                    val hours = diff / DateUtils.HOUR_IN_MILLIS
                    if (hours > 0) {
                        diff -= DateUtils.HOUR_IN_MILLIS * hours
                        sb.append("$hours" + "h ")
                    }
                    val minutes = diff / DateUtils.MINUTE_IN_MILLIS
                    if (minutes > 0) {
                        diff -= DateUtils.MINUTE_IN_MILLIS * minutes
                        sb.append("$minutes" + "m ")
                    }
                    val seconds = diff / DateUtils.SECOND_IN_MILLIS
                    if (seconds > 0) {
                        sb.append("$seconds" + "s ")
                    }
                    // Under one second old, for example secondsAgo 0, every unit is zero and the
                    // text becomes "right now".
                    text = if (hours == 0L && minutes == 0L && seconds == 0L) {
                        sb.append("right now").toString()
                    } else {
                        sb.append("ago").toString()
                    }
                } else if (DateUtils.isToday(thenTime + DateUtils.DAY_IN_MILLIS)) {
                    val formatter = SimpleDateFormat("'Yesterday, ' h:mm a", Locale.US)
                    text = formatter.format(Date(thenTime))
                } else {
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = thenTime
                    val dayOfMonth: Int = calendar.get(Calendar.DAY_OF_MONTH)
                    // The suffixes are quoted so SimpleDateFormat prints them literally. Days 11
                    // to 13 take th; otherwise the last digit decides, so 22 gives 22nd and 12
                    // gives 12th.
                    val daySuffix = if (dayOfMonth in 11..13) "'th'" else when (dayOfMonth % 10) {
                        1 -> "'st'"
                        2 -> "'nd'"
                        3 -> "'rd'"
                        else -> "'th'"
                    }
                    val formatter = SimpleDateFormat("dd${daySuffix} MMM yyyy, h:mm a", Locale.US)
                    text = formatter.format(Date(thenTime))
                }
            }
        } else {
            // A null age marks the GPS row as not available, whichever row the caller is filling,
            // and the method returns null.
            binding.gpsUpdateView.twoLinesTextBottom.text = getString(R.string.not_available)
        }
        return text
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_install_verification, container, false)

        _binding = InstallVerificationBinding.bind(view)

        (childFragmentManager.findFragmentById(R.id.googleMapView) as SupportMapFragment)
            .getMapAsync(this)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared after super, so onMapCleanup, which the base onDestroyView runs,
        // can still reach it.
        _binding = null
    }

    override fun onMapCleanup() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.locationView.twoLinesTextTop.text = getString(R.string.location_title)
        binding.gpsUpdateView.twoLinesTextTop.text = getString(R.string.last_gps_update_title)
        binding.ignitionOnView.twoLinesTextTop.text = getString(R.string.ignition_on_title)
        binding.ignitionOffView.twoLinesTextTop.text = getString(R.string.ignition_off_title)
        binding.ignitionStateView.twoLinesTextTop.text = getString(R.string.ignition_state_title)

        showNotAvailable()

        // These observers use viewLifecycleOwner, so they stop when the view is destroyed, while
        // the binding is still set.
        viewModel.verification.observe(viewLifecycleOwner, VerificationDataObserver(this))

        // Each status event shows its message once in an error dialog that has a single OK button.
        viewModel.status.observe(viewLifecycleOwner, EventObserver {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle("Error")
                .setMessage(it)
                .setPositiveButton(getString(R.string.ok)) { _, _ -> }
                .show()
        }
        )

        viewModel.hideIgnitions.observe(viewLifecycleOwner, EventObserver {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle("Error")
                .setMessage(getString(R.string.cannot_show_ignition_text))
                .setPositiveButton(getString(R.string.ok)) { _, _ -> }
                .show()

        })

        viewModel.hideIgnitionsLiveData.observe(viewLifecycleOwner, IgnitionVisibilityObserver(this))

        // Both buttons only scroll the root view to its bottom.
        binding.refreshDetailsButton.setOnClickListener {
            binding.root.fullScroll(View.FOCUS_DOWN)
        }
        binding.fullscreenButton.setOnClickListener {
            binding.root.fullScroll(View.FOCUS_DOWN)
        }
    }

    companion object {
        const val UNSET = 0
    }
}
