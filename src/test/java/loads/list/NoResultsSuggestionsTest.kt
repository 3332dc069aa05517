package loads.list

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import backend.BackendServer
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.SearchHost
import com.dralerex.truckloads.model.geo.LocationAddress
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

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

    @Test fun suggestsWhatToTryAndRunsTheTappedLane() {
        SearchHost.setHomeSearch(dropOff = LocationAddress(39.7392, -104.9903, "Denver, CO", "Denver", "CO", "80202", "US"))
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

    private fun views(v: View): List<TextView> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.takeIf { it.isShown })

    private fun find(l: List<Fragment>, match: (Fragment) -> Boolean): Fragment? {
        for (x in l) { if (match(x)) return x; find(x.childFragmentManager.fragments, match)?.let { return it } }
        return null
    }
}
