package app.assigndriver

import android.view.View
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.view.command.custom.AddLoadField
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

/** A driver's Edit shows the driver's zip, and a zip saved there comes back (a class of its own: one launch each). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DriverProfileZipTest {
    private lateinit var backend: BackendServer

    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }

    @After fun stop() { backend.stop() }

    /** From launch: More -> Drivers, Lee Park's Edit shows his zip (75201); a zip saved there shows on the next Edit. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun showsAndSavesTheZip() {
        val activity = FleetHost.openFromMore(backend.url(), "Drivers")
        DriverProfileFragmentTest.editLee(activity)
        val page = { LaunchApp.find(activity) { it is DriverProfileFragment && it.isResumed }?.view }
        val zip = { page()!!.findViewById<AddLoadField>(R.id.footer_field) }
        assertEquals("75201", zip().text)
        zip().getEditText().setText("75202")
        page()!!.findViewById<View>(R.id.note_text).performClick()
        assertTrue("the list shows again", LaunchApp.idleUntil { page() == null && FleetHost.rowOf(activity.window.decorView, "Lee Park") != null })
        DriverProfileFragmentTest.editLee(activity)
        assertEquals("75202", zip().text)
        zip().requestRectangleOnScreen(android.graphics.Rect(0, 0, zip().width, zip().height), true)
        LaunchApp.idleUntil(500) { false }
        LaunchApp.screenshot(activity.window.decorView, java.io.File("target/screens/driver_zip.png"))
    }
}
