package app.weldarix

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.drawer.TabType
import app.ui.tabs.OnTabSelectedListener
import backend.BackendServer
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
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

/** The Post Truck tab's suggested truck (a class of its own: the app is launched once a JVM). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PostTruckSuggestionTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0) }
    @After fun stop() { backend.stop() }

    /** A search's van, which the tab then suggests, posted with "Post this truck", stays listed as a posted truck. */
    @Test
    fun postsTheSuggestedTruck() {
        SearchHost.setHomeSearch()
        val activity = LaunchApp.startApp(backend.url()).get() as FragmentActivity
        LogIn.withPassword()
        // a search other than the first launch's home search (that one is no new search): van from Dallas to Memphis
        (activity as OnTabSelectedListener).onTabSelected(TabType.WeldaRix)
        SearchHost.setHomeSearch(dropOff = LocationAddress(35.1495, -90.049, "Memphis, TN", "Memphis", "TN", "38103", "US"))
        activity.onTabSelected(TabType.Search)
        SearchHost.search(from = activity)
        activity.onTabSelected(TabType.WeldaRix)
        val tab = { LaunchApp.find(activity) { it is PostTruckFragment && it.isResumed }?.view }
        fun shown(v: View, text: String): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { shown(g.getChildAt(it), text) } }
        assertTrue("the search's van is suggested", LaunchApp.idleUntil { tab()?.let { shown(it, "Post this truck") } != null })
        val before = backend.store().owned("trucks", 1).size
        shown(tab()!!, "Post this truck")!!.performClick()

        assertTrue("the truck is stored", LaunchApp.idleUntil { backend.store().owned("trucks", 1).size == before + 1 })
        assertTrue("the tab lists it as posted", LaunchApp.idleUntil {
            tab()?.let { FleetHost.texts(it).containsAll(listOf("Van", "Dallas, TX", "Edit")) && shown(it, "Post this truck") == null } == true
        })
        assertTrue(FleetHost.texts(tab()!!).none { it.startsWith("No trucks posted yet") })
    }
}
