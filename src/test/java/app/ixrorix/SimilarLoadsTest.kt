package app.ixrorix

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.shipment.SimilarLoadsAdapter
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.SearchHost
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.view.details.ShipmentDetailsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Under a load's details, the similar loads (truckloads-similar/.../similar/loads/list): vans
 * out of the Dallas area like Dallas to Atlanta, such as Dallas to Chicago, each once, still shown at
 * the list's end; a tapped card opens that load's details.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SimilarLoadsTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test fun listsSimilarLoads() {
        LogIn.withPassword()
        val activity = SearchHost.openLoad("1001")
        assertTrue(LaunchApp.idleUntil { activity.findViewById<TextView>(R.id.pickup_address)?.text?.contains("Dallas") == true })
        // the user scrolls down past the load and its tools to the similar loads, within four screens
        val rv = activity.findViewById<RecyclerView>(R.id.item_list_7)
        rv.scrollBy(0, 4 * rv.height)
        assertTrue("similar loads listed", LaunchApp.idleUntil {
            FleetHost.texts(activity.window.decorView).any { it.contains("Chicago, IL") }
        })
        val card = (0 until rv.childCount).map { rv.getChildAt(it) }.last { FleetHost.texts(it).contains("Chicago, IL") }
        assertTrue("the similar load's card fits on the page", card.height < rv.height)

        // the list's end asks for the next page, which is empty: each similar load shows once
        rv.scrollBy(0, 4 * rv.height)
        LaunchApp.idleUntil(3_000) { false }
        assertTrue("the list's end still shows similar loads above its footer", (0 until rv.childCount).any { rv.getChildAt(it).findViewById<View>(R.id.detail_panel_2)?.isShown == true })
        val similar = (rv.adapter as ConcatAdapter).adapters.filterIsInstance<SimilarLoadsAdapter>().single()
        val ids = (0 until similar.itemCount).map { similar.getShipment(it).shipment!!.id }
        assertEquals(ids.distinct(), ids)

        // a tapped card opens that load's details
        (0 until rv.childCount).map { rv.getChildAt(it) }.last { FleetHost.texts(it).contains("Chicago, IL") }
            .findViewById<View>(R.id.detail_panel_2).performClick()
        assertTrue("the similar load's details", LaunchApp.idleUntil {
            (LaunchApp.find(activity) { it is ShipmentDetailsFragment && it.isResumed && it.arguments?.getString("source") == "detail similar" })
                ?.view?.findViewById<TextView>(R.id.drop_off_address)?.text?.contains("Chicago") == true
        })
    }
}
