/*
 * Tests saved searches against a local backend whose store the tests read directly. The first logs
 * in, runs a reefer search, saves it from the results header and waits for the store to hold two
 * owned entries. It then goes Back to the Search tab's Saved page, finds the row by the new id in
 * the adapter's current list, checks its texts, and deletes it both in the store and on the page.
 * The second starts as a guest, logs in, opens the Search tab's Saved page and waits for the
 * seeded Dallas van search.
 */
package app.filter.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.drawer.TabType
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.host.SearchHost
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.view.tools.response.Alert
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * On the results of a search the list header's "Save Search" saves it (tl/save/search/add); the
 * Search tab's "Saved" page then lists it, and the row's delete removes it (DELETE tl/save/search/delete/{id}).
 * A user who logs in after launch finds their saved searches listed (tl/save/search/list).
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SavedSearchFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test fun savesASearchFromResultsAndDeletesItOnTheSavedPage() {
        LogIn.withPassword()
        // reefers out of Dallas: the seeded saved search is for vans
        SearchHost.setHomeSearch(Equipment.Reefer)
        val activity = SearchHost.search()

        val save = { activity.findViewById<TextView>(R.id.save_search) }
        assertTrue("the results' header offers to save", LaunchApp.idleUntil(20_000) { save()?.text == "Save Search" })
        save().performClick()
        // Re-reads the owned saved_searches entries from the backend's store on every call, so
        // each poll sees the latest server state.
        val stored = { backend.store().owned("saved_searches", 1) }
        assertTrue("saved", LaunchApp.idleUntil { stored().size == 2 && save().text == "Saved Search" })
        // The new entry is taken to be the one with the largest id, which holds as long as the
        // seeded entry's id is lower.
        val id = stored().maxOf { it.get("id").asLong }

        activity.onBackPressed() // the device's back button
        val tabs = { activity.findViewById<View>(R.id.overlay_layout) as? TabLayout }
        assertTrue("back on the Search tab", LaunchApp.idleUntil(10_000) { tabs()?.isShown == true })
        tabs()!!.getTabAt(2)!!.select()
        // The list is looked up again on each call, since the fragment or its view can be created
        // again while the tab changes.
        val list = { LaunchApp.find(activity) { it is SavedSearchFragment && it.isResumed }?.view?.findViewById<RecyclerView>(R.id.item_list_3) }
        @Suppress("UNCHECKED_CAST")
        val alerts = { (list()?.adapter as? ListAdapter<Alert, *>)?.currentList.orEmpty() }
        // Maps the saved id to its adapter position, then to the bound ViewHolder; gives null when
        // the entry is missing or its row has not been laid out yet.
        val row = { alerts().indexOfFirst { it.id == id }.takeIf { it >= 0 }?.let { list()!!.findViewHolderForAdapterPosition(it) } }
        assertTrue("the Saved page lists it", LaunchApp.idleUntil(10_000) { row() != null })
        val shown = FleetHost.texts(row()!!.itemView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Dallas, TX", "Reefer", "Pickup", "Post truck")))

        (row() as SavedSearchFragment.AlertViewHolder).binding.footerRow.performClick()
        // Deleted means gone from the backend's store and from the adapter's current list.
        assertTrue("deleted", LaunchApp.idleUntil { stored().none { it.get("id").asLong == id } && alerts().none { it.id == id } })
    }

    /** A guest at launch who then logs in finds the seeded Dallas search on the Saved page. */
    @Test fun listsTheSavedSearchesOfAUserWhoLogsInAfterLaunch() {
        val activity = LaunchApp.startApp(backend.url()).get() as FragmentActivity
        LogIn.withPassword()
        val tabs = activity.findViewById<ViewGroup>(R.id.tabs_container)
        (0 until tabs.childCount).map { tabs.getChildAt(it) }.first { it.tag == TabType.Search }.performClick()
        val pages = { activity.findViewById<View>(R.id.overlay_layout) as? TabLayout }
        assertTrue(LaunchApp.idleUntil(10_000) { pages()?.isShown == true })
        // Tab 2 of the page strip is the Saved page.
        pages()!!.getTabAt(2)!!.select()
        val page = { LaunchApp.find(activity) { it is SavedSearchFragment && it.isResumed }?.view }
        assertTrue("the seeded search is listed", LaunchApp.idleUntil(10_000) {
            page()?.let { FleetHost.texts(it).containsAll(listOf("Dallas, TX", "Van")) } == true
        })
    }
}
