/*
 * Drives the phone verification page from the profile editor against a local backend. It waits for
 * Get SMS to become enabled, requests a code, and reads the code the backend stored. It then types
 * a different six-digit code, submits it, and waits for the code field's error text. Each test
 * gets its own backend in start, and stop shuts it down.
 */
package app.setup.tasks

import android.view.View
import android.widget.EditText
import app.profile2.ProfileInputFragment2Test
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.SignIn
import com.dralerex.truckloads.view.common.TerminalActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File

/** From launch, Me -> edit profile -> Phone, Get SMS, then a wrong code: the code field reads "Invalid verification code". */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VerifyPhoneFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test fun marksAWrongCode() {
        val tabs = ProfileInputFragment2Test.editProfile(backend.url(), R.id.arrow_2)
        val page = SignIn.open(TerminalActivity::class.java, shadowOf(tabs).nextStartedActivity)
        // The view is looked up again on each call, so the polls below keep working while the page
        // is still loading.
        val getSms = { page.findViewById<View>(R.id.label3_4) }
        assertTrue("Get SMS", LaunchApp.idleUntil { getSms()?.isEnabled == true })
        getSms().performClick()
        assertTrue("a code was sent", LaunchApp.idleUntil { backend.store().all("sms_codes").isNotEmpty() })
        // The backend's first stored row is taken as the code just sent.
        val sent = backend.store().all("sms_codes")[0].get("code").asString
        val code = page.findViewById<EditText>(R.id.name_input)
        // The typed code always differs from the sent one. If 111111 was sent, 222222 is typed;
        // any other sent code gets 111111.
        code.setText(if (sent == "111111") "222222" else "111111")
        page.findViewById<View>(R.id.label1_5).performClick()
        // The error is set on the code field itself, so its text is compared rather than a toast.
        assertTrue(LaunchApp.idleUntil { code.error?.toString() == "Invalid verification code" })
        LaunchApp.screenshot(page.window.decorView, File("target/k2-wrong-code.png"))
    }
}
