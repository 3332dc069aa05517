package app.profile2

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.push.PushReceiver
import app.tools.ToolsHost
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.view.webview.BaseWebViewActivity
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Me "my connected brokers" lists the brokers the carrier is connected with and each link's
 * state; a failed connection offers the broker's onboarding page, and a broker's connect result
 * that comes by push refreshes the list and is shown.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BrokerFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test fun listsTheConnectedBrokers() {
        // two brokers have taken the carrier into their networks: one link went through, one failed
        backend.store().find("users", 1).add("connectedBroker", JsonParser.parseString("""[
            {"id": 31, "name": "Lone Star Logistics", "status": "LINKED"},
            {"id": 32, "name": "Peach State Freight", "status": "INIT", "onboardingLink": "https://onboard.peachfreight.test/carrier"}]"""))
        LogIn.withPassword()
        val activity = ToolsHost.openInTab(BrokerFragment::class.java, BrokerFragment.newInstance("me").arguments)
        fun shown(text: String) = ToolsHost.textView(activity.window.decorView) { it.text.toString() == text }
        assertTrue("both brokers and their states are listed", LaunchApp.idleUntil {
            shown("Lone Star Logistics") != null && shown("Completed") != null &&
                shown("Peach State Freight") != null && shown("Connection failed") != null
        })

        shown("Connect")!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(BaseWebViewActivity::class.java.name, started.component!!.className)
        assertEquals("https://onboard.peachfreight.test/carrier", started.getStringExtra("URL_H5"))

        // the broker links the carrier and the result comes by push: the list reloads and the result shows
        backend.store().find("users", 1).getAsJsonArray("connectedBroker")[1].asJsonObject.addProperty("status", "LINKED")
        PushReceiver.instance.onReceive(activity, Intent()
            .putExtra("data", """{"type": "connect_broker_result_push", "uri": "truckloads://connectBrokers"}""")
            .putExtra("title", "Peach State Freight connected").putExtra("content", "You can book their loads now.")
            .putExtra("ext_data", """{"icon": "", "status": true, "phone": "4045550123", "name": "Peach State Freight"}"""))
        assertTrue("the list shows the new link and the result", LaunchApp.idleUntil {
            shown("Connection failed") == null &&
                (LaunchApp.find(activity) { it.tag == "MyConnectedBrokersResultDialog" } as DialogFragment?)?.dialog
                    ?.findViewById<TextView>(R.id.title)?.text == "Peach State Freight connected"
        })
    }
}
