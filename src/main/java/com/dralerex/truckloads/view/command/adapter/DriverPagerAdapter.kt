/*
 * Builds the pages of a driver pager. Each page is a fragment created for the same driverId,
 * chosen by page position.
 */
package com.dralerex.truckloads.view.command.adapter

import androidx.fragment.app.Fragment
import app.assigndriver.DocumentsFragment
import app.assigndriver.DriverDetailFragment
import app.assigndriver.DriverDetailFragment2
import app.assigndriver.LoadHistoryFragment
import app.assigndriver.PayTermsFragment
import app.widgets.CachedFragmentStateAdapter

class DriverPagerAdapter(fragment: Fragment, private val count: Int, private val driverId: Long) :
    CachedFragmentStateAdapter(fragment) {
    /**
     * Positions 0 to 4 map to their own fragments, and any other position falls back to the same
     * fragment as position 0.
     */
    override fun createFragmentAt(position: Int): Fragment {
        return when (position) {
            0 -> DriverDetailFragment2.newInstance(driverId)
            1 -> LoadHistoryFragment.newInstance(driverId)
            2 -> DriverDetailFragment.newInstance(driverId)
            3 -> PayTermsFragment.newInstance(driverId)
            4 -> DocumentsFragment.newInstance(driverId)
            else -> DriverDetailFragment2.newInstance(driverId)
        }
    }

    /**
     * A fixed count of five, matching cases 0 to 4 above.
     */
    override fun getItemCount(): Int = 5
}
