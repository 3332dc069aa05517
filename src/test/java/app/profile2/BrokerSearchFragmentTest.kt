/*
 * Runs the broker search as Post Truck opens it, with the source label passed through newArgs, and
 * invites one broker by email. The test types a partial name and waits until the result list holds
 * exactly one row for that broker. It then taps the row's invite control, checks the backend
 * outbox for a message to the broker's address, and checks that the control's text turns to Sent.
 * row is a lambda, so every check reads the list's current child views.
 */
package app.profile2

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.host.SignIn
import com.dralerex.truckloads.view.common.TerminalActivity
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

/** From Post Truck's "send to brokers", find a broker by name and send the invite to its email. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BrokerSearchFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test fun findsABrokerAndInvitesIt() {
        LogIn.withPassword()
        val app = RuntimeEnvironment.getApplication()
        val activity = SignIn.open(TerminalActivity::class.java, TerminalActivity.createIntent(app, BrokerSearchFragment::class.java, BrokerSearchFragment.newArgs("Post truck")))
        // The result is not asserted; the search field only has to be laid out before text is
        // typed into it.
        LaunchApp.idleUntil { activity.findViewById<View>(R.id.search_input)?.isShown == true }
        activity.findViewById<EditText>(R.id.search_input).setText("Peach")

        val list = activity.findViewById<RecyclerView>(R.id.list_view)
        val row = { (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.label_two_5)?.text == "Peach State Freight" } }
        // Requiring exactly one child means the partial name must narrow the results to this
        // broker alone.
        assertTrue(LaunchApp.idleUntil { list.childCount == 1 && row() != null })
        row()!!.findViewById<View>(R.id.label_four_3).performClick()

        // The outbox record shows that the backend sent the invite, whatever the row displays.
        assertTrue(LaunchApp.idleUntil { backend.store().all("outbox").any { it.get("to").asString == "tom@peachfreight.test" } })
        // Waits for the label to change; the assertion below then reports the actual text if it
        // never does.
        LaunchApp.idleUntil { row()?.findViewById<TextView>(R.id.label_four_3)?.text == "Sent" }
        assertEquals("Sent", row()!!.findViewById<TextView>(R.id.label_four_3).text.toString())
    }
}
