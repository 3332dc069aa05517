/*
 * Shows two tabs of shipment lists for one equipment and state. Outbound uses a query with a null
 * second state, and intrastate uses the same state at both ends. The arguments must be read before
 * the pager adapter is built, because the adapter's pages copy equipment and state into their
 * queries when they are created. Each page change updates the route badge and the sort label.
 * Tapping the title opens a sort dialog whose choice updates the label and the list currently
 * shown.
 */
package app.tools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.binding.TabPagerBinding2
import app.board.capacityratio.SortOrderDialogFragment
import app.board.capacityratio.SortType
import app.ui.ViewUtils
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.board.fragment.list.capacityratio.CapacityRatioListQuery
import loads.list.LoadsSearchView
import loads.list.ShipmentListFragment

class CapacityRatioPagerFragment : BaseFragment() {

    private lateinit var viewBinding: TabPagerBinding2
    private lateinit var pagerAdapter: CapacityPagerAdapter
    /**
     * Both default to empty when the argument is missing. They are read by CapacityPagerAdapter's
     * field initializers, so they must be set before the adapter exists.
     */
    private var equipment = ""
    private var state = ""

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = TabPagerBinding2.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)

        equipment = arguments?.getString("equipment") ?: ""
        state = arguments?.getString("state") ?: ""

        viewBinding.toolbar.setNavigationOnClickListener { navigateBack() }

        // This comes after the argument reads on purpose: building it earlier would give both
        // pages empty equipment and state.
        pagerAdapter = CapacityPagerAdapter(childFragmentManager)
        viewBinding.viewPager.adapter = pagerAdapter
        viewBinding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateRouteLabel(position)
            }
        })
        // The page listener only fires on a change, so the first label is set by hand. With state
        // "TX" at position 0, the badge reads "TX→Anywhere".
        updateRouteLabel(viewBinding.viewPager.currentItem)
        viewBinding.tabLayout.setupWithViewPager(viewBinding.viewPager)

        viewBinding.titleText.setOnClickListener {
            // The page is captured when the title is tapped, so the dialog's choice applies to
            // that page even if the user swipes before picking.
            val currentItem = pagerAdapter.getItem(viewBinding.viewPager.currentItem)
            val fragment = SortOrderDialogFragment.create(currentItem.getSortType()) {
                updateSortLabel(it)
                currentItem.setSortType(it)
            }
            fragment.show(childFragmentManager, null)
        }
    }

    private fun updateSortLabel(sortType: SortType) {
        // Distance sorts are formatted with an extra icon resource through
        // ViewUtils.formatPercentText. All other sorts use the plain sort_by_param string.
        viewBinding.titleText.text = when (sortType) {
            SortType.DistanceLongest -> ViewUtils.formatPercentText("%s: %% %s", getString(R.string.sort_by), getString(sortType.shortDescriptionRes), R.drawable.ic_long, false)
            SortType.DistanceShortest -> ViewUtils.formatPercentText("%s: %% %s", getString(R.string.sort_by), getString(sortType.shortDescriptionRes), R.drawable.ic_short, false)
            else -> getString(R.string.sort_by_param, getString(sortType.shortDescriptionRes))
        }
    }

    private fun updateRouteLabel(position: Int) {
        // Position 0 is the outbound tab and any other position is intrastate, matching getItem
        // and getPageTitle.
        viewBinding.badgeText.text = if (position == 0) "$state→Anywhere" else "$state→$state"
        updateSortLabel(pagerAdapter.getItem(position).getSortType())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * With this behavior, only the visible page is resumed. The other page is held at most at
     * STARTED.
     */
    private inner class CapacityPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * After recreation, the fragment manager already holds the page under the pager's tag.
         * Reusing it keeps getItem pointing at the fragment actually shown; a new page is built
         * only when none is found.
         */
        private val outboundFragment: ShipmentListFragment = (fm.findFragmentByTag(
                ViewUtils.getSwitcherFragmentTag(
                        R.id.viewPager,
                        0
                )
        ) as? ShipmentListFragment) ?: ShipmentListFragment.newInstance(
                -1,
                capacityRatioQuery = CapacityRatioListQuery(equipment, state, null),
                searchType = LoadsSearchView.SearchType.CAPACITY_RATIO_DETAIL
        )
        /**
         * Same lookup for position 1. A fresh page here queries from state to the same state.
         */
        private val intrastateFragment: ShipmentListFragment = (fm.findFragmentByTag(
                ViewUtils.getSwitcherFragmentTag(
                        R.id.viewPager,
                        1
                )
        ) as? ShipmentListFragment) ?: ShipmentListFragment.newInstance(
                -1,
                capacityRatioQuery = CapacityRatioListQuery(equipment, state, state),
                searchType = LoadsSearchView.SearchType.CAPACITY_RATIO_DETAIL
        )

        /**
         * The same two instances are always returned, so getSortType and setSortType calls from
         * this fragment reach the displayed lists.
         */
        override fun getItem(position: Int) = if (position == 0) outboundFragment else intrastateFragment

        override fun getCount() = 2

        override fun getPageTitle(position: Int) = if (position == 0) "Outbound" else "Intrastate"
    }

    companion object {
        /**
         * The bundle keys must match the ones read in onContentViewCreated.
         */
        fun newInstance(equipment: String, state: String) = CapacityRatioPagerFragment().apply {
            arguments = Bundle().apply {
                putString("equipment", equipment)
                putString("state", state)
            }
        }
    }
}
