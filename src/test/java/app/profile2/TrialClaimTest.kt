package app.profile2

import android.view.View
import com.dralerex.truckloads.host.LogIn
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.auth.MembershipPlans
import app.auth.MembershipTier
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.SignIn
import com.dralerex.truckloads.view.common.TabContainerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** L2: a free user offered a trial taps "redeem now" on the Me page; the trial is claimed and the claimed-plan dialog shows. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TrialClaimTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    private fun dialog(list: List<Fragment>): DialogFragment? = list.firstNotNullOfOrNull {
        if (it is DialogFragment && it.tag == "MemberShipClaimSuccessDialog") it else dialog(it.childFragmentManager.fragments)
    }

    @Test fun claimsTheFreeTrial() {
        LogIn.withPassword("sam@haul.test", "road5678")
        val app = RuntimeEnvironment.getApplication()
        val activity = SignIn.open(TabContainerActivity::class.java, TabContainerActivity.createIntent(app, MeFragment::class.java, null))
        val redeem = { activity.findViewById<View>(R.id.container_4) }
        assertTrue(LaunchApp.idleUntil { redeem()?.isShown == true })
        LaunchApp.idleUntil(600) { false } // a tap within 500 ms of start-up counts as a double tap
        redeem().performClick()

        assertTrue("claimed", LaunchApp.idleUntil { dialog(activity.supportFragmentManager.fragments)?.dialog?.isShowing == true })
        assertEquals("ontrial", backend.store().find("users", 2).getAsJsonObject("trialMembers").get("status").asString)
        assertEquals(MembershipTier.PREMIUM.level, MembershipPlans.getMemberLevel())
    }
}
