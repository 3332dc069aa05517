/*
 * Fills a ViewPager2 with the schedule pages, links its tabs to them and opens on the page for the
 * truck's current schedule type. An unknown or null type gives index -1, which is raised to 0, the
 * "Date" page. Done asks the visible page for its schedule and closes the screen only when the
 * page returns one.
 */
package app.weldarix

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseFragment
import app.navigation.Navigator
import app.ui.pager.SchedulePagerAdapter
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.post_truck.PostTruck
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * When the truck is available: a fixed date or a daily, weekly or monthly schedule, one
 * [RecurringDateFragment] page each. Done returns the truck with the chosen schedule under
 * "post_truck".
 */
class PostTruckRecurringFragment : BaseFragment() {

    private lateinit var postTruck: PostTruck
    private lateinit var pagerAdapter: SchedulePagerAdapter

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater!!.inflate(R.layout.fragment_weldarix_recurring, container, false)

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        // The truck argument is required and is set only by newInstance. Creating the fragment any
        // other way makes this line throw.
        postTruck = arguments?.getParcelable(ARG_POST_TRUCK)!!
        val source = arguments?.getString(ARG_SOURCE).orEmpty()
        val pager = view!!.findViewById<ViewPager2>(R.id.recurring_pager)
        pagerAdapter = SchedulePagerAdapter(postTruck, source, this)
        pager.adapter = pagerAdapter
        // Tab titles are picked by position, so the adapter's pages must keep the order and count
        // of PAGE_TYPES and PAGE_TITLES (four).
        TabLayoutMediator(view.findViewById<TabLayout>(R.id.recurring_tabs), pager) { tab, position ->
            tab.text = PAGE_TITLES[position]
        }.attach()
        // The page of the truck's current schedule is shown first.
        pager.setCurrentItem(PAGE_TYPES.indexOf(postTruck.recurring?.type).coerceAtLeast(0), false)
        view.findViewById<TextView>(R.id.recurring_done).setOnClickListener {
            // The cast assumes every page the adapter returns is a RecurringDateFragment.
            val page = pagerAdapter.getFragment(pager.currentItem) as RecurringDateFragment
            // A null schedule ends the click without a result, so the user stays on the page to
            // correct it.
            val recurring = page.getRecurringIfValid() ?: return@setOnClickListener
            // Only recurring is replaced. Every other field comes from the truck this screen
            // received.
            val result = Bundle().apply { putParcelable(ARG_POST_TRUCK, postTruck.copy(recurring = recurring)) }
            Navigator.deliverResult(this, requestCode, Activity.RESULT_OK, result)
            navigateBack()
        }
    }

    companion object {
        private const val ARG_POST_TRUCK = "post_truck"
        private const val ARG_SOURCE = "source"

        // Same order as SchedulePagerAdapter's pages.
        private val PAGE_TYPES = listOf("fix_date", "every_day", "every_week", "every_month")
        private val PAGE_TITLES = listOf("Date", "Daily", "Weekly", "Monthly")

        /**
         * source is not read here. It is passed unchanged to SchedulePagerAdapter for its pages.
         */
        fun newInstance(postTruck: PostTruck, source: String): PostTruckRecurringFragment =
            PostTruckRecurringFragment().also {
                it.arguments = Bundle().apply {
                    putParcelable(ARG_POST_TRUCK, postTruck)
                    putString(ARG_SOURCE, source)
                }
            }
    }
}
