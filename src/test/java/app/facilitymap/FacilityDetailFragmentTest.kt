/*
 * Checks the facility details page against the backend's store. The first test shows the name,
 * hours and Q&A link, then the newest review. The second adds six reviews, so the list ends in a
 * "Show more reviews" footer that loads the oldest seeded review. The third opens an unknown id
 * through a link and gets a retry line. It then gives an existing facility that id so that tapping
 * retry loads it. Each test scrolls the list as it polls, because rows below the header are only
 * laid out once they are scrolled into view.
 */
package app.facilitymap

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.tools.ToolsHost
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.view.common.TerminalActivity
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** A dock's details page shows the facility's name and its newest review from the backend. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FacilityDetailFragmentTest {
    private lateinit var backend: BackendServer
    /**
     * Each test gets its own server on a free port, so changes to the store stay within one test.
     */
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test
    fun showsTheFacilityAndItsReviews() {
        // The intent comes from FacilityDetailFragment.launch with id fac-71, and it is then used
        // to build a TerminalActivity that goes through its whole start-up.
        val intent = ToolsHost.started { FacilityDetailFragment.launch(it, "details", "fac-71") }
        val activity = Robolectric.buildActivity(TerminalActivity::class.java, intent).setup().get()
        val root = activity.window.decorView

        // The name arrives once the load from the backend completes, so idleUntil keeps running
        // the looper until it is shown.
        assertTrue("the facility name is shown", LaunchApp.idleUntil {
            ToolsHost.textView(root) { it.text.toString() == "Northgate Distribution Center" } != null
        })
        // its hours under their caption, and the link to its questions
        assertTrue(ToolsHost.textView(root) { it.text.toString() == "Hours" } != null)
        assertTrue(ToolsHost.textView(root) { it.text.toString() == "1 Q&A" } != null)
        // the reviews follow the facility's header (its amenities, map, questions and scores)
        root.findViewById<RecyclerView>(R.id.item_list_3).scrollBy(0, root.height)
        assertTrue("its newest review is shown", LaunchApp.idleUntil {
            ToolsHost.textView(root) { it.text.toString() == "Had to wait two hours past my appointment." } != null
        })
    }

    /** A dock with more than a page of reviews lists five under the facility; "Show more reviews" loads the rest. */
    @Test
    fun showsMoreReviews() {
        // Six reviews are added with create_time rising by one per review, so Review 6 is the
        // newest. Together with the seeded review, they run past one page of reviews.
        for (i in 1..6) backend.store().insert("facility_reviews", JsonParser.parseString(
            """{"facility_id": "fac-71", "content": "Review $i: quick dock.", "rating": 4, "parking_score": 4, "shower_score": 3, "service_score": 4,
               "maneaverbility_score": 4, "create_time": ${1765600000000 + i}, "updated_time": ${1765600000000 + i}, "picture_list": []}""").asJsonObject)
        val intent = ToolsHost.started { FacilityDetailFragment.launch(it, "details", "fac-71") }
        val activity = Robolectric.buildActivity(TerminalActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        val list = { root.findViewById<RecyclerView>(R.id.item_list_3) }
        val more = { root.findViewById<View>(R.id.content_layout_17) }
        // The scroll runs on every poll because the footer only appears after the reviews load.
        assertTrue("the list ends with Show more reviews", LaunchApp.idleUntil { list()?.scrollBy(0, root.height); more()?.isShown == true })
        assertTrue(more().height > 0 && ToolsHost.textView(more()) { it.text.toString() == "Show more reviews" } != null)
        more().performClick()
        // The seeded review is the oldest, so it only shows up after Show more has loaded the next
        // page.
        assertTrue("the oldest review is loaded", LaunchApp.idleUntil {
            list().scrollBy(0, root.height)
            ToolsHost.textView(root) { it.text.toString() == "Quick turnaround, friendly dock staff." } != null
        })
    }

    /** A dock link with an id the server doesn't know shows a retry line that says so; tapped once the dock is known, it loads the dock. */
    @Test
    fun retriesAnUnknownDock() {
        val controller = LaunchApp.startApp(backend.url())
        shadowOf(controller.get()).clearNextStartedActivities()
        // fac-99 matches no facility in the store, so the page's load fails.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("truckloads://facility?id=fac-99")))
        // The activity is built from the intent the link started.
        val activity = Robolectric.buildActivity(TerminalActivity::class.java, shadowOf(controller.get()).nextStartedActivity).setup().get()
        val retry = activity.findViewById<TextView>(R.id.status_text_2)
        assertTrue("the retry line shows", LaunchApp.idleUntil { retry.isShown })
        assertEquals("Couldn't load this page. Tap to try again.", retry.text.toString())
        // Giving stored facility 71 the id fac-99 means the same request succeeds on the retry.
        backend.store().find("facilities", 71).addProperty("facility_id", "fac-99")
        retry.performClick()
        assertTrue("the dock is loaded", LaunchApp.idleUntil {
            ToolsHost.textView(activity.window.decorView) { it.text.toString() == "Northgate Distribution Center" } != null
        })
    }
}
