package app.document.preview

import app.drawer.DocumentsTabFragment
import backend.BackendServer
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DocumentListFragmentTest {
    private lateinit var backend: BackendServer

    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }

    @After fun stop() { backend.stop() }

    /** More -> Documents: the fleet's documents are listed. */
    @Test fun listsTheFleetDocuments() {
        LogIn.withPassword()
        val activity = FleetHost.open(DocumentsTabFragment::class.java)
        val shown = LaunchApp.idleUntil { FleetHost.texts(activity.window.decorView).any { it.contains("BOL L000001") } }
        assertTrue("the document BOL L000001.pdf is listed", shown)
    }
}
