/*
 * Shows a two-tab pager of saved and hidden brokers and, on request, swaps it for one broker's
 * shipment list in the same screen. initViews, run from onCreateContentView, binds every view
 * field, so showBroker, hideDetailFragment and handleBackPressed must come after it. showBroker
 * hides the pager container, shows the detail area and places a ShipmentListFragment in
 * drivers_fragment_container; hideDetailFragment undoes both, and handleBackPressed uses it so
 * back first leaves the detail area. Selecting a page, tapping help and a delayed post after setup
 * each send a MyBrokersEvent on the EventBus.
 */
package app.profile2

import com.dralerex.truckloads.R
import analytics.AnalyticsTracker2
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import base.ActionListener
import app.base.BaseFragment
import app.brokers.ui.SavedHiddenPagerAdapter
import com.google.android.material.tabs.TabLayout
import app.eventbus.EventBus
import app.result.BaseEvent
import loads.list.LoadsSearchView
import loads.list.ShipmentListFragment

class MyBrokersFragment : BaseFragment(), ViewPager.OnPageChangeListener, ActionListener {
    /**
     * Emptied in onDestroyView through clearViewCache, so no View outlives the view hierarchy it
     * came from.
     */
    val viewCache: MutableMap<Int, View?> = mutableMapOf()
    class  MyBrokersEvent:BaseEvent()

    private lateinit var tabs: TabLayout
    private lateinit var pager: ViewPager
    private lateinit var pagerContainer: LinearLayout

    init {
        // Needed for onOptionsItemSelected to be called with the toolbar's home item.
        setHasOptionsMenu(true);
    }

    /**
     * Pairs each tab with a label and an index: saved is 0, hidden is 1.
     */
    enum class CompanyTab(private val label: String, private val value: Int) {
        MY_COMPANY_SAVED("saved", 0),
        MY_COMPANY_HIDDEN("hidden", 1);
    }

    private fun initViews(view: View) {
        val toolbar = view.findViewById<Toolbar?>(R.id.toolbar)!!
        val navigation = ContextCompat.getDrawable(context!!, R.drawable.bm_backarrow)!!
        // Tints the back arrow brownish_grey; SRC_ATOP keeps the arrow's shape and replaces its
        // colour.
        navigation.setColorFilter(ContextCompat.getColor(context!!, R.color.brownish_grey), PorterDuff.Mode.SRC_ATOP)
        toolbar.setNavigationIcon(navigation)
        toolbar.setNavigationOnClickListener(View.OnClickListener { MyBrokersFragment.onNavigationClick(this, it) })

        val help = view.findViewById<ImageView>(R.id.shipment_info_help_btn)
        help.setOnClickListener(View.OnClickListener { MyBrokersFragment.onHelpClick(it) })

        tabs = view.findViewById(R.id.tabs)
        pager = view.findViewById(R.id.pager)

        val adapter = SavedHiddenPagerAdapter(childFragmentManager)

        // Keeps one page on each side of the current page alive, so switching tabs does not
        // recreate the neighbouring list.
        pager.offscreenPageLimit = 1
        pager.setAdapter(adapter)

        // Tab titles are taken from the adapter's page titles, so the adapter must be set before
        // this call.
        tabs.setupWithViewPager(pager)

        // Sends page selections to onPageSelected below.
        pager.addOnPageChangeListener(this)

        pagerContainer = view.findViewById(R.id.ll_my_broker_pagerContainer)

        fragmentConent = view.findViewById(R.id.my_broker_content)
        tvBrokerName = view.findViewById(R.id.tv_broker_name)
        tvBrokerInfo = view.findViewById(R.id.tv_broker_info)

        // Posts the event 200 ms after setup, not during it.
        pager.postDelayed({this.onPagerLaidOut()},200)

    }

    /**
     * Reverses showBroker; the synchronous commit empties the container before this returns, and
     * allowing state loss avoids an exception when state is already saved.
     */
    private fun hideDetailFragment() {
        pagerContainer.visibility = View.VISIBLE
        fragmentConent.visibility = View.GONE

        val fragment = childFragmentManager.findFragmentById(R.id.drivers_fragment_container)
        if (fragment != null) {
            childFragmentManager.beginTransaction()
                .remove(fragment)
                .commitNowAllowingStateLoss()
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater!!.inflate(R.layout.fragment_my_brokers, container, false)

        initViews(rootView)

        return rootView
    }

    private lateinit  var fragmentConent:LinearLayout
    private lateinit var tvBrokerName: TextView
    private lateinit var tvBrokerInfo:TextView

    /**
     * Needs initViews to have run. A null name shows "-", and a null DOT shows "DOT: --"; a DOT of
     * 123 shows "DOT:123".
     */
    fun showBroker(broker: BrokerResponse.BrokerItem) {
        pagerContainer.visibility = View.GONE
        fragmentConent.visibility = View.VISIBLE

        tvBrokerName.setText(broker.brokerName ?: "-")
        tvBrokerInfo.setText("DOT:" + (broker.brokerDot ?: " --"))

        val fragment = ShipmentListFragment.newInstanceForBroker(
            -1,
            LoadsSearchView.SearchType.MY_BROKERS_SAVED,
            broker.brokerDot
        )
        // replace drops any earlier broker's list, so repeated calls keep a single child in the
        // container.
        childFragmentManager.beginTransaction()
            .replace(R.id.drivers_fragment_container, fragment, getTag())
            .commitAllowingStateLoss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id: Int = item.getItemId()
        if (id == android.R.id.home) {
            // Closes the screen but still returns the superclass result.
            close()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Position 0 is reported as "favorites" and 1 as "hidden"; any other position only posts the
     * event.
     */
    override fun onPageSelected(position: Int) {
        EventBus.post(MyBrokersEvent())
        if (position == 0) {
            AnalyticsTracker2.getInstance().trackBrokerInSettings("favorites")
        }
        if (position == 1) {
            AnalyticsTracker2.getInstance().trackBrokerInSettings("hidden")
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun handleBackPressed(): Boolean {
        // Returns true to consume back while the detail area is visible; false leaves back to the
        // caller.
        if (fragmentConent.getVisibility() == View.VISIBLE) {
            hideDetailFragment()
            return true
        }
        return false
    }

    companion object {
        /**
         * Receives the fragment as a parameter because companion functions have no instance of
         * their own.
         */
        private fun onNavigationClick(fragment: MyBrokersFragment, view: View) {
            fragment.close()
        }

        private fun onHelpClick(view: View) {
            EventBus.post(MyBrokersEvent())
        }
    }


    private fun onPagerLaidOut() {
        EventBus.post(MyBrokersEvent())
    }


    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
