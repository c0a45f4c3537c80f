package app.calibrate.camera.list

import android.view.View
import com.brisazo.calibrationtool.R

/**
 * Flips viewModel.isCalibrating, then shows or hides the update and network rows to match the new
 * state.
 */
class AdvancedToggleListener(val fragment: CameraListFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        with(fragment) {

            viewModel.isCalibrating = !viewModel.isCalibrating

            if (viewModel.isCalibrating) {
                binding.cameraServerAdvancedButton.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_expand_less_black_24dp, 0, 0, 0
                )
                binding.updatesTitle.visibility = View.VISIBLE
                binding.cameraFirmware.root.visibility = View.VISIBLE
                binding.networkSettingsTitle.visibility = View.VISIBLE
                binding.cameraApn.root.visibility = View.VISIBLE
                binding.cameraServer.root.visibility = View.VISIBLE
                binding.cameraWifi.root.visibility = View.VISIBLE

                // The bottom-margin spacers are swapped only when requestCounter is exactly 1;
                // otherwise they keep their current visibility.
                if (viewModel.requestCounter == 1) {
                    binding.buttonOpenBottomMargin.visibility = View.VISIBLE
                    binding.buttonCloseBottomMargin.visibility = View.GONE
                }
            } else {
                binding.cameraServerAdvancedButton.setText(R.string.advanced_settings)
                binding.cameraServerAdvancedButton.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_expand_more_black_24dp, 0, 0, 0
                )
                binding.updatesTitle.visibility = View.GONE
                binding.cameraFirmware.root.visibility = View.GONE
                binding.networkSettingsTitle.visibility = View.GONE

                binding.cameraApn.root.visibility = View.GONE
                binding.cameraServer.root.visibility = View.GONE
                binding.cameraWifi.root.visibility = View.GONE

                if (viewModel.requestCounter == 1) {
                    binding.buttonOpenBottomMargin.visibility = View.GONE
                    binding.buttonCloseBottomMargin.visibility = View.VISIBLE
                }
            }

            // Posted so the scroll runs after this handler returns, once the visibility changes
            // above have taken effect.
            binding.scrollView.post {
                binding.scrollView.k(130) // 130 == View.FOCUS_DOWN
            }

        }
    }
}
