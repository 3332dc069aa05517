package com.dralerex.truckloads.host

import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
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

/** The Search tab's home search as the tests set it, its Search button, a results card's details, and a load's details. */
object SearchHost {
    /** Sets the home search's pickup to [pickup] (Dallas), its equipment to [equipment] (null: left as it is) and its drop-off to [dropOff] (null: anywhere, as it is). */
    fun setHomeSearch(equipment: Equipment? = Equipment.Van, dropOff: LocationAddress? = null,
                      pickup: LocationAddress = LocationAddress(32.7767, -96.797, "Dallas, TX", "Dallas", "TX", "75201", "US")) {
        val filter = AppPrefs.loadHomeFilter()
        equipment?.let { filter.equipmentList = listOf(it) }
        filter.pickupType = Pickup.CustomLocation
        filter.customPickupLocation = pickup
        dropOff?.let {
            filter.dropOffType = Dropoff.CityZip
            filter.cityZipAddress = it
        }
        AppPrefs.setHomeFilter(filter)
    }

    /**
     * Taps Search on the Search tab's New Search page, with a truck post made from the search only if [postTruck], and [roundTrip] as given:
     * on [from], the launcher as LaunchApp.startApp left it, or else on the tab's root screen opened on its own.
     */
    fun search(roundTrip: Boolean = false, from: FragmentActivity? = null, postTruck: Boolean = false): FragmentActivity {
        val intent = TabContainerActivity.createIntent(RuntimeEnvironment.getApplication(), SearchHomeFragment::class.java, null)
        val activity = from ?: Robolectric.buildActivity(TabContainerActivity::class.java, intent).setup().get()
        assertTrue(LaunchApp.idleUntil(10_000) { activity.findViewById<View>(R.id.search_button)?.isShown == true })
        activity.findViewById<CheckBox>(R.id.title_text_15).isChecked = postTruck
        if (roundTrip) activity.findViewById<CheckBox>(R.id.second_check_box).isChecked = true
        activity.findViewById<View>(R.id.search_button).performClick()
        return activity
    }

    /**
     * Taps the results card of the load from [pickup] to [dropOff] in [activity], the list scrolled down to it as a
     * user does, and returns its details once they show it.
     */
    fun openCard(activity: FragmentActivity, pickup: String, dropOff: String): ShipmentDetailsFragment {
        val card = { cards(activity.window.decorView).firstOrNull { FleetHost.texts(it).containsAll(listOf(pickup, dropOff)) } }
        assertTrue("card $pickup to $dropOff", LaunchApp.idleUntil(20_000) {
            card() != null || false.also {
                when (val list = cards(activity.window.decorView).firstOrNull()?.let { c -> generateSequence(c.parent as? View) { it.parent as? View }.firstOrNull { it is AbsListView || it is RecyclerView } }) {
                    is AbsListView -> list.scrollListBy(list.height / 3)
                    is RecyclerView -> list.scrollBy(0, list.height / 3)
                }
            }
        })
        card()!!.performClick()
        val details = { LaunchApp.find(activity) { it is ShipmentDetailsFragment && it.isResumed } as ShipmentDetailsFragment? }
        assertTrue("details of $pickup to $dropOff", LaunchApp.idleUntil {
            details()?.view?.findViewById<TextView>(R.id.drop_off_address)?.text?.contains(dropOff) == true
        })
        return details()!!
    }

    /** The load cards shown under [v]. */
    private fun cards(v: View): List<View> =
        if (v.id == R.id.detail_panel_2 && v.isShown) listOf(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { cards(g.getChildAt(it)) } }.orEmpty()

    /** Opens the details of load [shipmentId] as a card tapped in the list named by [source] opens them. */
    fun openLoad(shipmentId: String, source: String = "list"): TerminalActivity {
        val args = ShipmentDetailsFragment.newInstanceWithArgs(shipmentId = shipmentId, source = source).arguments
        val intent = TerminalActivity.createIntent(RuntimeEnvironment.getApplication(), ShipmentDetailsFragment::class.java, args)
        return Robolectric.buildActivity(TerminalActivity::class.java, intent).setup().get()
    }
}
