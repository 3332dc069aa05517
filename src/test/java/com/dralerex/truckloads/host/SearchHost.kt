package com.dralerex.truckloads.host

import android.view.View
import android.widget.CheckBox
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

    /** Opens the details of load [shipmentId] as a card tapped in the list named by [source] opens them. */
    fun openLoad(shipmentId: String, source: String = "list"): TerminalActivity {
        val args = ShipmentDetailsFragment.newInstanceWithArgs(shipmentId = shipmentId, source = source).arguments
        val intent = TerminalActivity.createIntent(RuntimeEnvironment.getApplication(), ShipmentDetailsFragment::class.java, args)
        return Robolectric.buildActivity(TerminalActivity::class.java, intent).setup().get()
    }
}
