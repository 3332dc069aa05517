package com.dralerex.truckloads.view.details

import android.widget.TextView
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.SearchHost
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        val activity = SearchHost.openLoad("1001", "broker message")

        assertTrue("pickup shown", LaunchApp.idleUntil {
            activity.findViewById<TextView>(R.id.pickup_address)?.text?.contains("Dallas") == true
        })
        assertTrue(activity.findViewById<TextView>(R.id.drop_off_address).text.contains("Atlanta"))
    }
}
