package app.tools

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.view.tools.AlertActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * E2: "Alert From Load" on a Van search from Dallas opens AlertActivity with the add_alert extra;
 * LoadAlertFragment saves the alert (POST /v1/search/shipments/alert), AlertListFragment lists it
 * back (GET /v1/search/shipments/alert) and its row's delete removes it on the server.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AlertListFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test fun addsListsAndDeletesAnAlert() {
        LogIn.withPassword()
        val app = RuntimeEnvironment.getApplication()
        // as ShipmentListFragment.openAlert builds it from the list's filter
        val filter = Filter().apply {
            equipmentList = listOf(Equipment.Van)
            pickupType = Pickup.CustomLocation
            customPickupLocation = LocationAddress(32.7767, -96.797, "Dallas, TX", "Dallas", "TX", null, null)
        }
        val intent = Intent(app, AlertActivity::class.java).putExtra("add_alert", AppUtils.buildAlertFromFilter(app, filter))
            .putExtra("equipment", Equipment.Van).putExtra("source", "loadlist set")
        val activity = Robolectric.buildActivity(AlertActivity::class.java, intent).setup().get()
        assertTrue("the alert editor opens", LaunchApp.idleUntil { activity.findViewById<View>(R.id.done_button)?.isShown == true })
        activity.findViewById<View>(R.id.done_button).performClick()

        val mine = { backend.store().owned("alerts", 1) }
        assertTrue("saved on the server", LaunchApp.idleUntil { mine().size == 1 })
        assertEquals("Dallas, TX", mine()[0].getAsJsonObject("from_location").get("address").asString)
        val list = { activity.findViewById<RecyclerView>(R.id.recycleList) }
        assertTrue("listed back", LaunchApp.idleUntil { list()?.isShown == true && list().adapter?.itemCount == 1 })
        val row = list().findViewHolderForAdapterPosition(0) as AlertListFragment.AlertViewHolder
        assertEquals("Dallas, TX", row.locationName.text.toString())

        row.deleteButton.performClick()
        assertTrue("deleted on the server", LaunchApp.idleUntil { mine().isEmpty() && list().adapter?.itemCount == 0 })
    }
}
