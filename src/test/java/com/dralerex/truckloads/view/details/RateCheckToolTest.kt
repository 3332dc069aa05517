package com.dralerex.truckloads.view.details

import android.view.View
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.SearchHost
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Load details' tools: from launch, a searched load's Rate check shows its rate per mile, and its button closes it again,
 * as the other tools' buttons do. (A class of its own: a second launch in ShipmentDetailsFragmentTest stays on the splash.)
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RateCheckToolTest {
    private lateinit var backend: BackendServer

    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test
    fun opensAndClosesFromItsButton() {
        SearchHost.setHomeSearch()
        val launcher = LaunchApp.startApp(backend.url()).get() as FragmentActivity
        SearchHost.search(from = launcher)
        val details = SearchHost.openCard(launcher, "Dallas, TX", "Chicago, IL").requireView()
        val rateCheck = details.findViewById<View>(R.id.cancel_bid_button)
        val result = details.findViewById<View>(R.id.summary_layout)

        rateCheck.performClick()
        assertTrue("opened", result.isShown && FleetHost.texts(result).contains("$2.74 /mi"))
        rateCheck.performClick()
        assertFalse("a second tap closes it", result.isShown)
        rateCheck.performClick()
        assertTrue("and a third opens it again", result.isShown)
    }
}
