package app.drawer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.prefs.AppPrefs
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.host.SignIn
import com.dralerex.truckloads.view.common.TabContainerActivity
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
class ContactsFragmentTest {
    private lateinit var backend: BackendServer

    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }

    @After fun stop() { backend.stop() }

    /**
     * More -> Contacts opens the command center's contacts page, signed in with the user's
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

    /**
     * From the left drawer (A/B group one): the Search home's menu button opens the drawer,
     * whose rows read their words; Connect my ELD opens the ELD page of the command center.
     */
    @Test fun drawerEldRowOpensTheEldPage() {
        AppPrefs.getPrefs().edit().putInt("ab_test_group", 1).commit()
        LogIn.withPassword()
        val tabs = LaunchApp.startApp(backend.url()).get()
        val root = tabs.window.decorView
        // the menu button (SearchHomeFragment's badge)
        tabs.findViewById<View>(R.id.icon_16).performClick()
        val drawer = tabs.findViewById<DrawerLayout>(R.id.drawer_layout)
        // the drawer slides open as frames are drawn
        assertTrue("the drawer opens", LaunchApp.idleUntil(5_000) { root.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))); drawer.isDrawerOpen(GravityCompat.START) })
        val rows = FleetHost.texts(tabs.findViewById(R.id.drawer_navigation))
        assertTrue(rows.toString(), rows.containsAll(listOf("Dana Reyes", "My connected brokers", "Connect my ELD", "Settings", "Feedback & support")))
        // the ELD row (ItemGroupBinding's eld)
        shadowOf(tabs).clearNextStartedActivities()
        tabs.findViewById<View>(R.id.first_item).performClick()
        val activity = SignIn.open(TabContainerActivity::class.java, shadowOf(tabs).nextStartedActivity)
        var web: WebView? = null
        fun walk(v: View) {
            if (v is WebView) web = v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        LaunchApp.idleUntil { walk(activity.window.decorView); web != null && shadowOf(web).lastLoadedUrl != null }
        assertEquals(backend.url() + "/command-center/web/eld", shadowOf(web).lastLoadedUrl)
    }
}
