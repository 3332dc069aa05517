package app.map

import android.view.View
import app.profile2.MyBrokersFragment
import app.tools.ToolsHost
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.SearchHost
import com.dralerex.truckloads.host.LogIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** I2: on a load's details the user saves its broker ("save or hide"); the broker is then listed under favorite brokers. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BrokerActionDialogTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test
    fun savesTheBrokerOfALoad() {
        LogIn.withPassword()
        val details = SearchHost.openLoad("1001")
        assertTrue(LaunchApp.idleUntil { details.findViewById<View>(R.id.status_icon_one)?.isShown == true })
        details.findViewById<View>(R.id.status_icon_one).performClick()

        val sheet = { details.supportFragmentManager.findFragmentByTag("ChangeBrokerDialog") as BrokerActionDialog? }
        assertTrue("the save/hide sheet opens", LaunchApp.idleUntil { sheet()?.view != null })
        sheet()!!.requireView().findViewById<View>(R.id.tv_save).performClick()
        assertTrue("the sheet closes once saved", LaunchApp.idleUntil { sheet() == null })

        val favorites = ToolsHost.openInTab(MyBrokersFragment::class.java)
        assertTrue("the broker is listed as saved", LaunchApp.idleUntil {
            ToolsHost.textView(favorites.window.decorView) { it.text.toString() == "Lone Star Logistics" } != null
        })
    }
}
