package com.dralerex.truckloads.view.details

import android.widget.TextView
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.view.common.TerminalActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** C5: the details of a load opened by its id, as a booking card or a broker message opens it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShipmentDetailsFragmentTest {
    private lateinit var backend: BackendServer

    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test
    fun showsTheLoadFetchedById() {
        val args = ShipmentDetailsFragment.newInstanceWithArgs(shipmentId = "1001", source = "broker message").arguments
        val intent = TerminalActivity.createIntent(RuntimeEnvironment.getApplication(), ShipmentDetailsFragment::class.java, args)
        val activity = Robolectric.buildActivity(TerminalActivity::class.java, intent).setup().get()

        assertTrue("pickup shown", LaunchApp.idleUntil {
            activity.findViewById<TextView>(R.id.pickup_address)?.text?.contains("Dallas") == true
        })
        assertTrue(activity.findViewById<TextView>(R.id.drop_off_address).text.contains("Atlanta"))
    }
}
