package app.drawer

import android.content.Intent
import android.net.Uri
import app.facilitymap.FacilityDetailFragment
import backend.BackendServer
import com.dralerex.truckloads.view.common.TerminalActivity
import com.dralerex.truckloads.host.LaunchApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** A truckloads:// link reaching the running app (onNewIntent) opens the screen it names. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DeepLinkManagerTest {
    /**
     * The server is started when the class is created, and its URL is passed straight to startApp.
     */
    private val backend = BackendServer.start(0)
    @After fun stop() { backend.stop() }

    @Test
    fun facilityLinkOpensTheFacility() {
        val controller = LaunchApp.startApp(backend.url())
        // Clearing the started activities first means the next one read is the one the link
        // started.
        shadowOf(controller.get()).clearNextStartedActivities()

        // newIntent delivers the link to the activity that is already running, not through a fresh
        // launch.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("truckloads://facility?id=42&zip=60601")))
        val opened = shadowOf(controller.get()).nextStartedActivity
        assertEquals(TerminalActivity::class.java.name, opened.component?.className)
        assertEquals(FacilityDetailFragment::class.java.name, opened.getStringExtra("fragment_name"))
        val args = opened.getBundleExtra("fragment_args")!!
        // Both query values arrive as strings, and "source" marks the page as opened from a link.
        assertEquals("42", args.getString("id"))
        assertEquals("60601", args.getString("zip"))
        assertEquals("deeplink", args.getString("source"))
    }
}
