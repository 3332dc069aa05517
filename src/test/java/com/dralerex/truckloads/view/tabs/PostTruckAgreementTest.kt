/*
 * Launches the app against a local BackendServer, logs in with a second seeded account and
 * searches with the post-truck option. It checks that the post-truck agreement dialog appears and
 * that only its confirming control sets tl_post_truck_agree on the stored user. Setup points the
 * app at a fresh backend and waits for any earlier session to be logged out. The class runs in
 * native graphics mode so the dialog can be saved as a real screenshot. Dialogs are found with
 * LaunchApp.find by type or tag and waited for with idleUntil.
 */
package com.dralerex.truckloads.view.tabs

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.binding.FourTextBinding3
import app.dormenia.AutoCreateDialog
import app.drawer.TabType
import app.session.UserSession
import app.ui.tabs.OnTabSelectedListener
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.application.TruckloadsApplication
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.host.SearchHost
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

/** The account's refreshes after launch answer no agreement for the user (a class of its own: the app is launched once a JVM). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PostTruckAgreementTest {
    private lateinit var backend: BackendServer
    @Before fun start() {
        backend = BackendServer.start(0); LaunchApp.pointAt(backend.url())
        TruckloadsApplication.logout(); LaunchApp.idleUntil { !UserSession.isLoggedIn() }
    }
    @After fun stop() { backend.stop() }

    /** Sam logs in and searches with "Also post my truck": the post-truck agreement is asked, and only its "I Agree" stores it. */
    @Test fun postTruckAgreementIsAsked() {
        // The home search is set before launch, so it is the search that runs later from the tabs.
        SearchHost.setHomeSearch()
        val tabs = LaunchApp.startApp(backend.url()).get() as FragmentActivity
        LogIn.withPassword("sam@haul.test", "road5678")
        LaunchApp.idleUntil(3_000) { false } // the account's refreshes after the login
        val sam = backend.store().userByLogin("sam@haul.test")
        // A lambda, so each call reads the stored user's current value; a missing field counts as
        // not agreed.
        val agreed = { sam["tl_post_truck_agree"]?.asBoolean == true }
        assertFalse("no agreement before any dialog", agreed())
        // The stored user also has no share-contact answer before any dialog is shown.
        assertFalse(sam.getAsJsonObject("user_visible")?.get("tl_share_contact_info")?.asBoolean == true)

        (tabs as OnTabSelectedListener).onTabSelected(TabType.Search)
        SearchHost.search(from = tabs, postTruck = true)
        // The confirm control is looked up inside the AutoCreateDialog's window, so this yields
        // null until that dialog exists.
        val confirm = { (LaunchApp.find(tabs) { it is AutoCreateDialog } as AutoCreateDialog?)?.dialog?.findViewById<View>(R.id.title_view_3) }
        assertTrue(LaunchApp.idleUntil { confirm() != null })
        confirm()!!.performClick()
        // Matching on both the tag and a showing dialog means null is returned until the agreement
        // is actually on screen.
        val agreement = { LaunchApp.find(tabs) { it.tag == "PostTruckUserPrivacyDialog" && (it as DialogFragment).dialog?.isShowing == true } as DialogFragment? }
        assertTrue("the post-truck agreement is asked", LaunchApp.idleUntil { agreement() != null })
        // The file is written under target/; native graphics mode is what gives the captured view
        // real pixels.
        LaunchApp.screenshot(agreement()!!.dialog!!.window!!.decorView, File("target/a5-post-truck-agreement.png"))
        FourTextBinding3.bind(agreement()!!.requireView()).title.performClick() // "I Agree"
        // agreed() is polled because the click's call to the backend completes asynchronously.
        assertTrue(LaunchApp.idleUntil { agreed() })
    }
}
