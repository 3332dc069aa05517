package app.loadsearch

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.gson.JsonParser
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.host.SearchHost
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Search with "show round trip" checked (HomePageFragment.applySearch) opens the round-trip
 * search (LoadSearchFragment). The user picks tomorrow in the outbound calendar: the vans out of
 * Dallas are listed (Dallas to Atlanta is a book-now load, shown once the splash has found booking
 * usable), and the Dallas to Atlanta load picked fills the return list with the loads that bring
 * the truck back (Atlanta to Dallas). Dana's plan (NewPremium) has the round-trip feature.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LoadSearchFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0) }
    @After fun stop() { backend.stop() }

    @Test fun listsOutboundAndReturnLoads() {
        val list = pickDallasToAtlanta()
        assertTrue(LaunchApp.idleUntil(20_000) { "Atlanta, GA to Dallas, TX" in rows(list(R.id.fragmentRight)) })
    }

    /** A van load out of Atlanta that does not go back to Dallas is listed under the return list's similar header. */
    @Test fun headsTheSimilarReturnLoads() {
        val load = backend.store().find("loads", 1010).deepCopy()
        load.addProperty("id", 1098)
        load.getAsJsonObject("drop_off").add("location", JsonParser.parseString("""{"lat": 35.1495, "lng": -90.049}"""))
        load.getAsJsonObject("drop_off").add("address", JsonParser.parseString("""{"city": "Memphis", "state": "TN", "zip": "38103"}"""))
        backend.store().insert("loads", load)
        val list = pickDallasToAtlanta()
        assertTrue(LaunchApp.idleUntil(20_000) { "Atlanta, GA to Memphis, TN" in rows(list(R.id.fragmentRight)) })
        assertTrue(FleetHost.texts(list(R.id.fragmentRight)!!).containsAll(listOf("1 new shipment", "Similar shipments")))
    }

    /** The round-trip search closed by its back arrow before its status reply is handled: the closed page asks the server for nothing more. */
    @Test fun closedBeforeItsStatusReplyAsksNoMore() {
        LaunchApp.startApp(backend.url())
        LogIn.withPassword()
        SearchHost.setHomeSearch()
        val activity = SearchHost.search(roundTrip = true)
        val page = { LaunchApp.find(activity) { it is LoadSearchFragment } }
        // the backend answers nothing while its store is held: the page shows and asks for the
        // member status, and its back arrow is tapped before the reply comes
        val asked = synchronized(backend.store()) {
            assertTrue("shown", LaunchApp.idleUntil { page()?.isResumed == true })
            val closing = page()!!
            closing.requireView().findViewById<View>(R.id.icon_19).performClick()
            closing.parentFragmentManager.executePendingTransactions()
            assertTrue("closed", page() == null)
            backend.requests.size
        }
        LaunchApp.idleUntil(3_000) { false }
        val later = synchronized(backend.requests) { backend.requests.drop(asked) }
        assertFalse(later.toString(), later.any { it.startsWith("GET /tl/advertises/current") })
    }

    /** Searches round trips from launch, picks tomorrow's Dallas to Atlanta outbound, and gives the two lists' views by id. */
    private fun pickDallasToAtlanta(): (Int) -> View? {
        LaunchApp.startApp(backend.url())
        LogIn.withPassword()
        SearchHost.setHomeSearch()
        val activity = SearchHost.search(roundTrip = true)
        val list = { id: Int -> LaunchApp.find(activity) { it is LoadSearchFragment }?.childFragmentManager?.findFragmentById(id)?.view }
        // the user picks tomorrow in the outbound calendar
        val calendar = { list(R.id.fragmentLeft)?.findViewById<RecyclerView>(R.id.calendar_list) }
        val tomorrow = { calendar()?.findViewHolderForAdapterPosition(1)?.itemView }
        assertTrue(LaunchApp.idleUntil(20_000) { (calendar()?.adapter?.itemCount ?: 0) > 1 })
        // the search for today, which the filter started, has answered
        LaunchApp.idleUntil(2_000) { false }
        calendar()!!.scrollToPosition(1)
        assertTrue(LaunchApp.idleUntil(5_000) { tomorrow() != null })
        tomorrow()!!.performClick()
        val outbound = { rows(list(R.id.fragmentLeft)) }
        assertTrue(LaunchApp.idleUntil(20_000) { "Dallas, TX to Atlanta, GA" in outbound() })
        outbound()["Dallas, TX to Atlanta, GA"]!!.performClick()
        return list
    }

    /** The rows a round-trip list shows, "pickup to drop-off", each with its row view to tap. */
    private fun rows(v: View?): Map<String, View> {
        val out = LinkedHashMap<String, View>()
        fun walk(v: View) {
            val from = v.findViewById<TextView>(R.id.origin_city_label)
            if (v is ViewGroup && from?.parent === v) out["${from.text} to ${v.findViewById<TextView>(R.id.trip_summary).text}"] = v.findViewById(R.id.row_view)
            else if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        v?.let { walk(it) }
        return out
    }
}
