/*
 * Launches the app under Robolectric against a fresh backend with the home search and its pickup
 * location already written to prefs, logs in, and searches. It then polls the window for a visible
 * "Bid now" label and clicks it. Next it waits for the fragment tagged "EstPriceDialog" to show
 * its dialog. Finally it checks the dialog's texts in order and that its heading, content and
 * third view stack top to bottom in window coordinates.
 */
package app.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.prefs.AppPrefs
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.host.SearchHost
import com.dralerex.truckloads.model.geo.LocationAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * On the results board, "Bid now" on a load without a price (Atlanta to Dallas) opens the
 * estimated-price upgrade dialog, its heading, message and buttons one under another.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class UpgradeDialogTest {
    private lateinit var backend: BackendServer
    /**
     * Each test gets its own server, and the app is launched against its url().
     */
    @Before fun start() { backend = BackendServer.start(0) }
    @After fun stop() { backend.stop() }

    @Test
    fun bidOnAnUnpricedLoadShowsTheUpgradeDialog() {
        SearchHost.setHomeSearch()
        // The stored filter is loaded and changed in place, so its other fields keep their saved
        // values.
        AppPrefs.setHomeFilter(AppPrefs.loadHomeFilter().apply { customPickupLocation = LocationAddress(33.749, -84.388, "Atlanta, GA", "Atlanta", "GA", "30303", "US") })
        val activity = LaunchApp.startApp(backend.url()).get() as FragmentActivity
        LogIn.withPassword("lee@fleet.test", "drive9012")
        SearchHost.search(from = activity)
        // This is a lambda so each call walks the current view tree; it gives null until the
        // results board shows the label.
        val bid = { shownText(activity.window.decorView, "Bid now") }
        assertTrue("the unpriced load offers a bid", LaunchApp.idleUntil(20_000) { bid() != null })
        bid()!!.performClick()
        // The chain gives null while the fragment is not yet added or has no dialog.
        val dialog = { (LaunchApp.find(activity) { it.tag == "EstPriceDialog" } as DialogFragment?)?.dialog }
        assertTrue(LaunchApp.idleUntil { dialog()?.isShowing == true })
        val view = dialog()!!.window!!.decorView
        // The comparison is against an ordered list, so an extra, missing or reordered text fails.
        assertEquals(listOf("Estimated price", activity.getString(R.string.upgrade_for_more_details_on_locked_detail_limit2), activity.getString(R.string.member_only), "Later"), FleetHost.texts(view))
        val (heading, content, upgrade) = listOf(R.id.heading, R.id.tv_dialog_content, R.id.cancel).map { view.findViewById<View>(it) }
        // The `<=` lets edges touch but not overlap; a heading bottom of 120 with a content top of
        // 120 passes.
        assertTrue("one under another", bottom(heading) <= top(content) && bottom(content) <= top(upgrade))
    }

    /**
     * The search is depth first and returns the first match in child order; views that are not
     * shown, or that sit under a hidden ancestor, are skipped.
     */
    private fun shownText(v: View, text: String): View? =
        if (v is TextView && v.isShown && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { shownText(g.getChildAt(it), text) } }

    /**
     * getLocationInWindow fills [x, y]; index 1 is the top edge.
     */
    private fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
    private fun bottom(v: View) = top(v) + v.height
}
