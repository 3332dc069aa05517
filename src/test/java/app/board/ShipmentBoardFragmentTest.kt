package app.board

import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.SearchHost
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * C2: Search on the Search tab opens the results board, which runs the stored home search (vans out of Dallas) against the backend
 * (tl/search/filter) and lists the matching loads as cards: Dallas to Chicago, Fort Worth to Oklahoma
 * City.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShipmentBoardFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test fun listsTheLoadsOfTheHomeSearch() {
        SearchHost.setHomeSearch()
        // the Search tab's root screen; its Search button opens the board
        val activity = SearchHost.search()
        assertTrue("the results list shows the loads", LaunchApp.idleUntil(20_000) { texts(activity.window.decorView).contains("Chicago, IL") })
        val shown = texts(activity.window.decorView)
        assertTrue(shown.contains("Oklahoma City, OK"))
        assertTrue(shown.contains("Fort Worth, TX"))
    }

    private fun texts(v: View): List<String> =
        if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString())
}
