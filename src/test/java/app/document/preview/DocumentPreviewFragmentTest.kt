/*
 * Stores two more PDFs copied from document 801, opens Documents from More, and taps the second
 * one. It waits until the resumed DocumentFileFragment's WebView has loaded that file. Then it
 * idles on and checks that pager, page and PDF view heights all agree.
 */
package app.document.preview

import android.view.View
import android.os.Looper
import android.webkit.WebView
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.FleetHost.rowOf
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DocumentPreviewFragmentTest {
    private lateinit var backend: BackendServer

    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }

    @After fun stop() { backend.stop() }

    /**
     * From launch, More -> Documents among three PDFs: a tapped PDF's page fills the viewer's
     * pager below its toolbar, and no page's posted load throws once its view is gone.
     */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun fillsThePagerWithAPdf() {
        // The copy comes from deepCopy, so record 801 itself stays unchanged; n = 2 gives "BOL
        // L000002.pdf" at ".../bol-l000002.pdf".
        for (n in 2..3) backend.store().insert("documents", backend.store().find("documents", 801).deepCopy().apply {
            remove("id"); addProperty("name", "BOL L00000$n.pdf"); addProperty("url", "http://files.invalid/bol-l00000$n.pdf") })
        val activity = FleetHost.openFromMore(backend.url(), "Documents")
        assertTrue(LaunchApp.idleUntil { rowOf(activity.window.decorView, "BOL L000002.pdf") != null })
        // This advances the paused main looper's clock two seconds so the following click is not
        // debounced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        rowOf(activity.window.decorView, "BOL L000002.pdf")!!.performClick()
        val page = { LaunchApp.find(activity) { it is DocumentFileFragment && it.isResumed }?.view }
        val pdf = { page()?.findViewById<WebView>(R.id.pdf_view) }
        assertTrue("opens as a PDF", LaunchApp.idleUntil { pdf()?.isShown == true && shadowOf(pdf()).lastLoadedUrl?.endsWith("bol-l000002.pdf") == true })
        // The predicate is never true, so the looper runs for the whole bound, letting posted page
        // loads run; a throw there fails the test.
        LaunchApp.idleUntil(2_000) { false }
        val pager = activity.findViewById<View>(R.id.view_pager_2)
        // Without this, a zero-height pager and page would pass both equalities below.
        assertTrue("the pager fills the page", pager.height > 0)
        assertEquals("the page as tall as the pager", pager.height, page()!!.height)
        // The PDF view uses measuredHeight, so the check holds once measure has run.
        assertEquals("its PDF view measured to fill it", pager.height, pdf()!!.measuredHeight)
        LaunchApp.screenshot(activity.window.decorView, File("target/screens/pdf.png"))
    }
}
