package app.quickview

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.booking.cache.BookingManager
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.host.SearchHost
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Marker
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The map page: the results map opens, for a guest too; a tapped city marker shows its loads as cards under the map;
 * a card's book/offer status opens the booking or bid flow.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class QuickViewControllerTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test fun cardStatusOpensBookingOrBid() {
        LogIn.withPassword()
        BookingManager.checkCanUse()
        SearchHost.setHomeSearch()
        val activity = SearchHost.search()
        val map = openMap(activity)
        // the map stand-in keeps its markers and marker listener; a tap on a marker is that listener's call
        val field = { name: String -> GoogleMap::class.java.getDeclaredField(name).apply { isAccessible = true }.get(map) }
        val markers = { (field("shapes") as List<*>).filterIsInstance<Marker>() }
        assertTrue("markers", LaunchApp.idleUntil { markers().size > 1 })
        val status = { (LaunchApp.find(activity) { it is ShipmentsMapFragment } as ShipmentsMapFragment).view?.let { statusOf(it) } }
        for (marker in markers()) {
            if (status() != null) break
            (field("onMarkerClickListener") as GoogleMap.OnMarkerClickListener).onMarkerClick(marker)
            LaunchApp.idleUntil(2_000) { status() != null }
        }
        status()!!.performClick()
        assertTrue("booking or bid dialog", LaunchApp.idleUntil { LaunchApp.find(activity) { it is DialogFragment && it.isResumed } != null })
    }

    /** A guest's results map clusters the loads by city: their brokers come without a phone number. */
    @Test fun opensForAGuest() {
        SearchHost.setHomeSearch()
        val map = openMap(SearchHost.search())
        val shapes = GoogleMap::class.java.getDeclaredField("shapes").apply { isAccessible = true }
        assertTrue("markers", LaunchApp.idleUntil { (shapes.get(map) as List<*>).filterIsInstance<Marker>().size > 1 })
    }

    /** Switches the results to the map page and returns its map once ready. */
    private fun openMap(activity: FragmentActivity): GoogleMap {
        assertTrue("board", LaunchApp.idleUntil(20_000) { activity.findViewById<View>(R.id.summary_2)?.isShown == true })
        activity.findViewById<View>(R.id.summary_2).performClick()
        var map: GoogleMap? = null
        assertTrue("map", LaunchApp.idleUntil { (LaunchApp.find(activity) { it is SupportMapFragment && it.isResumed } as SupportMapFragment?)?.getMapAsync { map = it }; map != null })
        return map!!
    }

    private fun statusOf(v: View): View? =
        if (v.id == R.id.status_text_5 && v.isShown) v
        else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { statusOf(g.getChildAt(it)) } }
}
