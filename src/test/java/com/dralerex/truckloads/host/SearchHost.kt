package com.dralerex.truckloads.host

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import app.board.ShipmentBoardFragment
import app.filter.home.SearchHomeFragment
import app.prefs.AppPrefs
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.view.common.TabContainerActivity
import com.dralerex.truckloads.view.common.TerminalActivity
import com.dralerex.truckloads.view.details.ShipmentDetailsFragment
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import se.emilsjolander.stickylistheaders.StickyListHeadersListView

/** The Search tab's home search as the tests set it, its Search button, and a load's details. */
object SearchHost {
    /** Sets the home search's pickup to Dallas, its equipment to [equipment] (null: left as it is) and its drop-off to [dropOff] (null: anywhere, as it is). */
    fun setHomeSearch(equipment: Equipment? = Equipment.Van, dropOff: LocationAddress? = null) {
        val filter = AppPrefs.loadHomeFilter()
        equipment?.let { filter.equipmentList = listOf(it) }
        filter.pickupType = Pickup.CustomLocation
        filter.customPickupLocation = LocationAddress(32.7767, -96.797, "Dallas, TX", "Dallas", "TX", "75201", "US")
        dropOff?.let {
            filter.dropOffType = Dropoff.CityZip
            filter.cityZipAddress = it
        }
        AppPrefs.setHomeFilter(filter)
    }

    /** Opens the Search tab's root screen and taps Search, with no truck post made from the search and [roundTrip] as given. */
    fun search(roundTrip: Boolean = false): TabContainerActivity {
        val intent = TabContainerActivity.createIntent(RuntimeEnvironment.getApplication(), SearchHomeFragment::class.java, null)
        val activity = Robolectric.buildActivity(TabContainerActivity::class.java, intent).setup().get()
        assertTrue(LaunchApp.idleUntil(10_000) { activity.findViewById<View>(R.id.search_button)?.isShown == true })
        activity.findViewById<CheckBox>(R.id.title_text_15).isChecked = false
        if (roundTrip) activity.findViewById<CheckBox>(R.id.second_check_box).isChecked = true
        activity.findViewById<View>(R.id.search_button).performClick()
        return activity
    }

    /** On the launcher's New Search page, taps Search as [search] does and waits for the results board. */
    fun searchFromLaunch(activity: FragmentActivity) {
        assertTrue(LaunchApp.idleUntil(10_000) { activity.findViewById<View>(R.id.search_button)?.isShown == true })
        activity.findViewById<CheckBox>(R.id.title_text_15).isChecked = false
        activity.findViewById<View>(R.id.search_button).performClick()
        assertTrue("results board", LaunchApp.idleUntil(20_000) { LaunchApp.find(activity) { it is ShipmentBoardFragment && it.isResumed } != null })
    }

    /** The results card of the load from [pickup] to [dropOff], the list scrolled to it; null when none is listed. */
    fun findCard(activity: FragmentActivity, pickup: String, dropOff: String): View? {
        fun <T : View> find(v: View, match: (View) -> Boolean): T? {
            @Suppress("UNCHECKED_CAST")
            if (match(v)) return v as T
            if (v is ViewGroup) for (i in 0 until v.childCount) find<T>(v.getChildAt(i), match)?.let { return it }
            return null
        }
        lateinit var list: StickyListHeadersListView
        assertTrue("results", LaunchApp.idleUntil(20_000) {
            find<StickyListHeadersListView>(activity.window.decorView) { it is StickyListHeadersListView && it.isShown }
                ?.takeIf { (it.adapter?.count ?: 0) > 0 }?.also { list = it } != null
        })
        for (position in 0 until list.adapter.count) {
            list.setSelection(position)
            LaunchApp.idleUntil(300) { false }
            find<View>(list) { v -> v.id == R.id.detail_panel_2 && FleetHost.texts(v).containsAll(listOf(pickup, dropOff)) }?.let { return it }
        }
        return null
    }

    /** Taps the results card of the load from [pickup] to [dropOff]. */
    fun tapCard(activity: FragmentActivity, pickup: String, dropOff: String) =
        (findCard(activity, pickup, dropOff) ?: throw AssertionError("no card from $pickup to $dropOff")).performClick()

    /** Opens the details of load [shipmentId] as a card tapped in the list named by [source] opens them. */
    fun openLoad(shipmentId: String, source: String = "list"): TerminalActivity {
        val args = ShipmentDetailsFragment.newInstanceWithArgs(shipmentId = shipmentId, source = source).arguments
        val intent = TerminalActivity.createIntent(RuntimeEnvironment.getApplication(), ShipmentDetailsFragment::class.java, args)
        return Robolectric.buildActivity(TerminalActivity::class.java, intent).setup().get()
    }
}
