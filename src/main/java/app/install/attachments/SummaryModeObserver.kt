/*
 * Switches the summary screen between two layouts based on the observed value. True means review
 * mode: the toolbar shows a clear button, the tabs, pager and finish button are hidden, and one
 * view model fragment is shown alone in a container. Any other value, false or null included,
 * disables the home button, shows the tabs and finish button, and fills the pager with all view
 * model fragments.
 */
package app.install.attachments

import android.view.View
import androidx.lifecycle.Observer
import app.ui.adapter.FragmentsAdapter
import app.receiver.disableHomeButtonInToolbar
import app.receiver.showClearButtonInToolbar
import com.brisazo.calibrationtool.R
import com.google.android.material.tabs.TabLayoutMediator

class SummaryModeObserver<T>(val fragment: InstallSummaryFragment) :
    Observer<T> {
    override fun onChanged(t: T) {
        when (t) {
            true -> {
                fragment.showClearButtonInToolbar()
                fragment.binding!!.summaryTabLayout.visibility = View.GONE
                fragment.binding!!.summaryViewPager.visibility = View.GONE
                fragment.binding!!.summaryFragmentContainer.visibility = View.VISIBLE
                fragment.binding!!.summaryFinishButton.visibility = View.GONE
                // Review mode shows only the view model's second fragment, so its fragments list
                // needs at least two entries.
                fragment
                    .childFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.summaryFragmentContainer,
                        fragment.viewModel.fragments[1]
                    )
                    .commit()
            }

            else -> {
                fragment.disableHomeButtonInToolbar()
                fragment.binding!!.summaryTabLayout.visibility = View.VISIBLE
                fragment.binding!!.summaryViewPager.visibility = View.VISIBLE
                fragment.binding!!.summaryFragmentContainer.visibility = View.GONE
                fragment.showFinishButton()
                // Each non-true value builds a fresh adapter over the same fragment list.
                fragment.binding!!.summaryViewPager.adapter =
                    fragment.viewModel.fragments.let { FragmentsAdapter(fragment.requireActivity(), it) }
                // A new mediator is attached on each such change, taking tab titles from
                // TabTitleStrategy.
                TabLayoutMediator(
                    fragment.binding!!.summaryTabLayout,
                    fragment.binding!!.summaryViewPager,
                    TabTitleStrategy(this)
                )
                    .attach()
            }
        }
    }
}
