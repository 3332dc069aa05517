/*
 * Shows a three-tab pager for choosing a drop-off filter (city, states and zone), with swiping
 * turned off so only tab taps change the page. The filter is kept in the fragment arguments
 * through a delegate, so it survives the fragment being recreated. onViewCreated builds the pages
 * and preselects the tab that matches the filter's dropOff and fromZone values. Fragment results
 * go to whichever page is showing, and returnFilter sends a chosen filter back as JSON with
 * request code 20, then closes the screen.
 */
package app.dropoff

import app.navigation.Navigator
import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.filter.DropOffFilter
import com.dralerex.truckloads.model.filter.Dropoff
import app.util.JsonUtils
import app.fragment.ext.putBundleValue
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import app.alerts.AlertsTabListener
import extensions.setDebouncedClick
import app.base.BaseFragment
import app.widgets.CachedFragmentStateAdapter
import app.binding.SimpleTabPagerBinding

class DropOffFilterFragment() : BaseFragment(R.layout.simple_tab_pager), AlertsTabListener {

    companion object
    private lateinit var viewBinding: SimpleTabPagerBinding
    /**
     * Stored in the arguments under the key "filter". It must be set before it is read, because
     * the getter casts the stored value to a non-null type.
     */
    var filter: DropOffFilter by FilterArgumentDelegate(this)
    private lateinit var pagerAdapter: DropOffPagerAdapter
    private var canUpdate = false

    /**
     * Writes into the arguments rather than a field, so the value is still there when the system
     * recreates the fragment through the no-argument constructor.
     */
    constructor(filter: DropOffFilter) : this() {
        this.filter = filter
    }

    val isReady: Boolean
        get() = canUpdate

    /**
     * TabLayoutMediator calls this for each page, so the labels must follow the page order in
     * createFragmentAt. A position above 2 gets empty text.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.setCustomView(com.dralerex.truckloads.R.layout.tab_layout)

        tab.text = when (position) {
            0 -> {
                "City"
            }
            1 -> {
                "States"
            }
            2 -> {
                "Zone"
            }
            else -> {
                ""
            }
        }
    }

    override fun onFragmentResult(
        requestCode: Int,
        resultCode: Int,
        data: Bundle?,
    ): Boolean {
        // Only the page at the pager's current index is asked. Results arriving while another tab
        // is showing are not seen by the other pages.
        val fragment = pagerAdapter.getFragment(viewBinding.viewPager.currentItem)

        return if (fragment is AlertsTabListener) {
            fragment.onFragmentResult(requestCode, resultCode, data)
        } else {
            false
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = SimpleTabPagerBinding.inflate(inflater!!, container, false)

        return viewBinding.root
    }

    override fun onDestroyView() {
        // Detaching the adapter before the view goes away keeps the pager from holding on to it
        // and its pages.
        viewBinding.viewPager.adapter = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding.imageView.setDebouncedClick {
            navigateBack()
        }

        pagerAdapter = DropOffPagerAdapter(filter)
        viewBinding.viewPager.adapter = pagerAdapter
        // A limit equal to the page count keeps all three pages alive, so input in one tab is kept
        // while switching.
        viewBinding.viewPager.offscreenPageLimit = pagerAdapter.itemCount
        viewBinding.viewPager.isUserInputEnabled = false

        // autoRefresh is true, so tabs are rebuilt if the adapter's data changes. smoothScroll is
        // false, so tab taps jump straight to the page.
        TabLayoutMediator(viewBinding.tabLayout, viewBinding.viewPager, true, false) { tab, position ->
            configureTab(tab, position)
        }.attach()

        viewBinding.tabLayout.addOnTabSelectedListener(
            DropOffTabListener()
        )

        // For example, States with fromZone true selects tab 2 (Zone), and States with fromZone
        // false selects tab 1. CityZip, Anywhere and Home all select tab 0, and any other value
        // keeps the default tab.
        when (filter.dropOff) {
            Dropoff.CityZip -> viewBinding.tabLayout.selectTab(viewBinding.tabLayout.getTabAt(0))
            Dropoff.States -> {
                if (filter.fromZone) {
                    viewBinding.tabLayout.selectTab(viewBinding.tabLayout.getTabAt(2))
                } else {
                    viewBinding.tabLayout.selectTab(viewBinding.tabLayout.getTabAt(1))
                }
            }
            Dropoff.Anywhere -> viewBinding.tabLayout.selectTab(viewBinding.tabLayout.getTabAt(0))
            Dropoff.Home -> viewBinding.tabLayout.selectTab(viewBinding.tabLayout.getTabAt(0))
            else -> {
            }
        }
    }

    fun returnFilter(dropOff: DropOffFilter) {
        val bundle = Bundle()
        bundle.putString("BUNDLE_KEY_DROP_OFF", JsonUtils.toJson(dropOff))

        Navigator.deliverResult(this, 20, RESULT_OK, bundle)
        navigateBack()
    }

    inner class DropOffPagerAdapter(private val dropOff: DropOffFilter) : CachedFragmentStateAdapter(this@DropOffFilterFragment) {


        override fun getItemCount(): Int {
            return 3
        }

        /**
         * Position 0 is city, 1 is states, and every other position is zone, matching the labels
         * in configureTab.
         */
        override fun createFragmentAt(position: Int): Fragment {
            return when (position) {
                0 -> DropOffFragment()
                1 -> StateDropOffFragment()
                else -> ZoneDropOffFragment()
            }
        }
    }

    private class DropOffTabListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }

    // Keeps the value in the fragment arguments under the property's name.
    private class FilterArgumentDelegate(private val fragment: Fragment) :
        ReadWriteProperty<Any, DropOffFilter> {
        /**
         * Creates and attaches an empty Bundle when the fragment has none, so the first write
         * always has somewhere to go.
         */
        private fun ensureArguments() = fragment.arguments ?: Bundle().also(fragment::setArguments)

        override fun getValue(thisRef: Any, property: KProperty<*>) =
            fragment.arguments?.get(property.name) as DropOffFilter

        override fun setValue(thisRef: Any, property: KProperty<*>, value: DropOffFilter) {
            ensureArguments().putBundleValue(property.name, value)
        }
    }
}
