package app.pickup.location

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.widget.CheckBox
import androidx.fragment.app.DialogFragment
import app.binding.DetailPanelBinding6
import app.binding.EmailVerificationBinding
import app.binding.FormScreenBinding
import app.pickup.steps.ChooseTrailerFragment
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
import org.junit.Assert.assertFalse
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
 * The sign-up wizard's register page creates the account (SignupJob) and logs it in (MeJob);
 * the code mailed to the new address verifies it (tl/carrier/verify/email/check; a wrong one shows the
 * page's error), the carrier-network
 * page opens (and its page answers), and on its return the wizard goes on to the business profile: a carrier's MC number,
 * confirmed, then the trailer and the device's location end it.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OnboardingFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() {
        // The server must be running before pointAt, because its URL only exists once it has
        // started.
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
        // setup() takes the activity through create, start and resume so the first page is laid
        // out. The controller is kept because the location step later recreates the activity
        // through it.
        val controller = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup()
        val activity = controller.get()
        LaunchApp.idleUntil { activity.findViewById<View>(R.id.next_button)?.isShown == true }
        // This local helper writes into the EditText inside a TextInputLayout; the !! throws if
        // the layout has no edit text.
        fun type(id: Int, text: String) = activity.findViewById<TextInputLayout>(id).editText!!.setText(text)
        type(R.id.layoutRegisterFirstName, "Riley")
        type(R.id.layoutRegisterLastName, "Hauler")
        type(R.id.layoutRegisterPhoneNumber, "+1 (555) 010-2030")
        type(R.id.emailInput, "riley@newhaul.test")
        type(R.id.layoutRegisterPassword, "road5678")
        activity.findViewById<View>(R.id.next_button).performClick()

        assertTrue("signed up and logged in", LaunchApp.idleUntil { UserSession.isLoggedIn() })
        assertEquals("riley@newhaul.test", UserSession.getCurrentUser()?.email)
        // The user record is looked up by the email typed above; checking the stored password
        // shows the register form's values reached SignupJob.
        val riley = backend.store().userByLogin("riley@newhaul.test")
        assertNotNull(riley)
        assertEquals("road5678", riley.get("password").asString)

        // Only a resumed EmailVerificationFragment counts, so this returns null once the wizard
        // has moved past the page.
        val verification = { LaunchApp.find(activity) { it is EmailVerificationFragment && it.isResumed }?.view }
        assertTrue("the email verification page", LaunchApp.idleUntil { verification() != null })
        // This takes the last outbox entry sent to the new address, so if several mails were sent,
        // the newest code is used.
        val code = backend.store().all("outbox").last { it.get("to").asString == "riley@newhaul.test" }.get("code").asString
        // The editable field is the first child of the verification_code group.
        val codeField = { verification()!!.findViewById<ViewGroup>(R.id.verification_code).getChildAt(0) as EditText }
        // a wrong code shows the page's error and verifies nothing
        codeField().setText(if (code == "000000") "111111" else "000000")
        // The wrong code is 000000 unless the mailed code is 000000, in which case it is 111111,
        // so it can never match. A tap on title_text_2 submits it.
        verification()!!.findViewById<View>(R.id.title_text_2).performClick()
        assertTrue("the wrong code's error", LaunchApp.idleUntil { EmailVerificationBinding.bind(verification()!!).label.isShown })
        // The flag may be missing before verification, so a missing flag counts as false. This
        // check and the later one read the same record fetched once, which relies on server writes
        // showing up in that object.
        assertFalse(riley.get("emailVerified")?.asBoolean ?: false)
        codeField().setText(code)
        verification()!!.findViewById<View>(R.id.title_text_2).performClick()
        val shadow = shadowOf(activity)
        // Peeking leaves the started activity in the queue, so nextStartedActivityForResult can
        // still take it below.
        assertTrue("the carrier-network page", LaunchApp.idleUntil { shadow.peekNextStartedActivityForResult() != null })
        assertTrue(riley.get("emailVerified").asBoolean)
        val web = shadow.nextStartedActivityForResult
        assertEquals(BaseWebViewActivity::class.java.name, web.intent.component?.className)
        // Only the prefix is checked, so the page URL may carry a query or further path after
        // carrier-network.
        assertTrue(web.intent.getStringExtra("URL_H5")!!.startsWith(backend.url() + "/h5/carrier-network"))
        // The page answers with its title, listing the network's brokers and its Join button; no choice is made yet
        val page = java.net.URL(web.intent.getStringExtra("URL_H5")).openConnection() as java.net.HttpURLConnection
        // A plain GET of the same URL the app would load.
        assertEquals(200, page.responseCode)
        val html = page.inputStream.bufferedReader().readText()
        // The whole HTML is the assertion message, so a failure prints what the page returned.
        assertTrue(html, html.contains("<title>Carrier network</title>") && html.contains("Lone Star Logistics") && html.contains("draleRexNetworkConfirm"))
        // The flag is read from user_visible on every call, so it shows the server's state before
        // and after Join.
        val visible = { riley.getAsJsonObject("user_visible")["tl_carrier_network_h5"].asBoolean }
        assertFalse(visible())
        // Join, as the page's form sends it, records the choice and goes to the page the app closes on
        val join = java.net.URL(web.intent.getStringExtra("URL_H5")).openConnection() as java.net.HttpURLConnection
        // doOutput must be set before writing the form body; the POST is sent when the response
        // stream is read.
        join.requestMethod = "POST"; join.doOutput = true
        join.outputStream.use { it.write("choice=join".toByteArray()) }
        // The app's success-page URL string must appear in the response; that is the page the web
        // view is expected to close on.
        assertTrue(join.inputStream.bufferedReader().readText().contains(activity.getString(R.string.c_success_page_url)))
        assertTrue(visible())
        // The web page's return is handed back as RESULT_OK with no data intent, which moves the
        // wizard on to the business profile.
        shadow.receiveResult(web.intent, Activity.RESULT_OK, null)
        // Input and Confirm are both McDotFragment and differ only by mode, so the lookup needs
        // the mode as well as the resumed state to tell the two pages apart.
        val mcDot = { mode: McDotFragment.InputMode ->
            (LaunchApp.find(activity) { it is McDotFragment && it.isResumed && it.mode == mode })?.view?.let { FormScreenBinding.bind(it) }
        }
        assertTrue("the business profile", LaunchApp.idleUntil { mcDot(McDotFragment.InputMode.Input) != null })

        // The MC number of a seeded carrier is looked up (saferwatch), saved and confirmed
        mcDot(McDotFragment.InputMode.Input)!!.inputLayout.editText!!.setText("912345")
        // The next button's enabled state is the sign that the typed MC number was accepted.
        assertTrue("a carrier's MC number", LaunchApp.idleUntil { mcDot(McDotFragment.InputMode.Input)!!.eleventhText.isEnabled })
        mcDot(McDotFragment.InputMode.Input)!!.eleventhText.performClick()
        assertTrue("the confirm page", LaunchApp.idleUntil { mcDot(McDotFragment.InputMode.Confirm) != null })
        assertEquals("USDOT: 3012345", mcDot(McDotFragment.InputMode.Confirm)!!.fourthText.text.toString())
        assertEquals("Reyes Trucking LLC", mcDot(McDotFragment.InputMode.Confirm)!!.sixthText.text.toString())
        // The MC lookup is saved on the server as dot_verified equal to 1.
        assertEquals(1, riley.get("dot_verified").asInt)
        mcDot(McDotFragment.InputMode.Confirm)!!.ninthText.performClick()
        // The invitation is found by tag and counts only while its dialog is showing.
        val invited = { LaunchApp.find(activity) { it.tag == "MCPConfirmDialog" && (it as DialogFragment).dialog?.isShowing == true } as DialogFragment? }
        assertTrue("the verification invitation", LaunchApp.idleUntil { invited() != null })
        invited()!!.dialog!!.findViewById<View>(R.id.detail).performClick()

        // the trailer and the pickup location (the device's, once location is allowed, asked while the screen turns) end the wizard
        val trailer = { LaunchApp.find(activity) { it is ChooseTrailerFragment && it.isResumed }?.view }
        assertTrue("the trailer page", LaunchApp.idleUntil { trailer() != null })
        (trailer()!!.findViewById<ViewGroup>(R.id.trailer_options).getChildAt(0) as CheckBox).isChecked = true
        trailer()!!.findViewById<View>(R.id.trailer_next).performClick()
        val location = { LaunchApp.find(activity) { it is PickupLocationFragment && it.isResumed }?.view }
        assertTrue("the location page", LaunchApp.idleUntil { location() != null })
        DetailPanelBinding6.bind(location()!!).textFourth.performClick()
        // controller.get() is used instead of activity because recreate swaps in a new activity
        // instance, and the question must be found in whichever instance is current.
        val asking = { LaunchApp.find(controller.get()) { it.tag == "WelcomeLocationDialog" && (it as DialogFragment).dialog?.isShowing == true } as DialogFragment? }
        assertTrue("the location question", LaunchApp.idleUntil { asking() != null })
        // Recreating stands in for the screen turning; the next wait checks that the question
        // survives it.
        controller.recreate()
        assertTrue("the question again", LaunchApp.idleUntil { asking() != null })
        (asking()!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // contentEquals compares element by element in order, so the request must ask for fine and
        // then coarse location.
        assertTrue("Android is asked", LaunchApp.idleUntil { shadowOf(controller.get()).lastRequestedPermission?.requestedPermissions?.contentEquals(permissions) == true })
        val app = RuntimeEnvironment.getApplication()
        // Permissions are granted and location and the GPS provider are switched on before the
        // result is delivered, so the app sees a usable provider when it reacts.
        shadowOf(app).grantPermissions(*permissions)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The grant result is handed directly to the current activity, with both permissions
        // granted.
        controller.get().onRequestPermissionsResult(9, permissions, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        // A condition that never holds makes idleUntil run the looper until its limit of 500 ends,
        // as a fixed wait.
        LaunchApp.idleUntil(500) { false }
        // A fix with the current time stamp is pushed through the GPS provider, which ends the
        // wizard.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 32.7767; longitude = -96.797; time = System.currentTimeMillis() })
        assertTrue("the wizard finished", LaunchApp.idleUntil { controller.get().isFinishing })
        // Finishing with RESULT_OK is how the wizard reports success to whatever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).resultCode)
    }
}
