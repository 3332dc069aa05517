/*
 * Tests that coming back from a driver's document leaves exactly one tabs fragment on the driver
 * page. It opens Drivers from More, then Lee Park's row, the Documents tab and the "BOL
 * L000001.pdf" row, and waits until the document fragment is resumed. It then presses back and
 * counts the DriverDetailTabsFragment children of DriverDetailFragment3.
 */
package app.assigndriver

import android.os.Looper
import app.document.preview.DocumentFileFragment
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File
import java.time.Duration

/** Its own class: a second launch from More in DriverDetailFragment3Test stays off the drivers list. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DriverDetailReturnTest {
    private lateinit var backend: BackendServer

    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }

    @After fun stop() { backend.stop() }

    /** From launch: More -> Drivers -> Lee Park -> Documents -> a document -> back: the driver page comes back with one tabs block. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun comesBackFromADocumentOnce() {
        val activity = FleetHost.openFromMore(backend.url(), "Drivers")
        assertTrue(LaunchApp.idleUntil { FleetHost.rowOf(activity.window.decorView, "Lee Park") != null })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        FleetHost.rowOf(activity.window.decorView, "Lee Park")!!.performClick()
        // Looked up on each call, so after the return it finds the tabs of whichever tabs fragment
        // is present.
        val tabs = { LaunchApp.find(activity) { it is DriverDetailTabsFragment }?.view?.findViewById<TabLayout>(R.id.tabs) }
        assertTrue(LaunchApp.idleUntil { tabs()?.isShown == true })
        // Index 4 is the tab whose page lists the driver's documents.
        tabs()!!.getTabAt(4)!!.select()
        assertTrue(LaunchApp.idleUntil { FleetHost.rowOf(activity.window.decorView, "BOL L000001.pdf") != null })
        // Runs two seconds of looper time before the document row is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        FleetHost.rowOf(activity.window.decorView, "BOL L000001.pdf")!!.performClick()
        assertTrue(LaunchApp.idleUntil { LaunchApp.find(activity) { it is DocumentFileFragment && it.isResumed } != null })
        activity.onBackPressed()
        val detail = { LaunchApp.find(activity) { it is DriverDetailFragment3 }!! }
        // Being resumed is not enough on its own: the tabs must also show before the count is
        // taken.
        assertTrue(LaunchApp.idleUntil { detail().isResumed && tabs()?.isShown == true })
        // Idles for the full second so the page settles before the screenshot under
        // target/screens.
        LaunchApp.idleUntil(1_000) { false }
        LaunchApp.screenshot(activity.window.decorView, File("target/screens/driver-after-document.png"))
        // Counts only the detail fragment's direct children; a duplicate added on return would
        // make this 2.
        assertEquals("one tabs fragment", 1, detail().childFragmentManager.fragments.count { it is DriverDetailTabsFragment })
    }
}
