/*
 * Opens the feedback fragment inside a TabContainerActivity with the same arguments the drawer
 * uses, types a message and taps send. The checks run on the Intent that send starts: an
 * ACTION_SENDTO with a mailto address, whose text begins with the typed message and also holds the
 * logged-in account's email and the app version.
 */
package app.feedback

import android.content.Intent
import android.view.View
import android.widget.EditText
import backend.BackendServer
import com.dralerex.truckloads.R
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** "feedback & support" (as the drawer opens it) sends the typed message to support by email, with the app version and the account. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FeedbackFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test fun sendsFeedbackToSupport() {
        LogIn.withPassword()
        val app = RuntimeEnvironment.getApplication()
        // newInstance is used only for its arguments bundle, built from the message_feed_back
        // string; createIntent pairs that bundle with the fragment class.
        val args = FeedbackFragment.newInstance(app.getString(R.string.message_feed_back)).arguments
        val activity = SignIn.open(TabContainerActivity::class.java, TabContainerActivity.createIntent(app, FeedbackFragment::class.java, args))
        // The send button exists only once the fragment's view is built after idling, so the test
        // waits for it before typing.
        assertTrue(LaunchApp.idleUntil { activity.findViewById<View>(R.id.feedback_send)?.isShown == true })
        activity.findViewById<EditText>(R.id.feedback_input).setText("Rates on the Dallas lane look stale")
        activity.findViewById<View>(R.id.feedback_send).performClick()

        // Robolectric records the mail Intent instead of opening a mail app; nextStartedActivity
        // returns it for inspection.
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(mail.data.toString().startsWith("mailto:"))
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // The body is passed as the failure message, so a failed check prints the whole text.
        assertTrue(body, body.startsWith("Rates on the Dallas lane look stale") && body.contains("dana@fleet.test"))
        assertTrue(body, body.contains("App version: 2.7.4")) // the version the Me page shows
    }
}
