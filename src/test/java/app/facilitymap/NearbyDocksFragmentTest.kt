/*
 * Opens the docks screen in a tab with the arguments of NearbyDocksFragment(true, "load detail"),
 * waits for its FacilitySearchFragment to resume, types a dock name, and checks the matched row
 * and the Intent that its click starts. Each test gets its own local backend and a paused main
 * looper.
 */
package app.facilitymap

import android.view.View
import android.widget.EditText
import app.tools.ToolsHost
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The docks screen opened on its search (as from load details) finds a dock by name and opens its details. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NearbyDocksFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test
    fun findsADockByName() {
        // Only this instance's arguments bundle is passed on, together with the fragment class.
        val activity = ToolsHost.openInTab(NearbyDocksFragment::class.java, NearbyDocksFragment(true, "load detail").arguments)
        assertTrue(LaunchApp.idleUntil { LaunchApp.find(activity) { it is FacilitySearchFragment && it.isResumed } != null })
        val search = LaunchApp.find(activity) { it is FacilitySearchFragment }!!.requireView()
        // The query is lowercase but the expected row text is capitalised, so the match must not
        // depend on case.
        search.findViewById<EditText>(R.id.editText).apply { requestFocus(); setText("northgate") }

        var row: View? = null
        // row is set inside the poll, so the last view found is still held once idleUntil returns
        // true.
        assertTrue("the dock is found", LaunchApp.idleUntil {
            row = ToolsHost.textView(search) { it.text.toString() == "Northgate Distribution Center" }
            row != null
        })
        // Climbs to the RecyclerView's direct child, so both the text lookup and the click work on
        // the whole row.
        while (row!!.parent !is androidx.recyclerview.widget.RecyclerView) row = row!!.parent as View
        // the row names its hour figures
        assertTrue(ToolsHost.textView(row!!) { it.text.toString() == "Avg. waiting" } != null)
        row!!.performClick()
        // The click starts an activity instead of showing details in place; its Intent names the
        // fragment class under "fragment_name" and carries its bundle under "fragment_args", where
        // "id" holds the dock's id.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(FacilityDetailFragment::class.java.name, started.getStringExtra("fragment_name"))
        assertEquals("fac-71", started.getBundleExtra("fragment_args")!!.getString("id"))
    }
}
