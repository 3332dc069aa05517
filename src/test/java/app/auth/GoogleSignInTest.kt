package app.auth

import android.app.Activity
import android.content.Intent
import android.view.View
import app.pickup.location.McDotFragment
import app.pickup.location.OnboardingFragment
import app.session.UserSession
import app.util.AppUtils
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.application.TruckloadsApplication
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.view.common.TerminalActivity
import com.dralerex.truckloads.view.webview.BaseWebViewActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/**
 * "sign in with Google" on the login page; once Google answers with an account the backend does
 * not know yet, the app checks it and opens the account-binding page with the Google email, where
 * the user finishes signing up.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GoogleSignInTest {
    private lateinit var backend: BackendServer
    @Before fun start() {
        backend = BackendServer.start(0); LaunchApp.pointAt(backend.url())
        TruckloadsApplication.logout(); LaunchApp.idleUntil { !UserSession.isLoggedIn() }
    }
    @After fun stop() { backend.stop() }

    @Test fun unknownGoogleAccountSignsUpOnTheBindingPage() {
        val activity = openBindingPage().get()
        val bind = { activity.supportFragmentManager.fragments.filterIsInstance<OnboardingFragment>().firstOrNull() }
        assertTrue("the binding page opened", LaunchApp.idleUntil { bind()?.view?.findViewById<View>(R.id.input_third) != null })
        assertFalse(UserSession.isLoggedIn())

        signUpOn(bind()!!.requireView())
    }

    /** The device is turned while the binding page shows: the re-created page still has the Google account, records the filled fields, and the wizard goes on. */
    @Test fun bindingPageKeepsTheAccountWhenTheScreenTurns() {
        val controller = openBindingPage()
        val bind = { controller.get().supportFragmentManager.fragments.filterIsInstance<OnboardingFragment>().firstOrNull() }
        assertTrue(LaunchApp.idleUntil { bind()?.view?.findViewById<View>(R.id.input_third) != null })
        controller.recreate()
        assertTrue("the binding page again", LaunchApp.idleUntil { bind()?.view?.findViewById<View>(R.id.input_third)?.isShown == true })
        AppUtils.clearScreenAndFieldHistory()
        signUpOn(bind()!!.requireView())
        // the sign-up still records the fields the user filled for the first-launch report
        assertTrue(AppUtils.getFieldList().containsAll(listOf("email_address", "phone_number", "password")))
        // a third-party sign-up goes on to the carrier network or the business profile
        assertTrue("the wizard goes on", LaunchApp.idleUntil {
            shadowOf(controller.get()).peekNextStartedActivityForResult()?.intent?.component?.className == BaseWebViewActivity::class.java.name ||
                LaunchApp.find(controller.get()) { it is McDotFragment && it.isResumed } != null
        })
    }

    /** The connection is lost before the user sends the binding page: the page says the sign-up failed. */
    @Test fun bindingPageSaysWhenTheSignUpFails() {
        val activity = openBindingPage().get()
        val page = { activity.supportFragmentManager.fragments.filterIsInstance<OnboardingFragment>().firstOrNull()?.view }
        assertTrue(LaunchApp.idleUntil { page()?.findViewById<View>(R.id.input_third) != null })
        backend.stop()
        page()!!.findViewById<TextInputLayout>(R.id.input_third).editText!!.setText("3125550100")
        page()!!.findViewById<TextInputLayout>(R.id.password_input).editText!!.setText("haul2024")
        page()!!.findViewById<View>(R.id.label_second).performClick()
        assertTrue("the failure is shown", LaunchApp.idleUntil { ShadowToast.showedToast(activity.getString(R.string.generic_error)) })
    }

    /** The login page's "sign in with Google", answered with an account the backend does not know yet: the binding page opens. */
    private fun openBindingPage(): ActivityController<TerminalActivity> {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        LoginFragment2.launch(caller, "me")
        val controller = Robolectric.buildActivity(TerminalActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        val activity = controller.get()
        LaunchApp.idleUntil { activity.findViewById<View>(R.id.icon_delivery) != null }
        activity.findViewById<View>(R.id.icon_delivery).performClick()
        LaunchApp.idleUntil(1_000) { false }

        // Google's answer, as Play services hand it back to the page (its request code 2019): the
        // account the user picked. The SDK has no Play services here, so this test's own call gives it.
        val account = GoogleSignInAccount.zaa("""{"id":"1001","tokenId":"google-id-token-sam","email":"sam.okafor@gmail.test",
            "expirationTime":${System.currentTimeMillis() / 1000 + 3600},"obfuscatedIdentifier":"g1001","grantedScopes":[]}""")
        val login = activity.supportFragmentManager.fragments.filterIsInstance<LoginFragment2>().single()
        login.onActivityResult(2019, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        return controller
    }

    /** The binding page has the Google email; the user adds a phone number and a password, and is signed up with the Google account linked. */
    private fun signUpOn(page: View) {
        assertEquals("sam.okafor@gmail.test", page.findViewById<TextInputLayout>(R.id.email_input).editText!!.text.toString())
        page.findViewById<TextInputLayout>(R.id.input_third).editText!!.setText("3125550100")
        page.findViewById<TextInputLayout>(R.id.password_input).editText!!.setText("haul2024")
        page.findViewById<View>(R.id.label_second).performClick()

        assertTrue("signed up and logged in", LaunchApp.idleUntil { UserSession.getCurrentUser()?.email == "sam.okafor@gmail.test" })
        assertEquals("google-1001", backend.store().userByLogin("sam.okafor@gmail.test").get("third_party_token").asString)
    }
}
