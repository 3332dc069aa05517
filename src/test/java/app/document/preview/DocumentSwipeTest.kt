/*
 * Checks that the document viewer can be swiped from a photo to the next document, and that
 * swiping is turned off on a PDF's page. Four documents are first added to the backend's store, so
 * the Documents list has five. Each one is then opened from its row and closed again, checking
 * that the pager and its "n/5" counter match the row's place in the list. Then the first photo is
 * reopened, and two synthetic drags move it on to the second photo and then to the first PDF.
 */
package app.document.preview

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.FleetHost.rowOf
import com.dralerex.truckloads.host.LaunchApp
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File

/** The document viewer's swiping, in a class of its own: a second logged-in launch in one class stays on the splash. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DocumentSwipeTest {
    /**
     * A fresh backend is started for each test, so documents inserted here don't carry over to
     * other tests.
     */
    private lateinit var backend: BackendServer

    /**
     * Port 0 lets the server pick a free port, and pointAt aims the app at it before anything is
     * launched.
     */
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }

    @After fun stop() { backend.stop() }

    /**
     * From launch, More -> Documents with two photos and three PDFs (the seeded BOL L000001.pdf
     * last): each document opens from its row, and a drag moves from a photo to the next document;
     * swiping is off only on a PDF's page.
     */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun swipesFromAPhotoToTheNextDocument() {
        // The expected list order is names' order, so index i must be row i, pager page i and
        // counter "i+1/5".
        val names = listOf("Photo 1.jpg", "Photo 2.jpg", "BOL L000002.pdf", "BOL L000003.pdf", "BOL L000001.pdf")
        // Only the first four names are inserted, each as a copy of stored document 801 with its
        // id removed. A PDF gets fileType "doc" and anything else "image". The upload date falls
        // by a minute per index: i=0 gets +240000 ms and i=3 gets +60000 ms, so earlier names are
        // newer.
        for ((i, name) in names.take(4).withIndex()) backend.store().insert("documents", backend.store().find("documents", 801).deepCopy().apply {
            remove("id"); addProperty("name", name); addProperty("fileType", if (name.endsWith(".pdf")) "doc" else "image")
            addProperty("url", "http://files.invalid/${name.replace(" ", "")}"); addProperty("uploadDate", 1766001000000L + (4 - i) * 60_000L) })
        val activity = FleetHost.openFromMore(backend.url(), "Documents")
        val root = activity.window.decorView
        // These are lambdas, so each call looks up the preview that is resumed at that moment; the
        // fragment changes every time a document is opened and closed.
        val preview = { LaunchApp.find(activity) { it is DocumentPreviewFragment && it.isResumed }?.view }
        val pager = { preview()?.findViewById<ViewPager2>(R.id.view_pager_2) }
        // open() clicks row i once it shows, then waits until both the pager's page and the
        // on-screen counter reach i. It returns false if either wait times out.
        fun open(i: Int): Boolean {
            if (!LaunchApp.idleUntil { rowOf(root, names[i]) != null }) return false
            rowOf(root, names[i])!!.performClick()
            return LaunchApp.idleUntil { pager()?.currentItem == i && FleetHost.texts(root).contains("${i + 1}/5") }
        }
        // Every document is opened from its own row, and third_image closes the preview before the
        // next row is tried.
        for (i in names.indices) {
            assertTrue("${names[i]} opens from its row", open(i))
            preview()!!.findViewById<View>(R.id.third_image).performClick()
            assertTrue(LaunchApp.idleUntil { preview() == null })
        }
        assertTrue(open(0))
        // drag() sends eleven events 10 ms apart, from x=600 down to x=100: a DOWN, nine MOVEs and
        // an UP. That is a 500 px leftward drag over 100 ms, at half the pager's height.
        fun drag() {
            val t = SystemClock.uptimeMillis()
            val y = pager()!!.height / 2f
            for (k in 0..10) pager()!!.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, if (k == 0) MotionEvent.ACTION_DOWN else if (k == 10) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE, 600f - k * 50, y, 0))
        }
        assertTrue("swiping on a photo's page", pager()!!.isUserInputEnabled)
        drag()
        // A leftward drag goes forward, from page 0 to page 1, and the counter must read "2/5".
        assertTrue("moves to the next document", LaunchApp.idleUntil { pager()?.currentItem == 1 && FleetHost.texts(root).contains("2/5") })
        LaunchApp.screenshot(root, File("target/screens/document_swipe.png"))
        drag()
        // Page 2 is BOL L000002.pdf, and once it is shown, user input on the pager must be off.
        assertTrue("and on to the first PDF", LaunchApp.idleUntil { pager()?.currentItem == 2 })
        assertFalse("no swiping on a PDF's page", pager()!!.isUserInputEnabled)
    }
}
