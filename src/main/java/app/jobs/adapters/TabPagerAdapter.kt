/*
 * Feeds a two-page pager with question list fragments, one created with type 1 for page 0 and one
 * with type 2 for page 1.
 */
package app.jobs.adapters

import androidx.fragment.app.Fragment
import app.facilitymap.QuestionListFragment
import app.widgets.CachedFragmentStateAdapter

class TabPagerAdapter(fragment: Fragment) : CachedFragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragmentAt(position: Int): Fragment {
        // Create a new instance of the fragment based on the position
        return when (position) {
            0 -> {
                // Any position other than 1 falls back to type 1.
                QuestionListFragment.createInstance(1)
            }

            1 -> {
                QuestionListFragment.createInstance(2)
            }

            else -> QuestionListFragment.createInstance(1)
        }
    }
}
