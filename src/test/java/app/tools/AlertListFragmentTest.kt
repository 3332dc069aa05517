/*
 * Tests alert handling against a fresh local backend, with the session logged out before each
 * test. The first test builds AlertActivity straight from an intent carrying an alert made from a
 * Van filter out of Dallas. The other two reach it through the Me tab, either by clicking Load
 * Alerts or by building it as that page does. Checks poll the backend's store through lambdas that
 * read it again on every call, and they wait on screen state with LaunchApp.idleUntil, because the
 * main looper is paused. Started activities are only recorded, so the tests take the intent and
 * build the activity themselves.
 */
package app.tools

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.drawer.TabType
import app.profile2.MeFragment
import app.ui.tabs.OnTabSelectedListener
import app.session.UserSession
import app.util.AppUtils
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.application.TruckloadsApplication
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.host.SearchHost
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.view.tools.AlertActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * "Alert From Load" on a Van search from Dallas opens AlertActivity with the add_alert extra;
 * LoadAlertFragment saves the alert (POST /v1/search/shipments/alert), AlertListFragment lists it
 * back (GET /v1/search/shipments/alert) and its row's delete removes it on the server. From the Me
 * page a free user on the current plans adds alerts for two lanes and switches one off and on; on
 * the old plans the same user meets the alerts promo.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AlertListFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() {
        backend = BackendServer.start(0); LaunchApp.pointAt(backend.url())
        // Logging out and waiting until the session reports it keeps one test's login from
        // carrying into the next.
        TruckloadsApplication.logout(); LaunchApp.idleUntil { !UserSession.isLoggedIn() }
    }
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
        // The extras are the saved alert, the equipment, and a source tag, which together form the
        // editor's starting state.
        val intent = Intent(app, AlertActivity::class.java).putExtra("add_alert", AppUtils.buildAlertFromFilter(app, filter))
            .putExtra("equipment", Equipment.Van).putExtra("source", "loadlist set")
        // setup() takes the activity through create, start and resume, so its fragments can
        // attach.
        val activity = Robolectric.buildActivity(AlertActivity::class.java, intent).setup().get()
        assertTrue("the alert editor opens", LaunchApp.idleUntil { activity.findViewById<View>(R.id.done_button)?.isShown == true })
        activity.findViewById<View>(R.id.done_button).performClick()

        // Alerts owned under 1 are read fresh on each call, so the polls see the server's latest
        // writes.
        val mine = { backend.store().owned("alerts", 1) }
        assertTrue("saved on the server", LaunchApp.idleUntil { mine().size == 1 })
        assertEquals("Dallas, TX", mine()[0].getAsJsonObject("from_location").get("address").asString)
        val list = { activity.findViewById<RecyclerView>(R.id.recycleList) }
        // listed back once the page's load is done and the editor's result (handed on 100 ms later) is in
        assertTrue("listed back", LaunchApp.idleUntil { list()?.isShown == true && list().adapter?.itemCount == 1 &&
            activity.findViewById<View>(R.id.progress_refresh_ll).visibility == View.GONE })
        // The condition never holds, so nothing is asserted here. The call only gives the looper
        // time before the row's view holder is read.
        LaunchApp.idleUntil(300) { false }
        // Position 0 must already be laid out. Otherwise findViewHolderForAdapterPosition returns
        // null and the cast fails.
        val row = list().findViewHolderForAdapterPosition(0) as AlertListFragment.AlertViewHolder
        assertEquals("Dallas, TX", row.locationName.text.toString())

        row.deleteButton.performClick()
        // The delete counts only once both the server copy and the listed row are gone.
        assertTrue("deleted on the server", LaunchApp.idleUntil { mine().isEmpty() && list().adapter?.itemCount == 0 })
    }

    /** Launch, log in, the Me tab's Load Alerts: the AlertActivity it starts. */
    private fun openFromMePage(email: String, password: String): AlertActivity {
        // The launched activity must be a FragmentActivity and implement OnTabSelectedListener for
        // the tab switch below.
        val tabs = LaunchApp.startApp(backend.url()).get() as FragmentActivity
        LogIn.withPassword(email, password)
        (tabs as OnTabSelectedListener).onTabSelected(TabType.Profile)
        // MeFragment is found only once its view exists; until then the lambda yields null and the
        // poll keeps waiting.
        val me = { LaunchApp.find(tabs) { it is MeFragment && it.view != null }?.view?.findViewById<View>(R.id.load_alerts) }
        assertTrue(LaunchApp.idleUntil { me()?.isShown == true })
        me()!!.performClick()
        // nextStartedActivity takes the intent off Robolectric's queue, so a second read would not
        // see it again.
        val started = shadowOf(tabs).nextStartedActivity
        assertEquals(AlertActivity::class.java.name, started.component?.className)
        // Robolectric records started activities without launching them, so the recorded intent is
        // built here.
        return Robolectric.buildActivity(AlertActivity::class.java, started).setup().get()
    }

    private fun addAlert(activity: AlertActivity, city: String) {
        activity.findViewById<View>(R.id.add_alert).performClick()
        // Each step waits for the next screen's control to show before clicking, because clicks
        // land on the paused looper's next frame.
        assertTrue(LaunchApp.idleUntil { activity.findViewById<View>(R.id.pickup_location_container)?.isShown == true })
        activity.findViewById<View>(R.id.pickup_location_container).performClick()
        assertTrue(LaunchApp.idleUntil { activity.findViewById<View>(R.id.et_fragment_address_picker_search)?.isShown == true })
        activity.findViewById<EditText>(R.id.et_fragment_address_picker_search).setText(city)
        // The paused main clock is moved on by one second, so delayed work queued for the typed
        // text can run before results are polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val results = { activity.findViewById<ListView>(R.id.listView) }
        assertTrue(LaunchApp.idleUntil { (results()?.adapter?.count ?: 0) > 0 })
        // The first prediction is chosen. Its city is then expected in the pickup text, for
        // example "Dallas" in "Dallas, TX".
        results().performItemClick(null, 0, 0)
        assertTrue(LaunchApp.idleUntil { activity.findViewById<TextView>(R.id.pickup_location_text)?.text?.contains(city) == true })
        activity.findViewById<View>(R.id.done_button).performClick()
        // Being back at the list with Add showing marks the alert as saved.
        assertTrue(LaunchApp.idleUntil { activity.findViewById<View>(R.id.add_alert)?.isShown == true })
    }

    @Test fun addsTwoLanesAndSwitchesOneFromTheMePage() {
        val activity = openFromMePage("sam@haul.test", "road5678")
        assertTrue(LaunchApp.idleUntil { activity.findViewById<View>(R.id.add_alert)?.isShown == true })
        // The sequence drains every recorded start and ends when nextStartedActivity returns null.
        // The assertion fails if any of them names the promo fragment.
        assertTrue("a free user on the current plans meets no promo", generateSequence { shadowOf(activity).nextStartedActivity }
            .none { it.getStringExtra("fragment_name") == AlertPromoFragment::class.java.name })
        assertFalse(ShadowToast.showedToast(activity.getString(R.string.generic_error)))

        // the form, which takes the equipment of the user's last search (vans), without a pickup
        SearchHost.setHomeSearch()
        activity.findViewById<View>(R.id.add_alert).performClick()
        assertTrue(LaunchApp.idleUntil { activity.findViewById<View>(R.id.done_button)?.isShown == true })
        // Resetting the toasts means the latest toast below can only come from this Done click.
        ShadowToast.reset()
        activity.findViewById<View>(R.id.done_button).performClick()
        assertTrue(LaunchApp.idleUntil { ShadowToast.getTextOfLatestToast() == "Please enter a Pickup Location." })
        // Backing out of the rejected form returns to the alert list before the two real alerts
        // are added.
        activity.onBackPressed()
        assertTrue(LaunchApp.idleUntil { activity.findViewById<View>(R.id.add_alert)?.isShown == true })

        addAlert(activity, "Dallas")
        addAlert(activity, "Chicago")
        val mine = { backend.store().owned("alerts", 2) }
        // The server keeps creation order, Dallas first and then Chicago, even though the list
        // shows the newest on top.
        assertEquals(listOf("Dallas, TX", "Chicago, IL"), mine().map { it.getAsJsonObject("from_location").get("address").asString })
        val list = { activity.findViewById<RecyclerView>(R.id.recycleList) }
        // the new alert on top of the two listed
        val row = { list().findViewHolderForAdapterPosition(0) as AlertListFragment.AlertViewHolder? }
        // The count of two shows that both alerts are listed. The top row must be the Chicago
        // alert, which was added last.
        assertTrue(LaunchApp.idleUntil { list().childCount == 2 && row()?.locationName?.text.toString() == "Chicago, IL" })

        // The Chicago alert is looked up by address, not by position, so the check does not rely
        // on the store's order.
        val chicago = { mine().first { it.getAsJsonObject("from_location").get("address").asString == "Chicago, IL" } }
        row()!!.alertSwitch.performClick()
        // Each switch tap must reach the server. The stored enabled flag is polled, first for
        // false and then back to true.
        assertTrue("switched off", LaunchApp.idleUntil { !chicago().get("enabled").asBoolean })
        row()!!.alertSwitch.performClick()
        assertTrue("switched on", LaunchApp.idleUntil { chicago().get("enabled").asBoolean })
    }

    @Test fun oldPlansShowAFreeUserTheAlertsPromo() {
        // The plan flag is changed before login and loadSettings, so the app reads the old plans
        // from the start.
        backend.store().settings.getAsJsonObject("in_app_purchase_new").addProperty("is_new_vip_version", false)
        LogIn.withPassword("sam@haul.test", "road5678")
        assertTrue(LaunchApp.loadSettings())
        // as the Me page's Load Alerts opens it
        val intent = Intent(RuntimeEnvironment.getApplication(), AlertActivity::class.java).putExtra("source", "tools")
        val activity = Robolectric.buildActivity(AlertActivity::class.java, intent).setup().get()
        // A started activity is waited for, and then its fragment_name must be the promo.
        assertTrue(LaunchApp.idleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(AlertPromoFragment::class.java.name, shadowOf(activity).nextStartedActivity.getStringExtra("fragment_name"))
    }
}
