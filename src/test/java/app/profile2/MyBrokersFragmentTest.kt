/*
 * Saves a broker through the app's API before launch, then goes Profile -> favorite brokers, finds
 * the broker listed and opens it. Because the broker has posted no loads, the opened page must
 * show the empty-list message. The backend is pointed at only after the broker is inserted, and
 * the save call must succeed before the app starts.
 */
package app.profile2

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.drawer.TabType
import app.facility.TruckloadsApi
import app.map.BrokerRequest
import app.prefs.AppPrefs
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** Profile -> Favorite brokers and shippers lists the saved brokers; a tapped one shows its loads (tl/search/filter by its DOT). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MyBrokersFragmentTest {
    private lateinit var backend: BackendServer
    /**
     * Unlike the other test classes here, pointAt runs inside the test, after the broker record is
     * inserted.
     */
    @Before fun start() { backend = BackendServer.start(0) }
    @After fun stop() { backend.stop() }

    @Test fun aSavedBrokerWithNoLoadsSaysSo() {
        AppPrefs.getPrefs().edit().putInt("ab_test_group", 0).commit()
        // a broker that has posted no loads, saved by the user
        val broker = backend.store().insert("brokers", JsonObject().apply { addProperty("company", "Prairie Freight"); addProperty("dot", "2200505"); addProperty("mc", "600505") })
        LaunchApp.pointAt(backend.url())
        LogIn.withPassword()
        var saved = false
        // saved becomes true only on a 200 response; any other code leaves the wait below to fail.
        TruckloadsApi.sendBrokerAction(BrokerRequest(broker["id"].asLong, "Prairie Freight", "save")).subscribe { saved = it.code == 200 }
        assertTrue(LaunchApp.idleUntil { saved })
        val launcher = LaunchApp.startApp(backend.url()).get() as FragmentActivity

        val tabs = launcher.findViewById<ViewGroup>(R.id.tabs_container)
        (0 until tabs.childCount).map { tabs.getChildAt(it) }.first { it.tag == TabType.Profile }.performClick()
        assertTrue(LaunchApp.idleUntil { launcher.findViewById<View>(R.id.fl_favorite_broker)?.isShown == true })
        launcher.findViewById<View>(R.id.fl_favorite_broker).performClick()
        // Only a resumed MyBrokersFragment counts, so a page lying behind another is not read.
        val page = { LaunchApp.find(launcher) { it is MyBrokersFragment && it.isResumed }?.view }
        assertTrue("saved broker listed", LaunchApp.idleUntil { page()?.let { FleetHost.rowOf(it, "Prairie Freight") } != null })
        FleetHost.rowOf(page()!!, "Prairie Freight")!!.performClick()
        // After the tap, the message is looked for among the texts of the same resumed page.
        assertTrue("its empty list says the broker has no loads", LaunchApp.idleUntil {
            FleetHost.texts(page()!!).contains("No loads from this broker right now")
        })
    }
}
