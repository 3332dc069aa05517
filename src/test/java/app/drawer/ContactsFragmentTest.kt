package app.drawer

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ContactsFragmentTest {
    private lateinit var backend: BackendServer

    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }

    @After fun stop() { backend.stop() }

    /**
     * M10: More -> Contacts opens the command center's contacts page, signed in with the user's
     * token; the page the web view loads lists the fleet's contacts.
     */
    @Test fun showsTheFleetContacts() {
        LogIn.withPassword()
        val activity = FleetHost.open(ContactsFragment::class.java)
        var web: WebView? = null
        fun walk(v: View) {
            if (v is WebView) web = v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        LaunchApp.idleUntil { walk(activity.window.decorView); web != null && shadowOf(web).lastLoadedUrl != null }
        val shadow = shadowOf(web)
        assertTrue(shadow.lastLoadedUrl, shadow.lastLoadedUrl == backend.url() + "/command-center/web/contacts")
        // what the web view fetches: the URL with the headers it was given
        val page = URL(shadow.lastLoadedUrl).openConnection() as HttpURLConnection
        shadow.lastAdditionalHttpHeaders.forEach { (k, v) -> page.setRequestProperty(k, v) }
        val html = page.inputStream.bufferedReader().readText()
        assertTrue(html, html.contains("Maria Lopez") && html.contains("Lone Star Logistics"))
    }
}
