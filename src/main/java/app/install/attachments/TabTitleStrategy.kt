/*
 * Labels each summary tab with the view model's title at the same position; tabTitles needs one
 * entry per pager page.
 */
package app.install.attachments

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabTitleStrategy(private val owner: SummaryModeObserver<*>) :
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = owner.fragment.viewModel.tabTitles[position]
    }
}
