/*
 * Walks a launched app through log-in, the Me tab and the trial entry, then checks the
 * claimed-plan dialog, the backend's stored record and the app's local member level. The order
 * matters: the app starts before log-in, the tab is switched after log-in, and the tap waits until
 * the entry is shown and the start-up window has passed. Views and dialogs are fetched through
 * lambdas, so each poll looks them up again instead of holding a stale reference.
 */
package app.profile2

import android.view.View
import android.widget.TextView
import com.dralerex.truckloads.host.LogIn
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.auth.MembershipPlans
import app.auth.MembershipTier
import app.drawer.TabType
import app.ui.tabs.OnTabSelectedListener
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * From launch, a free user offered a trial taps "redeem now" on the Me tab; the trial is
 * claimed and the claimed-plan dialog names the plan.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TrialClaimTest {
    /**
     * Set in start() and stopped in stop(), so each test works against its own backend store.
     */
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0) }
    @After fun stop() { backend.stop() }

    @Test fun claimsTheFreeTrial() {
        // The launched activity is also an OnTabSelectedListener, and the Profile tab is selected
        // through that.
        val tabs = LaunchApp.startApp(backend.url()).get() as FragmentActivity
        LogIn.withPassword("sam@haul.test", "road5678")
        (tabs as OnTabSelectedListener).onTabSelected(TabType.Profile)
        // Only a MeFragment whose view has been created counts, so the lambda yields null until
        // the Me tab has built its view.
        val redeem = { LaunchApp.find(tabs) { it is MeFragment && it.view != null }?.view?.findViewById<View>(R.id.container_4) }
        assertTrue(LaunchApp.idleUntil { redeem()?.isShown == true })
        // The condition never holds, so this always idles the full 600 ms, which is 100 ms past
        // that window.
        LaunchApp.idleUntil(600) { false } // a tap within 500 ms of start-up counts as a double tap
        redeem()!!.performClick()

        // The nullable cast lets the poll below see null until a fragment with that tag is added.
        val dialog = { LaunchApp.find(tabs) { it is DialogFragment && it.tag == "MemberShipClaimSuccessDialog" } as DialogFragment? }
        assertTrue("claimed", LaunchApp.idleUntil { dialog()?.dialog?.isShowing == true })
        assertEquals("Your free trial of the preferred plan has started.",
            dialog()!!.dialog!!.findViewById<TextView>(R.id.primary_text_9).text.toString())
        // The backend's users record 2 must carry trialMembers.status "ontrial", so the claim
        // reached the server.
        assertEquals("ontrial", backend.store().find("users", 2).getAsJsonObject("trialMembers").get("status").asString)
        // The app's own member level must match PREMIUM, so the claim also updated client state.
        assertEquals(MembershipTier.PREMIUM.level, MembershipPlans.getMemberLevel())
    }
}
