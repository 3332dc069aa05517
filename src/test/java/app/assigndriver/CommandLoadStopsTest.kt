package app.assigndriver

import backend.BackendServer
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/** The fleet's load cards read their stops (a class of its own: one launch each). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CommandLoadStopsTest {
    private lateinit var backend: BackendServer

    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }

    @After fun stop() { backend.stop() }

    /** From launch: More -> Schedule, a seeded load's card reads its stops (its pickup and delivery: 2 stops). */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun cardsReadTheirStops() {
        val activity = FleetHost.openFromMore(backend.url(), "Schedule")
        assertTrue(LaunchApp.idleUntil { FleetHost.rowOf(activity.window.decorView, "Atlanta, GA") != null })
        LaunchApp.screenshot(activity.window.decorView, java.io.File("target/screens/fleet_stops.png"))
        assertTrue(FleetHost.texts(FleetHost.rowOf(activity.window.decorView, "Atlanta, GA")!!).contains("2 stops"))
    }
}
