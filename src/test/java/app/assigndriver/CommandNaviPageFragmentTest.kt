package app.assigndriver

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import app.drawer.TabType
import app.prefs.AppPrefs
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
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
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CommandNaviPageFragmentTest {
    private lateinit var backend: BackendServer

    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }

    @After fun stop() { backend.stop() }

    /**
     * The More pages are made at launch, while the user is still a guest; logged in after
     * that, More -> Accounting loads the command center's page with the user's token, and the
     * page lists the fleet's loads.
     */
    @Test fun loadsWithTheTokenOfTheUserWhenShown() {
        AppPrefs.getPrefs().edit().putInt("ab_test_group", 1).commit()
        val activity = LaunchApp.startApp(backend.url()).get()
        LogIn.withPassword()
        val root = activity.window.decorView
        find(root) { it.tag == TabType.More }!!.performClick()
        val sheet = activity.findViewById<View>(R.id.more_list)
        val row = { find(sheet) { it.parent is RecyclerView && it.isShown && FleetHost.texts(it).contains("Accounting") } }
        LaunchApp.idleUntil(5_000) { row() != null }
        row()!!.performClick()
        // the web view on the screen (the other More pages' are beside it in the pager)
        val web = { find(root) { it is WebView && it.isShown && IntArray(2).also { at -> it.getLocationOnScreen(at) }[0] == 0 } as WebView? }
        LaunchApp.idleUntil { web()?.let { shadowOf(it).lastAdditionalHttpHeaders?.isNotEmpty() } == true }
        val shadow = shadowOf(web())
        assertEquals(backend.url() + "/command-center/web/accounting", shadow.lastLoadedUrl)
        // what the web view fetches: the URL with the headers it was given
        val page = URL(shadow.lastLoadedUrl).openConnection() as HttpURLConnection
        shadow.lastAdditionalHttpHeaders?.forEach { (k, v) -> page.setRequestProperty(k, v) }
        assertEquals(200, page.responseCode)
        val html = page.inputStream.bufferedReader().readText()
        assertTrue(html, html.contains("L000001") && html.contains("$1,850.00"))
    }

    private fun find(v: View, match: (View) -> Boolean): View? {
        if (match(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), match)?.let { return it }
        return null
    }
}
