/*
 * Flips the view model's isCalibrating flag on every click and shows or hides the
 * advanced-settings rows to match, swapping the button's expand or collapse icon. The button text
 * is reset only on collapse. Both branches end by scrolling the scroll view to its bottom.
 */
package app.calibrate.camera.list

import android.view.View
import com.brisazo.calibrationtool.R

class AdvancedToggleListener(val fragment: CameraListFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        with(fragment) {
            // Throws NullPointerException if a click arrives after the fragment's binding has been
            // cleared; read once and shared by both branches.
            val binding = binding!!
            // The flag is flipped before the branch, so true below means the panel is now
            // expanding.
            viewModel.isCalibrating = !viewModel.isCalibrating

            if (viewModel.isCalibrating) {
                binding.primaryButton.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_expand_less_black_24dp, 0, 0, 0
                )
                binding.summaryText.visibility = View.VISIBLE
                binding.secondRow.rootView.visibility = View.VISIBLE
                binding.emptyText.visibility = View.VISIBLE
                binding.firstRow.rootView.visibility = View.VISIBLE
                binding.thirdRow.rootView.visibility = View.VISIBLE
                binding.fourthRow.rootView.visibility = View.VISIBLE

                // The bottom-margin spacers are swapped only when screenState is exactly 1;
                // otherwise they keep their current visibility.
                if (viewModel.screenState == 1) {
                    binding.bottomDivider.visibility = View.VISIBLE
                    binding.topDivider.visibility = View.GONE
                }
            } else {
                binding.primaryButton.setText(R.string.advanced_settings)
                binding.primaryButton.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_expand_more_black_24dp, 0, 0, 0
                )
                binding.summaryText.visibility = View.GONE
                binding.secondRow.rootView.visibility = View.GONE
                binding.emptyText.visibility = View.GONE

                binding.firstRow.rootView.visibility = View.GONE
                binding.thirdRow.rootView.visibility = View.GONE
                binding.fourthRow.rootView.visibility = View.GONE

                if (viewModel.screenState == 1) {
                    binding.bottomDivider.visibility = View.GONE
                    binding.topDivider.visibility = View.VISIBLE
                }
            }

            // Posted rather than called inline so the scroll runs after the visibility changes are
            // laid out and fullScroll sees the new content height.
            binding.scrollView.post {
                binding.scrollView.fullScroll(View.FOCUS_DOWN)
            }

        }
    }
}
