/*
 * Shows the saved recent filter searches in a list and lets the user run or delete one. Each time
 * the fragment becomes visible, it reloads the filters from RecentSearches into the adapter. A tap
 * posts a FilterSearchEvent on the EventBus for other screens to act on. A delete collapses the
 * row with an animation before removing the filter from both RecentSearches and the adapter, and
 * hiding the fragment closes any open swipe menu.
 */
package app.filter.home

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.AnalyticsHelper
import app.base.BaseFragment
import app.binding.RecyclerListBinding2
import app.eventbus.EventBus
import app.session.RecentSearches
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.view.tools.SwipeMenuLayout

class FilterListFragment : BaseFragment() {

    private lateinit var viewBinding: RecyclerListBinding2
    /**
     * Both flags are fixed at true, so the getters below always report delete and swipe as
     * enabled.
     */
    private val allowDelete: Boolean = true
    private val allowSwipe: Boolean = true
    private val adapter = RecentSearchAdapter()

    private val deleteListener = object : RecentSearchAdapter.OnDeleteClickListener {
        override fun onDelete(holder: RecentSearchAdapter.RecentSearchViewHolder, filter: Filter) {
            // Collapse the row, then drop the filter once its height reaches zero.
            val slideAnimator = ValueAnimator.ofInt(holder.itemView.height, 0).setDuration(300)
            slideAnimator.start()
            slideAnimator.addUpdateListener {
                val layoutParams = holder.itemView.layoutParams
                layoutParams.height = it.animatedValue as Int
                holder.itemView.layoutParams = layoutParams
                // Removal waits for the final frame, when the height reaches 0 after about 300 ms,
                // so the filter stays in the adapter while its row shrinks.
                if (it.animatedValue == 0) {
                    // Any swipe menu left open is closed before the row is dropped.
                    SwipeMenuLayout.getViewCache()?.closeMenu()
                    RecentSearches.removeFilter(filter)
                    adapter.removeFilter(filter)
                }
            }
            // Tracked at the tap, before the animation has finished.
            AnalyticsHelper.trackRecentSearchAction("delete")
        }
    }

    private val clickListener = object : RecentSearchAdapter.OnRecentSearchClickListener {
        override fun onClick(filter: Filter) {
            // This fragment does not run the search itself; subscribers to FilterSearchEvent
            // handle it.
            EventBus.post(FilterSearchEvent(filter))
            AnalyticsHelper.trackRecentSearchAction("click to search")
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = RecyclerListBinding2.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        viewBinding.listView.adapter = adapter
        viewBinding.listView.isFocusable = false
        adapter.onRecentSearchClickListener = clickListener
        adapter.onDeleteClickListener = deleteListener
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        super.onVisibilityChanged(isVisibleToUser)
        if (isVisibleToUser) {
            // Reloaded on every show, so filters saved or removed elsewhere appear.
            loadFilters()
        } else {
            SwipeMenuLayout.getViewCache()?.closeMenu()
        }
    }

    private fun loadFilters() {
        val filters = RecentSearches.getFilters()
        adapter.setFilters(filters)
    }

    fun isDeleteEnabled(): Boolean {
        return allowDelete
    }

    fun isSwipeEnabled(): Boolean {
        return allowSwipe
    }

    /**
     * The internal constructor keeps creation inside the module, and the event carries only the
     * chosen filter.
     */
    class FilterSearchEvent internal constructor(val filter: Filter)
}
