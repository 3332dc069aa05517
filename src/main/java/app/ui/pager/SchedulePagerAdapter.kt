/*
 * Supplies four pages. Each is a RecurringDateFragment for the same postTruck and source, with a
 * different schedule mode: page 0 is a fixed date, then every day, week and month.
 */
package app.ui.pager

import androidx.fragment.app.Fragment
import app.weldarix.RecurringDateFragment
import app.widgets.CachedFragmentStateAdapter
import com.dralerex.truckloads.view.post_truck.PostTruck

class SchedulePagerAdapter(
    private var postTruck: PostTruck,
    private var source: String,
    fragment: Fragment,
) : CachedFragmentStateAdapter(fragment) {
    override fun getItemCount() = 4

    /**
     * Position 0, and any position outside 1 to 3, falls to the fixed-date page.
     */
    override fun createFragmentAt(position: Int) = when (position) {
        1 -> RecurringDateFragment.newInstance("every_day", postTruck, source)
        2 -> RecurringDateFragment.newInstance("every_week", postTruck, source)
        3 -> RecurringDateFragment.newInstance("every_month", postTruck, source)
        else -> RecurringDateFragment.newInstance("fix_date", postTruck, source)
    }
}
