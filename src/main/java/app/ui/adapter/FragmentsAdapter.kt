/*
 * Serves a fixed list of fragments to a ViewPager2 as one page per entry, returning the very
 * instance stored at each position.
 */
package app.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentsAdapter(fragmentActivity: FragmentActivity,fragmentsList: ArrayList<Fragment>)    : FragmentStateAdapter(fragmentActivity) {

    val fragments = fragmentsList

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
