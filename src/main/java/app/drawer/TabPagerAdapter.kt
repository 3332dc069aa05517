/*
 * Supplies the tab pager with one fragment per TabType position, reusing a fragment already held
 * by the given FragmentManager before creating a new one. Only the shown tab is resumed; the rest
 * stay at most started.
 */
package app.drawer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.message.MessageDeepLinkFragment

class TabPagerAdapter(private val fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment {
        val tabType = TabType.fromPosition(position)
        val tabs = fragmentManager.fragments

        // The first fragment of the matching class wins, e.g. position 6 (Drivers) returns an
        // existing DriversTabFragment if one is present.
        return tabs.find {
            when (tabType) {
                TabType.Search -> it is SearchTabFragment
                TabType.Booking -> it is DeepLinkFragment
                TabType.WeldaRix -> it is PostTruckTabFragment
                TabType.Message -> it is MessageDeepLinkFragment
                TabType.Profile -> it is MembershipFragment
                TabType.MarketInsight -> it is MarketInsightTabFragment
                TabType.Drivers -> it is DriversTabFragment
                TabType.Contacts -> it is ContactsFragment
                TabType.Documents -> it is DocumentsTabFragment
                TabType.Accounting -> it is AccountingFragment
                TabType.Assets -> it is AssetsFragment
                TabType.Schedule -> it is ScheduleTabFragment
                // More has no page; its position, 12, is past getCount, so the pager does not
                // request it.
                TabType.More -> throw IllegalArgumentException()
            }
        } ?: run {
            when (tabType) {
                TabType.Search -> SearchTabFragment()
                TabType.Booking -> DeepLinkFragment()
                TabType.WeldaRix -> PostTruckTabFragment()
                TabType.Profile -> MembershipFragment()
                TabType.Message -> MessageDeepLinkFragment()
                TabType.MarketInsight -> MarketInsightTabFragment()
                TabType.Drivers -> DriversTabFragment()
                TabType.Contacts -> ContactsFragment()
                TabType.Documents -> DocumentsTabFragment()
                TabType.Accounting -> AccountingFragment()
                TabType.Assets -> AssetsFragment()
                TabType.Schedule -> ScheduleTabFragment()
                TabType.More -> throw IllegalArgumentException()
            }
        }
    }

    /**
     * Thirteen values minus More gives 12 pages, positions 0 to 11; this relies on More staying
     * the last value.
     */
    override fun getCount(): Int = TabType.values().size - 1
}
