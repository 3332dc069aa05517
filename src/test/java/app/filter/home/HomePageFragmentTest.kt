/*
 * Tests the Search tab's New Search page, each test with a paused main looper and its own local
 * backend. The first fills the filter: it picks the pickup city from suggestions and the equipment
 * from a dialog, cancels the weight page and taps Search, then checks that the board resumes, what
 * AppPrefs stored, and the Recent page after Back. The second types an oversized weight, and the
 * third expands the extra filters. The private find walks the fragment tree, so child fragments
 * inside the tab and dialog fragments can be reached.
 */
package app.filter.home

import android.app.AlertDialog
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.board.ShipmentBoardFragment
import app.filter.pickupdate.EquipmentSelectFragment
import app.filter.pickupdate.WeightSelectFragment
import app.prefs.AppPrefs
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.view.common.TabContainerActivity
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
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
 * On the Search tab's New Search page the user types the pickup city and picks it from the
 * suggestions (tl/city/city-auto-complete, tl/city/place), picks the equipment (the picked city
 * stays), opens the weight and cancels it, then taps Search: the home filter is stored and the results board opens in the tab.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomePageFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test fun searchesFromTheHomeFilter() {
        // the Search tab's root screen, in the app's tab host
        val intent = TabContainerActivity.createIntent(RuntimeEnvironment.getApplication(), SearchHomeFragment::class.java, null)
        val activity = Robolectric.buildActivity(TabContainerActivity::class.java, intent).setup().get()
        // The numbers passed to idleUntil here and below are its time limits; the first layout of
        // the tab host gets the longest one.
        assertTrue(LaunchApp.idleUntil(10_000) { activity.findViewById<View>(R.id.equipment_container)?.isShown == true })

        activity.findViewById<View>(R.id.pickup_location_container).performClick()
        assertTrue(LaunchApp.idleUntil(5_000) { activity.findViewById<View>(R.id.et_fragment_address_picker_search)?.isShown == true })
        activity.findViewById<EditText>(R.id.et_fragment_address_picker_search).setText("Dallas")
        // the search starts once the text has rested for the controller's debounce
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val results = { activity.findViewById<ListView>(R.id.listView) }
        // Reading the count with a default of 0 covers both a list not yet attached to an adapter
        // and one with no suggestions.
        assertTrue(LaunchApp.idleUntil(15_000) { (results()?.adapter?.count ?: 0) > 0 })
        // Taps the first suggestion; passing a null view with position 0 and id 0 is enough for
        // the list's item click listener.
        results().performItemClick(null, 0, 0)
        assertTrue(LaunchApp.idleUntil(15_000) { activity.findViewById<TextView>(R.id.pickup_location_text)?.let { it.isShown && it.text.contains("Dallas") } == true })

        activity.findViewById<View>(R.id.equipment_container).performClick()
        assertTrue(LaunchApp.idleUntil(5_000) { (find(activity) { it is EquipmentSelectFragment } as DialogFragment?)?.dialog?.isShowing == true })
        val dialog = (find(activity) { it is EquipmentSelectFragment } as DialogFragment).dialog as AlertDialog
        // The position is Van's index in Equipment.ALL, so the dialog's rows are expected to
        // follow that list's order.
        dialog.listView.performItemClick(null, Equipment.ALL.indexOf(Equipment.Van), 0)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The condition is never true, so this just runs the looper until the two-second limit,
        // letting the pick settle before the next tap.
        LaunchApp.idleUntil(2_000) { false }

        // the weight page, left by Cancel, hands nothing back: the page stays as it was
        activity.findViewById<View>(R.id.weight_container).performClick()
        assertTrue(LaunchApp.idleUntil(5_000) { activity.findViewById<View>(R.id.tv_title_cancel)?.isShown == true })
        activity.findViewById<View>(R.id.tv_title_cancel).performClick()
        assertTrue(LaunchApp.idleUntil(5_000) { activity.findViewById<View>(R.id.search_button)?.isShown == true })

        // title_text_15 is cleared so that Search opens ShipmentBoardFragment, which is checked
        // next.
        activity.findViewById<CheckBox>(R.id.title_text_15).isChecked = false
        activity.findViewById<View>(R.id.search_button).performClick()
        assertTrue("the results board opens", LaunchApp.idleUntil(10_000) { find(activity) { it is ShipmentBoardFragment && it.isResumed } != null })

        // Reads back the filter that Search stored: only Van as equipment, and a custom pickup
        // whose address contains Dallas.
        val saved = AppPrefs.loadHomeFilter()
        assertEquals(listOf(Equipment.Van), saved.equipmentList)
        assertEquals(Pickup.CustomLocation, saved.pickupType)
        assertTrue(saved.customPickupLocation!!.address!!.contains("Dallas"))

        // back on the home, the Recent page lists the search
        activity.onBackPressed()
        assertTrue(LaunchApp.idleUntil(5_000) { find(activity) { it is SearchHomeFragment && it.isResumed } != null })
        // Tab 1 of the page strip is the Recent page.
        activity.findViewById<TabLayout>(R.id.overlay_layout).getTabAt(1)!!.select()
        val recent = { activity.findViewById<RecyclerView>(R.id.list_view_3) }
        assertTrue("the search is listed on the Recent page", LaunchApp.idleUntil(5_000) {
            recent()?.let { it.isShown && it.childCount > 0 && FleetHost.texts(it).any { t -> t.startsWith("Dallas") } } == true
        })
    }

    /** The weight page takes a typed weight too large for a number: it marks it out of range instead of crashing. */
    @Test fun marksATooLargeTypedWeight() {
        val intent = TabContainerActivity.createIntent(RuntimeEnvironment.getApplication(), SearchHomeFragment::class.java, null)
        val activity = Robolectric.buildActivity(TabContainerActivity::class.java, intent).setup().get()
        // The test only waits for the weight row to exist; it does not check that it is shown.
        assertTrue(LaunchApp.idleUntil(10_000) { activity.findViewById<View>(R.id.weight_container) != null })
        activity.findViewById<View>(R.id.weight_container).performClick()
        val page = { find(activity) { it is WeightSelectFragment }?.view }
        assertTrue(LaunchApp.idleUntil(5_000) { page()?.findViewById<View>(R.id.lengthInput)?.isShown == true })
        // 45000000000 is larger than Int.MAX_VALUE (2,147,483,647), so it cannot fit in an Int.
        page()!!.findViewById<EditText>(R.id.lengthInput).setText("45000000000")
        // The check comes straight after setText with no idling, so the hint must be set while the
        // text change is handled.
        assertTrue("the out-of-range hint shows", page()!!.findViewById<View>(R.id.errorView).isShown)
    }

    /** From launch, the New Search page's "Show more filters" reads and is tappable; tapped, it shows Load size, Length and Weight. */
    @Test fun showsMoreFilters() {
        // Starts from the app's launch activity rather than a TabContainerActivity, so the New
        // Search page shows only after the launch flow.
        val activity = LaunchApp.startApp(backend.url()).get() as FragmentActivity
        val toggle = { activity.findViewById<TextView>(R.id.showMoreFiltersText) }
        assertTrue(LaunchApp.idleUntil { toggle()?.isShown == true })
        assertEquals("Show more filters", toggle().text.toString())
        val row = activity.findViewById<View>(R.id.alertsContainer)
        // 48dp turned into pixels with the display density; at xhdpi that is 48 × 2 = 96 px.
        assertTrue("a tappable row", row.height >= 48 * activity.resources.displayMetrics.density)
        row.performClick()
        // The extra containers are checked with isShown, which fails if they or any parent are
        // hidden.
        assertTrue(LaunchApp.idleUntil { activity.findViewById<View>(R.id.load_size_container).isShown })
        assertTrue(activity.findViewById<View>(R.id.length_container).isShown && activity.findViewById<View>(R.id.weight_container).isShown)
        assertEquals("Hide filters", toggle().text.toString())
    }

    /**
     * Depth-first search in manager order that checks each fragment before its children and
     * returns the first match, or null if nothing matches.
     */
    private fun find(a: FragmentActivity, match: (Fragment) -> Boolean): Fragment? {
        fun f(l: List<Fragment>): Fragment? { for (x in l) { if (match(x)) return x; f(x.childFragmentManager.fragments)?.let { return it } }; return null }
        return f(a.supportFragmentManager.fragments)
    }
}
