/*
 * Opens the report through CapacityRatioFragmentTest.openReport and enters Texas's page. It reads
 * the shown shipment ids from the resumed ShipmentListFragment's adapter and checks their order
 * for rate, price and pickup date. Each sort is chosen in SortOrderDialogFragment, opened by
 * clicking the label that names the current sort. The three id lists are orderings of the same
 * three loads.
 */
package app.tools

import android.view.View
import androidx.fragment.app.DialogFragment
import app.board.capacityratio.SortOrderDialogFragment
import app.tools.CapacityRatioFragmentTest.Companion.openReport
import app.tools.CapacityRatioFragmentTest.Companion.texas
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import loads.list.ShipmentListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File

/** A state's page of the load density report opens sorted by rate and re-sorts its loads by the sort picked in its sort list (SortOrderDialogFragment). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CapacityRatioSortTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test
    fun sortsAStatesLoads() {
        // Texas's van loads, first by rate as the title reads, then by price and by pickup date from the page's sort list
        val activity = openReport(backend)
        texas(activity)!!.performClick()
        // Only a resumed list counts, so a list fragment that has been replaced is not read.
        val list = { LaunchApp.find(activity) { it is ShipmentListFragment && it.isResumed } as ShipmentListFragment? }
        // Items without a shipment are skipped, and a missing list or adapter yields an empty
        // list.
        val ids = { list()?.adapter?.let { a -> (0 until a.count).mapNotNull { a.getItem(it).shipment?.id } }.orEmpty() }
        assertTrue("Texas's van loads", LaunchApp.idleUntil { ids().size == 3 })
        // The dialog lambda yields null until the sort fragment exists and has created its dialog.
        val dialog = { (LaunchApp.find(activity) { it is SortOrderDialogFragment } as DialogFragment?)?.dialog }
        // The label clicked must read the current sort, so each call passes the sort that is in
        // effect.
        val openSort = { label: String ->
            ToolsHost.textView(activity.window.decorView) { it.text.toString() == "Sort by: $label" }!!.performClick()
            assertTrue("the sort list", LaunchApp.idleUntil(5_000) { dialog()?.isShowing == true })
            dialog()!!
        }
        // By rate the order is 1013, 1004, 1001.
        assertEquals("highest rate first, as the title reads", listOf(1013L, 1004L, 1001L), ids())
        LaunchApp.screenshot(activity.window.decorView, File("target/screens/capacity-ratio-by-rate.png"))
        openSort("Rate").findViewById<View>(R.id.sort_option_price).performClick()
        // By price, 1013 moves from first to last: 1004, 1001, 1013.
        assertTrue("highest price first", LaunchApp.idleUntil(10_000) { ids() == listOf(1004L, 1001L, 1013L) })
        assertTrue(ToolsHost.textView(activity.window.decorView) { it.text.toString() == "Sort by: Price" } != null)
        LaunchApp.screenshot(activity.window.decorView, File("target/screens/capacity-ratio-by-price.png"))
        // The dialog is kept so its own window can be captured before an option is picked.
        val sort = openSort("Price")
        LaunchApp.screenshot(sort.window!!.decorView, File("target/screens/capacity-ratio-sort.png"))
        sort.findViewById<View>(R.id.sort_option_pickup_date).performClick()
        // By pickup date the order is 1001, 1013, 1004, which differs from both earlier orders.
        assertTrue("earliest pickup first", LaunchApp.idleUntil(10_000) { ids() == listOf(1001L, 1013L, 1004L) })
    }
}
