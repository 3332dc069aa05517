/*
 * Inflates a title, a tab strip and a pager, fills the pager with two child pages made on demand,
 * and names the tabs to match. The adapter uses childFragmentManager and the view's lifecycle, so
 * the pages live as children of this fragment and follow its view.
 */
package app.drivers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.assigndriver.CommandDriverAllFragment
import app.assigndriver.CommandDriverTeamFragment
import app.base.BaseFragment
import app.binding.TabbedPagerBinding
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Root of the Drivers tab: page 0 lists all drivers, page 1 the driver teams. The pages reach this
 * fragment as their parentFragment.
 */
class DriverListFragment : BaseFragment() {
    private lateinit var viewBinding: TabbedPagerBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // viewBinding is lateinit and set only here, so it must not be read before onCreateView.
        viewBinding = TabbedPagerBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.titleText.text = "Drivers"
        viewBinding.viewPager.adapter = object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
            // There are two pages, and any position other than 0 gives the teams page. The tab
            // titles below must keep this same order.
            override fun getItemCount(): Int = 2

            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> CommandDriverAllFragment.newInstance()
                else -> CommandDriverTeamFragment.newInstance()
            }
        }
        // attach ties tab clicks to page swipes. It needs the adapter set first, as done above.
        TabLayoutMediator(viewBinding.tabs, viewBinding.viewPager) { tab, position ->
            tab.text = if (position == 0) "All Drivers" else "Teams"
        }.attach()
    }

    override fun onDestroyView() {
        // The pages go with this view instead of being kept by the adapter.
        viewBinding.viewPager.adapter = null
        super.onDestroyView()
    }
}
