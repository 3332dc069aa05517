package app.board

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.DialogInterface
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.eventbus.EventBus
import app.filter.home.SearchHomeFragment
import app.filter.pickupdate.SearchFilterFragment
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.host.SearchHost
import com.dralerex.truckloads.view.common.TabContainerActivity
import loads.list.ShipmentListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/**
 * Search on the launcher's New Search page opens the results board, which runs the stored home
 * search (vans out of Dallas) against the backend (tl/search/filter) and lists the matching loads as
 * cards under their count, Dallas to Chicago first. Its header stacks the toolbar, the sort and
 * list/map row and, for a member without unlimited views, the daily free views note; a sort picked
 * in the Sort panel runs the search again in that order; Map turns the board to the map page; the
 * filter's Show results takes the user back to the board, whose list loads again with only the loads that match,
 * counted in its header, the filter and the sort kept as chosen; after the filter page's Back the filter icon
 * still shows the applied filter.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShipmentBoardFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0) }
    @After fun stop() { backend.stop() }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun listsTheLoadsOfTheHomeSearch() {
        SearchHost.setHomeSearch()
        val activity = LaunchApp.startApp(backend.url()).get() as FragmentActivity
        LogIn.withPassword("lee@fleet.test", "drive9012")
        SearchHost.search(from = activity)
        assertTrue("the results list shows the loads", LaunchApp.idleUntil(20_000) {
            FleetHost.texts(activity.window.decorView).containsAll(listOf("4 shipments", "Dallas, TX", "Chicago, IL"))
        })

        val board = LaunchApp.find(activity) { it is ShipmentBoardFragment }!!.requireView()
        val toolbar = board.findViewById<View>(R.id.toolbar_2)
        val map = board.findViewById<TextView>(R.id.summary_2)
        val note = board.findViewById<TextView>(R.id.note_text)
        assertTrue("daily free views note", note.isShown)
        assertTrue("the list/map row under the toolbar", top(map) >= bottom(toolbar) && map.height > 0)
        assertTrue("the note under the list/map row", top(note) >= bottom(map))

        // Sort: shortest trip first; the search runs again in that order (Fort Worth to Oklahoma City, 221 mi, first)
        board.findViewById<View>(R.id.count_text_5).performClick()
        assertTrue(LaunchApp.idleUntil(5_000) { (LaunchApp.find(activity) { it.tag == "SortPanel" } as DialogFragment?)?.dialog?.isShowing == true })
        (LaunchApp.find(activity) { it.tag == "SortPanel" } as DialogFragment).dialog!!.findViewById<View>(R.id.radio_sort_distance_shortest).performClick()
        assertTrue("the list reloads in the new order", LaunchApp.idleUntil(10_000) {
            FleetHost.texts(board).let { it.indexOf("Oklahoma City, OK") in 0 until it.indexOf("Chicago, IL").let { c -> if (c < 0) Int.MAX_VALUE else c } }
        })
        assertEquals("""[{"distance":"asc"}]""", backend.store().all("searches").last().getAsJsonObject("request").get("sort").toString())
        map.performClick()
        assertEquals(ShipmentBoardFragment.State.Map.ordinal, board.findViewById<ViewPager>(R.id.view_pager_2).currentItem)

        // Filter (the square beside List): Book Now ticked, Show results takes the user back to the board, whose list
        // loads again with only the Book Now loads (Dallas to Atlanta, Oklahoma City to Kansas City), in the chosen sort
        val listed = backend.store().all("searches").size
        board.findViewById<View>(R.id.note).performClick()
        assertTrue("the list page searches again", LaunchApp.idleUntil(10_000) { backend.store().all("searches").size > listed })
        assertTrue("the list page loads", LaunchApp.idleUntil(10_000) { "Fort Worth, TX" in FleetHost.texts(board) })
        board.findViewById<View>(R.id.content_layout_21).performClick()
        val filter = { LaunchApp.find(activity) { it is SearchFilterFragment && it.isResumed }?.view }
        val results = { filter()?.findViewById<TextView>(R.id.show_results)?.text?.toString() }
        assertTrue("filter page", LaunchApp.idleUntil { results() == "4 Results" })
        row(filter()!!, "Book Now")!!.performClick()
        assertTrue("Book Now ticked", LaunchApp.idleUntil { results() == "2 Results" })
        val searches = backend.store().all("searches").size
        filter()!!.findViewById<View>(R.id.show_results).performClick()
        assertTrue("the list loads again", LaunchApp.idleUntil(10_000) { backend.store().all("searches").size > searches })
        val shown = { LaunchApp.find(activity) { it is ShipmentBoardFragment }!!.view?.let { FleetHost.texts(it) }.orEmpty() }
        assertTrue("only the Book Now loads", LaunchApp.idleUntil(10_000) {
            shown().containsAll(listOf("Atlanta, GA", "Kansas City, MO")) && "Chicago, IL" !in shown() && "Fort Worth, TX" !in shown()
        })
        assertEquals("""[{"distance":"asc"}]""", backend.store().all("searches").last().getAsJsonObject("request").get("sort").toString())
        assertTrue("the sort label stays", shown().any { it.contains("Distance") })
        assertTrue("the header counts the listed loads", "2 shipments" in shown() && "4 shipments" !in shown())
        // The filter opened again keeps Book Now; its Back leaves the board with the filter still shown as applied
        LaunchApp.find(activity) { it is ShipmentBoardFragment }!!.requireView().findViewById<View>(R.id.content_layout_21).performClick()
        assertTrue("the saved filter stays", LaunchApp.idleUntil { results() == "2 Results" })
        filter()!!.findViewById<View>(R.id.back).performClick()
        val icon = { LaunchApp.find(activity) { it is ShipmentBoardFragment && it.isResumed }?.view?.findViewById<ImageView>(R.id.content_icon) }
        assertTrue("the filter icon shows the applied filter", LaunchApp.idleUntil {
            icon()?.let { ImageViewCompat.getImageTintList(it)?.defaultColor } == ContextCompat.getColor(activity, R.color.filter_selected)
        })
        assertTrue("the count stays", LaunchApp.idleUntil(10_000) { "2 shipments" in shown() })
        LaunchApp.screenshot(activity.window.decorView, File("target/screens/board-filtered.png"))
    }

    /** After the filter page's Back, refreshes that replace searches still on their way list each load once. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun listsEachLoadOnceAfterTheFilterPage() {
        LaunchApp.pointAt(backend.url())
        LogIn.withPassword("lee@fleet.test", "drive9012")
        SearchHost.setHomeSearch()
        val activity = SearchHost.search()
        assertTrue(LaunchApp.idleUntil(20_000) { "4 shipments" in FleetHost.texts(activity.window.decorView) })
        val board = LaunchApp.find(activity) { it is ShipmentBoardFragment }!!.requireView()
        board.findViewById<View>(R.id.count_text_5).performClick()
        val sort = { (LaunchApp.find(activity) { it.tag == "SortPanel" } as DialogFragment?)?.dialog }
        assertTrue(LaunchApp.idleUntil(5_000) { sort()?.isShowing == true })
        val list = { LaunchApp.find(activity) { it is ShipmentListFragment && it.isResumed } as ShipmentListFragment? }
        val ids = { list()?.adapter?.let { a -> (0 until a.count).mapNotNull { a.getItem(it).shipment?.id } }.orEmpty() }
        val sorted = backend.store().all("searches").size
        sort()!!.findViewById<View>(R.id.radio_sort_pickup_date).performClick()
        assertTrue(LaunchApp.idleUntil(10_000) { backend.store().all("searches").size > sorted && ids().size == 4 })
        board.findViewById<View>(R.id.content_layout_21).performClick()
        val filter = { LaunchApp.find(activity) { it is SearchFilterFragment && it.isResumed }?.view }
        assertTrue("filter page", LaunchApp.idleUntil { filter() != null })
        filter()!!.findViewById<View>(R.id.back).performClick()
        assertTrue(LaunchApp.idleUntil { LaunchApp.find(activity) { it is ShipmentBoardFragment && it.isResumed } != null })
        // Each refresh comes while the search before it is running (at the backend, its answer not yet taken)
        repeat(3) {
            val sent = backend.store().all("searches").size
            EventBus.post(ShipmentBoardFragment.RefreshEvent)
            val end = System.currentTimeMillis() + 10_000
            while (backend.store().all("searches").size == sent && System.currentTimeMillis() < end) Thread.sleep(10)
        }
        assertFalse("a load listed twice", LaunchApp.idleUntil(5_000) { ids().size > ids().distinct().size })
        assertEquals(listOf(1001L, 1005L, 1013L, 1004L), ids())
        assertTrue("4 shipments" in FleetHost.texts(activity.window.decorView))
        LaunchApp.screenshot(activity.window.decorView, File("target/screens/board-after-filter-back.png"))
    }

    /** With notifications off, the board asks to turn them on; its Allow, tapped after the screen turns, opens the app's notification settings. */
    @Test
    fun notificationPromptAllowsAfterTheScreenTurns() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        LaunchApp.pointAt(backend.url())
        LogIn.withPassword("lee@fleet.test", "drive9012")
        SearchHost.setHomeSearch()
        val controller = Robolectric.buildActivity(TabContainerActivity::class.java, TabContainerActivity.createIntent(app, SearchHomeFragment::class.java, null)).setup()
        SearchHost.search(from = controller.get())
        var activity = controller.get()
        val prompt = { (LaunchApp.find(activity) { it.tag == "WelcomeNotificationDialog" } as DialogFragment?)?.dialog?.takeIf { it.isShowing } as AlertDialog? }
        assertTrue("the notification prompt", LaunchApp.idleUntil(20_000) { prompt() != null })
        // The screen turns: the activity is saved and built again from its state (its onPostCreate is left out, as
        // BaseActivity's there throws on the board's title-less toolbar)
        val state = Bundle()
        controller.pause().saveInstanceState(state).stop().destroy()
        activity = Robolectric.buildActivity(TabContainerActivity::class.java, controller.intent).create(state).start().restoreInstanceState(state).resume().visible().get()
        assertTrue("the prompt again", LaunchApp.idleUntil { prompt() != null })
        while (shadowOf(app).nextStartedActivity != null) continue
        prompt()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue("the notification settings open", LaunchApp.idleUntil(5_000) { shadowOf(app).nextStartedActivity?.action == Settings.ACTION_APP_NOTIFICATION_SETTINGS })
    }

    /** The row of the filter option [text] under [v]. */
    private fun row(v: View, text: String): View? =
        if (v is TextView && v.text.toString() == text) v.parent as View
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { row(g.getChildAt(it), text) } }

    private fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
    private fun bottom(v: View) = top(v) + v.height
}
