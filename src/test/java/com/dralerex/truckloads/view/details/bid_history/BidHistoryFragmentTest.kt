/*
 * Logs in and places a bid of 1400 on load 1013 through TruckloadsApi. It then opens that load's
 * details and taps its bid_button link. The test waits for a resumed BidHistoryFragment whose
 * texts include the bid formatted as "1,400", then checks the page's captions.
 */
package com.dralerex.truckloads.view.details.bid_history

import android.view.View
import app.facility.TruckloadsApi
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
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

/** The bid history link on a biddable load's details lists the bids placed on it (tl/bids/history/{id}). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BidHistoryFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test fun listsTheBids() {
        LogIn.withPassword()
        var bid = false
        // The flag turns true only on a 200 response, and idleUntil drives the looper until that
        // callback runs.
        TruckloadsApi.bidOnShipment(1013, 1400, "", "bid:1013", "test").subscribe { bid = it.code == 200 }
        assertTrue(LaunchApp.idleUntil { bid })

        val activity = SearchHost.openLoad("1013")
        assertTrue("bid history link", LaunchApp.idleUntil { activity.findViewById<View>(R.id.bid_button)?.isShown == true })
        activity.findViewById<View>(R.id.bid_button).performClick()
        assertTrue("the bid is listed", LaunchApp.idleUntil {
            // The fragment must be resumed and its view present before its texts are read.
            LaunchApp.find(activity) { it is BidHistoryFragment && it.isResumed }?.view?.let { FleetHost.texts(it) }?.contains("1,400") == true
        })
        // The earlier wait already proved the fragment resumed, so this lookup needs no condition
        // beyond its type.
        val shown = FleetHost.texts(LaunchApp.find(activity) { it is BidHistoryFragment }!!.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Bid history", "Views", "Bids")))
    }
}
