package app.loadsearch

import android.view.View
import android.widget.CheckBox
import app.filter.home.SearchHomeFragment
import app.prefs.AppPrefs
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.view.common.TabContainerActivity
import org.junit.After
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
 * C4: Search with "show round trip" checked opens the round-trip search: the outbound vans out of
 * Dallas (Dallas to Atlanta) beside the loads that bring the truck back (Atlanta to Dallas).
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LoadSearchFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test fun listsOutboundAndReturnLoads() {
        LogIn.withPassword()
        val filter = AppPrefs.loadHomeFilter()
        filter.equipmentList = listOf(Equipment.Van)
        filter.pickupType = Pickup.CustomLocation
        filter.customPickupLocation = LocationAddress(32.7767, -96.797, "Dallas, TX", "Dallas", "TX", "75201", "US")
        AppPrefs.setHomeFilter(filter)

        val intent = TabContainerActivity.createIntent(RuntimeEnvironment.getApplication(), SearchHomeFragment::class.java, null)
        val activity = Robolectric.buildActivity(TabContainerActivity::class.java, intent).setup().get()
        assertTrue(LaunchApp.idleUntil(10_000) { activity.findViewById<View>(R.id.search_button)?.isShown == true })
        activity.findViewById<CheckBox>(R.id.title_text_15).isChecked = false
        activity.findViewById<CheckBox>(R.id.second_check_box).isChecked = true
        activity.findViewById<View>(R.id.search_button).performClick()
        val page = { LaunchApp.find(activity) { it is LoadSearchFragment && it.isResumed }?.view }
        LaunchApp.idleUntil(15_000) { false }
        println("DEBUG page=" + page() + " frags=" + activity.supportFragmentManager.fragments + " " + activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments } + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        println("DEBUG texts=" + FleetHost.texts(activity.window.decorView))
        assertTrue("outbound and return loads", LaunchApp.idleUntil(20_000) {
            page()?.let { FleetHost.texts(it) }?.let { t -> t.any { it.contains("Chicago, IL") } && t.any { it.contains("Atlanta, GA") } } == true
        })
    }
}
