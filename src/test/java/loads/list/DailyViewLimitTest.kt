package loads.list

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.binding.DetailPanelBinding5
import app.prefs.AppPrefs
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.host.SearchHost
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.view.details.ShipmentDetailsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import se.emilsjolander.stickylistheaders.StickyListHeadersListView
import java.io.File

/**
 * A free user (W9 verified, whom the limit applies to: the seeded kim@haul.test) opens loads from
 * the results board: the daily free views count down with each new load, and once they are used up
 * the sixth card's tap shows the upgrade dialog (AnnoyingMemberDialog, "Daily limit reached")
 * instead of the load.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DailyViewLimitTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0) }
    @After fun stop() { backend.stop() }

    @Test fun countsDownAndBlocksAtTheLimit() {
        LaunchApp.startApp(backend.url())
        LogIn.withPassword("kim@haul.test", "load3456")
        // vans, reefers and flatbeds out of Dallas: seven loads
        SearchHost.setHomeSearch()
        AppPrefs.setHomeFilter(AppPrefs.loadHomeFilter().apply { equipmentList = listOf(Equipment.Van, Equipment.Reefer, Equipment.Flatbed) })
        val activity = SearchHost.search()
        val note = { activity.findViewById<TextView>(R.id.note_text).text.toString().trim() }
        val details = { LaunchApp.find(activity) { it is ShipmentDetailsFragment && it.isResumed } }
        val list = { activity.findViewById<StickyListHeadersListView>(android.R.id.list) }
        assertTrue(LaunchApp.idleUntil { (list()?.adapter?.count ?: 0) >= 6 })
        val opened = HashSet<String>()
        // the next load card not opened yet, the list (reloaded on coming back) scrolled to it
        fun nextCard(): View {
            assertTrue(LaunchApp.idleUntil { (list()?.adapter?.count ?: 0) >= 6 })
            for (position in 0 until list().adapter.count) {
                list().setSelection(position)
                LaunchApp.idleUntil(300) { false }
                cards(list()).firstOrNull { lane(it) !in opened }?.let { opened += lane(it); return it }
            }
            throw AssertionError("no load left to open")
        }
        for (left in 5 downTo 1) {
            assertEquals("Daily free load views left: $left", note())
            nextCard().performClick()
            assertTrue(LaunchApp.idleUntil { details() != null })
            activity.onBackPressed()
            assertTrue(LaunchApp.idleUntil { details() == null && note() != "Daily free load views left: $left" })
        }
        assertEquals("Daily limit reached", note())

        nextCard().performClick()
        val dialog = { LaunchApp.find(activity) { it is DialogFragment && it.tag == "AnnoyingMemberDialog" } as DialogFragment? }
        assertTrue("the upgrade dialog", LaunchApp.idleUntil { dialog()?.dialog?.isShowing == true })
        assertNull("the load stays closed", details())
        LaunchApp.screenshot(dialog()!!.dialog!!.window!!.decorView, File("target/l2-daily-limit.png"))
    }

    /** The load cards the results list shows. */
    private fun cards(v: View): List<View> =
        if (v.id == R.id.detail_panel_2 && v.isShown) listOf(v)
        else if (v is ViewGroup) (0 until v.childCount).flatMap { cards(v.getChildAt(it)) } else emptyList()

    private fun lane(card: View): String = DetailPanelBinding5.bind(card).let { "${it.dateText.text} ${it.footerText.text} ${it.titleText.text}" }
}
