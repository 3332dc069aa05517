package app.pickup.location

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.session.UserSession
import backend.BackendServer
import com.dralerex.truckloads.application.TruckloadsApplication
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.view.webview.BaseWebViewActivity
import com.dralerex.truckloads.view.welcome.OnboardingActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * B4: the sign-up wizard's register page creates the account (SignupJob) and logs it in (MeJob);
 * the code mailed to the new address verifies it (tl/carrier/verify/email/check), the carrier-network
 * page opens, and on its return the wizard goes on to the business profile.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OnboardingFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() {
        backend = BackendServer.start(0); LaunchApp.pointAt(backend.url())
        // The app's singletons outlive a test class in this JVM: start logged out, as after a fresh install.
        TruckloadsApplication.logout(); LaunchApp.idleUntil { !UserSession.isLoggedIn() }
    }
    @After fun stop() { backend.stop() }

    @Test
    fun createsAnAccount() {
        // As LoginFragment2's "create account" link opens the wizard.
        val intent = Intent(RuntimeEnvironment.getApplication(), OnboardingActivity::class.java)
            .putExtra("need_to_go_last_page", false).putExtra("sign_up_type", 1).putExtra("source", "me")
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        LaunchApp.idleUntil { activity.findViewById<View>(R.id.next_button)?.isShown == true }
        fun type(id: Int, text: String) = activity.findViewById<TextInputLayout>(id).editText!!.setText(text)
        type(R.id.layoutRegisterFirstName, "Riley")
        type(R.id.layoutRegisterLastName, "Hauler")
        type(R.id.layoutRegisterPhoneNumber, "+1 (555) 010-2030")
        type(R.id.emailInput, "riley@newhaul.test")
        type(R.id.layoutRegisterPassword, "road5678")
        activity.findViewById<View>(R.id.next_button).performClick()

        assertTrue("signed up and logged in", LaunchApp.idleUntil { UserSession.isLoggedIn() })
        assertEquals("riley@newhaul.test", UserSession.getCurrentUser()?.email)
        val riley = backend.store().userByLogin("riley@newhaul.test")
        assertNotNull(riley)
        assertEquals("road5678", riley.get("password").asString)

        val verification = { LaunchApp.find(activity) { it is EmailVerificationFragment && it.isResumed }?.view }
        assertTrue("the email verification page", LaunchApp.idleUntil { verification() != null })
        val code = backend.store().all("outbox").last { it.get("to").asString == "riley@newhaul.test" }.get("code").asString
        (verification()!!.findViewById<ViewGroup>(R.id.verification_code).getChildAt(0) as EditText).setText(code)
        verification()!!.findViewById<View>(R.id.title_text_2).performClick()
        val shadow = shadowOf(activity)
        assertTrue("the carrier-network page", LaunchApp.idleUntil { shadow.peekNextStartedActivityForResult() != null })
        assertTrue(riley.get("emailVerified").asBoolean)
        val web = shadow.nextStartedActivityForResult
        assertEquals(BaseWebViewActivity::class.java.name, web.intent.component?.className)
        assertTrue(web.intent.getStringExtra("URL_H5")!!.endsWith("/h5/carrier-network"))
        shadow.receiveResult(web.intent, Activity.RESULT_OK, null)
        assertTrue("the business profile", LaunchApp.idleUntil { LaunchApp.find(activity) { it is McDotFragment && it.isResumed } != null })
    }
}
