package com.dralerex.truckloads

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.auth.MembershipPlans
import app.session.SettingsCache
import app.subscription.SubscriptionContentFragment
import app.session.UserSession
import com.google.android.material.tabs.TabLayout
import backend.BackendServer
import com.dralerex.truckloads.application.TruckloadsApplication
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * A free user opens the plans page (as the Me card does) once the settings are loaded as the splash does;
 * the plans show, the buy footer and the restore link carry their words, and both go to Play
 * Billing, which answers unpaid with the billing-unavailable message: nothing is granted.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SubscriptionPromoActivityTest {
    private lateinit var backend: BackendServer
    /**
     * Runs before every test, so each test gets its own server, and the app is pointed at it
     * before any login call is made.
     */
    @Before fun start() {
        backend = BackendServer.start(0); LaunchApp.pointAt(backend.url())
        // Logging out and waiting until UserSession reports no user keeps a session from an
        // earlier test from carrying over; each test then logs in itself.
        TruckloadsApplication.logout(); LaunchApp.idleUntil { !UserSession.isLoggedIn() }
    }
    @After fun stop() { backend.stop() }

    @Test fun showsPlansAndBillingGrantsNothing() {
        LogIn.withPassword("sam@haul.test", "road5678")
        // loadSettings waits until inAppPurchase is set in SettingsCache; the plans the page shows
        // come from it, so the test stops here when it returns false.
        assertTrue("the plans loaded", LaunchApp.loadSettings())

        // A bare Activity stands in for the caller; its shadow keeps the intent launchFromActivity
        // starts, which the next lines turn into the promo page.
        val me = Robolectric.buildActivity(Activity::class.java).setup().get()
        SubscriptionPromoActivity.launchFromActivity(me, "me", "Diamond")
        val promo = Robolectric.buildActivity(SubscriptionPromoActivity::class.java, shadowOf(me).nextStartedActivity).setup().get()
        // A lambda so the row is looked up again on each poll; the safe calls return null while
        // the row is not inflated yet.
        val month = { promo.findViewById<View>(R.id.row_four)?.findViewById<TextView>(R.id.title_text_11) }
        assertTrue(LaunchApp.idleUntil { month()?.text?.toString() == "Billed \$39.99 every month" })

        val footer = promo.findViewById<View>(R.id.footer_5)
        assertTrue(footer.isShown)
        assertEquals("Subscribe", ((footer as ViewGroup).getChildAt(0) as TextView).text.toString())
        // Both taps below are expected to end in a toast carrying this string.
        val unavailable = promo.getString(R.string.play_store_install)

        val restore = promo.findViewById<TextView>(R.id.subtitle_text_8)
        assertEquals("Already subscribed? Restore purchases", restore.text.toString())
        // The restore words sit in a span inside a longer text, so performClick on the view would
        // not reach them; the tap aims three characters into "Restore purchases", inside the span.
        tap(restore, restore.text.indexOf("Restore purchases") + 3)
        assertTrue("restore answers", LaunchApp.idleUntil { ShadowToast.getTextOfLatestToast() == unavailable })
        // Cleared so the next wait can only pass on a toast shown by the subscribe tap.
        ShadowToast.reset()

        footer.performClick()
        assertTrue("buying answers", LaunchApp.idleUntil { ShadowToast.getTextOfLatestToast() == unavailable })
        // Nothing was granted: the page stays open, the member level stays 0, no purchases record
        // exists and the users record with id 2 still reads Free.
        assertFalse(promo.isFinishing)
        assertEquals(0, MembershipPlans.getMemberLevel())
        assertTrue("no purchase reached the backend", backend.store().all("purchases").isEmpty())
        assertEquals("Free", backend.store().find("users", 2).getAsJsonObject("premium_info").get("memberPlan").asString)
    }

    /**
     * In the tabbed style (the settings' page_ab C): the page shows its plans, Subscribe and the
     * restore line; its "See Ultimate plans" link turns the pager to the Ultimate page. The worded
     * tab row and the close icon sit above the pager, and the close icon closes the page.
     */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun tabbedPlansLinkToUltimate() {
        LogIn.withPassword("sam@haul.test", "road5678")
        assertTrue("the plans loaded", LaunchApp.loadSettings())
        // Set after the settings load and before the page opens, so the page is created in the
        // tabbed style.
        SettingsCache.infoSettings!!.inAppPurchase!!.uiStyle = "C"

        val me = Robolectric.buildActivity(Activity::class.java).setup().get()
        SubscriptionPromoActivity.launchFromActivity(me, "me", "Diamond")
        val promo = Robolectric.buildActivity(SubscriptionPromoActivity::class.java, shadowOf(me).nextStartedActivity).setup().get()
        // The resumed content fragment is the page on screen; LaunchApp.find also searches child
        // fragments, where the pager's pages sit.
        val page = { LaunchApp.find(promo) { it is SubscriptionContentFragment && it.isResumed }?.view }
        assertTrue(LaunchApp.idleUntil { page()?.findViewById<TextView>(R.id.value_five)?.text?.toString() == "Subscribe" })
        assertEquals("Already subscribed? Restore", page()!!.findViewById<TextView>(R.id.subtitle_text_8).text.toString())
        val link = page()!!.findViewById<TextView>(R.id.value_seven)
        assertEquals("See Ultimate plans", link.text.toString())
        link.performClick()
        val pager = promo.findViewById<ViewPager2>(R.id.view_pager_2)
        // Index 2 is the third page, Ultimate, as the tab words checked below show.
        assertTrue(LaunchApp.idleUntil { pager.currentItem == 2 })

        val tabs = promo.findViewById<TabLayout>(R.id.tab_layout_3)
        val words = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(android.R.id.text1) }
        assertEquals(listOf("Essential", "Preferred", "Ultimate"), words.map { it.text.toString() })
        assertTrue(words.all { it.isShown && it.width > 0 })
        // The window y of a view's top edge; the tab row's bottom edge must not pass below the
        // pager's top.
        val top = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }[1] }
        assertTrue("the tab row sits above the pager", top(tabs) + tabs.height <= top(pager))
        LaunchApp.screenshot(promo.window.decorView, File("target/l1-tabbed-plans.png"))
        val close = promo.findViewById<View>(R.id.icon_2)
        // At xhdpi one dp is two pixels, so 48dp is the 96 px checked here.
        assertTrue("close icon is 48dp", close.isShown && close.width >= 96 && close.height >= 96)
        close.performClick()
        assertTrue(promo.isFinishing)
    }

    /** A finger's tap on the character at [offset] of [text], as a link span takes it. */
    private fun tap(text: TextView, offset: Int) {
        // x is where the character starts on its line and y the middle of that line, each shifted
        // by the view's total padding, since layout coordinates exclude it.
        val line = text.layout.getLineForOffset(offset)
        val x = text.layout.getPrimaryHorizontal(offset) + text.totalPaddingLeft
        val y = (text.layout.getLineTop(line) + text.layout.getLineBottom(line)) / 2f + text.totalPaddingTop
        val t = SystemClock.uptimeMillis()
        // A down and an up at the same spot, 50 ms apart, make a tap rather than a long press or a
        // drag.
        text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        text.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }
}
