package app.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.quickview.ShipmentsMapFragment
import com.dralerex.truckloads.model.filter.Filter
import loads.list.LoadsSearchView
import loads.list.ShipmentListFragment

/**
 * The two pages of the load board for one search: the list at position 0 and the same search on
 * the map at position 1. Each page is built once, so getItem always hands back the same fragment
 * for a position. When the board's view is made again, the pages its fragment manager still holds
 * (the ones on screen) are taken over rather than built anew.
 */
class ShipmentPagerAdapter(
    fm: FragmentManager,
    searchId: Int,
    filter: Filter,
    source: String?,
    isFromBackhaul: Boolean,
    isFromAlert: Boolean,
    alertId: Int,
    equipment: String
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val listFragment: ShipmentListFragment = fm.fragments.filterIsInstance<ShipmentListFragment>().firstOrNull() ?: ShipmentListFragment.newInstance(
        searchId, LoadsSearchView.SearchType.SHIPMENT_LIST, filter, null, source, isFromAlert, alertId, equipment
    ).apply { arguments?.putBoolean("is_from_backhaul", isFromBackhaul) }

    private val mapFragment: ShipmentsMapFragment = fm.fragments.filterIsInstance<ShipmentsMapFragment>().firstOrNull() ?:
        ShipmentsMapFragment.newInstance(searchId, filter, source, isFromAlert, alertId, equipment)

    override fun getItem(position: Int): Fragment = if (position == 0) listFragment else mapFragment

    override fun getCount() = 2
}
