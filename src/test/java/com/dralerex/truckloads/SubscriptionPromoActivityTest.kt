package com.dralerex.truckloads

import android.app.Activity
import android.view.View
import app.eventbus.EventBus
import app.job.JobScheduler
import app.job.SystemInfoJob
import android.widget.TextView
import app.auth.MembershipPlans
import app.session.SettingsCache
import app.session.UserSession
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
import org.robolectric.annotation.LooperMode

/**
 * L1: a free user opens the plans page (as the Me card does) once the settings are loaded as the splash does;
 * the plans show, and "subscribe" goes to Play Billing, which answers unpaid: nothing is granted.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SubscriptionPromoActivityTest {
    private lateinit var backend: BackendServer
    @Before fun start() {
        backend = BackendServer.start(0); LaunchApp.pointAt(backend.url())
        TruckloadsApplication.logout(); LaunchApp.idleUntil { !UserSession.isLoggedIn() }
    }
    @After fun stop() { backend.stop() }

    class SettingsStep { fun onEventMainThread(e: SystemInfoJob.SystemInfoResult) { SettingsCache.infoSettings = e.response.settings } }

    @Test fun showsPlansAndBillingGrantsNothing() {
        LogIn.withPassword("sam@haul.test", "road5678")
        // The splash's settings step: SystemInfoJob (tl/info), its result kept in SettingsCache
        val splashStep = SettingsStep()
        EventBus.register(splashStep)
        JobScheduler.addJob(SystemInfoJob())
        assertTrue("the plans loaded", LaunchApp.idleUntil { SettingsCache.infoSettings?.inAppPurchase != null })
        EventBus.unregister(splashStep)

        val me = Robolectric.buildActivity(Activity::class.java).setup().get()
        SubscriptionPromoActivity.launchFromActivity(me, "me", "Diamond")
        val promo = Robolectric.buildActivity(SubscriptionPromoActivity::class.java, shadowOf(me).nextStartedActivity).setup().get()
        val month = { promo.findViewById<View>(R.id.row_four)?.findViewById<TextView>(R.id.title_text_11) }
        assertTrue(LaunchApp.idleUntil { month()?.text?.toString() == "Billed \$39.99 every month" })

        promo.findViewById<View>(R.id.footer_5).performClick()
        LaunchApp.idleUntil(3_000) { false }
        assertFalse(promo.isFinishing)
        assertEquals(0, MembershipPlans.getMemberLevel())
        assertTrue("no purchase reached the backend", backend.store().all("purchases").isEmpty())
        assertEquals("Free", backend.store().find("users", 2).getAsJsonObject("premium_info").get("memberPlan").asString)
    }
}
