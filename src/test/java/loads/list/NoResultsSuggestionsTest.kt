package loads.list

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.board.ShipmentBoardFragment
import app.eventbus.EventBus
import app.search.SearchLoadsJob
import backend.BackendServer
import com.google.gson.JsonParser
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.SearchHost
import com.dralerex.truckloads.model.geo.LocationAddress
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * A search that finds no load (vans from Dallas to Denver) shows what to try instead: suggested
 * destinations (tl/suggestion/destination), other lanes (tl/lane/suggestion) and nearby cities
 * (tl/search/nearby/loads). Tapping the other lane Dallas to Chicago runs its search, and the list
 * then shows that lane's load.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NoResultsSuggestionsTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    private val denver = LocationAddress(39.7392, -104.9903, "Denver, CO", "Denver", "CO", "80202", "US")

    @Test fun suggestsWhatToTryAndRunsTheTappedLane() {
        SearchHost.setHomeSearch(dropOff = denver)
        val activity = SearchHost.search()

        val root = activity.window.decorView
        val lane = { views(root).firstOrNull { it.text.toString() == "Dallas, TX to Chicago, IL" } }
        assertTrue("other lanes", LaunchApp.idleUntil(20_000) { lane() != null })
        assertTrue("suggested destinations and nearby cities", LaunchApp.idleUntil(10_000) {
            val shown = views(root).map { it.text.toString() }
            shown.contains("Loads to anywhere") && shown.contains("Search nearby loads") && shown.contains("Oklahoma City, OK")
        })
        lane()!!.performClick()

        val list = find(activity.supportFragmentManager.fragments) { it is ShipmentListFragment } as ShipmentListFragment
        val loads = { list.adapter.items.mapNotNull { it.shipment } }
        assertTrue("the lane's load", LaunchApp.idleUntil(20_000) { loads().map { it.id } == listOf(1004L) })
        assertTrue(loads().all { it.extSource == "try other lanes" })
    }

    /**
     * The board's Refresh while the nearby search that the empty search started is still on its way (its answer held
     * back here): the list keeps the load that the refreshed search finds, a Dallas to Denver van load posted since.
     */
    @Test fun keepsTheRefreshedLoadOverAnEarlierSuggestedSearch() {
        val held = HeldAnswer("ShipmentListSuggestJob")
        EventBus.register(held)
        SearchHost.setHomeSearch(dropOff = denver)
        val activity = SearchHost.search()
        assertTrue("suggestions", LaunchApp.idleUntil(20_000) { "Search nearby loads" in texts(activity) })
        assertTrue("the nearby search answered", held.taken.await(20, TimeUnit.SECONDS))

        postDallasToDenver()
        EventBus.post(ShipmentBoardFragment.RefreshEvent)
        val loads = loads(activity)
        assertTrue("the refreshed search's load", LaunchApp.idleUntil(20_000) { loads() == listOf(1099L) })
        held.release.countDown()
        assertFalse("replaced by the earlier nearby loads", LaunchApp.idleUntil(5_000) { loads() != listOf(1099L) })
        EventBus.unregister(held)
    }

    /** The board's Refresh while the suggestion requests of the empty search are on their way: none of them reaches the refreshed list. */
    @Test fun keepsTheRefreshedLoadOverEarlierSuggestions() {
        val refresh = OnEmptySearch { postDallasToDenver(); EventBus.post(ShipmentBoardFragment.RefreshEvent) }
        EventBus.register(refresh)
        SearchHost.setHomeSearch(dropOff = denver)
        val activity = SearchHost.search()
        val loads = loads(activity)
        assertTrue("the refreshed search's load", LaunchApp.idleUntil(20_000) { loads() == listOf(1099L) })
        assertFalse("earlier suggestions shown", LaunchApp.idleUntil(5_000) { loads() != listOf(1099L) || "Search nearby loads" in texts(activity) })
        EventBus.unregister(refresh)
    }

    /** Holds the answer of a search whose tag starts with [tag] on its way to the list, until [release]. */
    class HeldAnswer(private val tag: String) {
        val taken = CountDownLatch(1)
        val release = CountDownLatch(1)
        fun onEvent(result: SearchLoadsJob.SearchLoadsResult) {
            if (!result.tag.startsWith(tag)) return
            taken.countDown()
            release.await(30, TimeUnit.SECONDS)
        }
    }

    /** Runs [action] once, right after the list has taken the first empty answer of its search. */
    class OnEmptySearch(private val action: () -> Unit) {
        private var done = false
        fun onEventMainThread(result: SearchLoadsJob.SearchLoadsResult) {
            if (done || !result.tag.startsWith("ShipmentListJob") || result.response?.items?.isEmpty() != true) return
            done = true
            Handler(Looper.getMainLooper()).post { action() }
        }
    }

    /** A van load from Dallas to Denver, posted after the search. */
    private fun postDallasToDenver() {
        val load = backend.store().find("loads", 1004).deepCopy()
        load.addProperty("id", 1099)
        load.getAsJsonObject("drop_off").add("location", JsonParser.parseString("""{"lat": 39.7392, "lng": -104.9903}"""))
        load.getAsJsonObject("drop_off").add("address", JsonParser.parseString("""{"city": "Denver", "state": "CO", "zip": "80202"}"""))
        backend.store().insert("loads", load)
    }

    private fun loads(activity: FragmentActivity): () -> List<Long> = {
        (find(activity.supportFragmentManager.fragments) { it is ShipmentListFragment } as ShipmentListFragment?)?.adapter?.items?.mapNotNull { it.shipment?.id }.orEmpty()
    }

    private fun texts(activity: FragmentActivity) = views(activity.window.decorView).map { it.text.toString() }

    private fun views(v: View): List<TextView> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.takeIf { it.isShown })

    private fun find(l: List<Fragment>, match: (Fragment) -> Boolean): Fragment? {
        for (x in l) { if (match(x)) return x; find(x.childFragmentManager.fragments, match)?.let { return it } }
        return null
    }
}
