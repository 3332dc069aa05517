package app.board

import android.view.View
import android.widget.CheckBox
import app.filter.home.SearchHomeFragment
import com.dralerex.truckloads.R
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.prefs.AppPrefs
import backend.BackendServer
import com.dralerex.truckloads.host.LaunchApp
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
        val filter = AppPrefs.loadHomeFilter()
        filter.equipmentList = listOf(Equipment.Van)
        filter.pickupType = Pickup.CustomLocation
        filter.customPickupLocation = LocationAddress(32.7767, -96.797, "Dallas, TX", "Dallas", "TX", "75201", "US")
        AppPrefs.setHomeFilter(filter)

        // the Search tab's root screen; its Search button opens the board
        val intent = TabContainerActivity.createIntent(RuntimeEnvironment.getApplication(), SearchHomeFragment::class.java, null)
        val activity = Robolectric.buildActivity(TabContainerActivity::class.java, intent).setup().get()
        assertTrue(LaunchApp.idleUntil(10_000) { activity.findViewById<View>(R.id.search_button)?.isShown == true })
        activity.findViewById<CheckBox>(R.id.title_text_15).isChecked = false
        activity.findViewById<View>(R.id.search_button).performClick()
        assertTrue("the results list shows the loads", LaunchApp.idleUntil(20_000) { texts(activity.window.decorView).contains("Chicago, IL") })
        val shown = texts(activity.window.decorView)
        assertTrue(shown.contains("Oklahoma City, OK"))
        assertTrue(shown.contains("Fort Worth, TX"))
    }

    private fun texts(v: View): List<String> =
        if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString())
}
