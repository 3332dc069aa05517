package com.dralerex.truckloads.backhaul

import android.view.View
import app.board.ShipmentBoardFragment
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

/**
 * C9: a load's details count the return loads from its drop-off (tl/backhaul); the "anywhere" row
 * opens the board with them: Atlanta to Dallas after Dallas to Atlanta.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BackhaulItemTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test fun opensTheReturnLoads() {
        LogIn.withPassword()
        val activity = SearchHost.openLoad("1001")
        assertTrue("details", LaunchApp.idleUntil { activity.findViewById<android.widget.TextView>(R.id.pickup_address)?.text?.contains("Dallas") == true })
        activity.findViewById<View>(R.id.rightTab).performClick()
        val anywhere = { (activity.findViewById<View>(R.id.backhaul_container) as? android.view.ViewGroup)?.getChildAt(0) as? BackhaulItem }
        assertTrue("backhaul counts", LaunchApp.idleUntil { anywhere()?.let { FleetHost.texts(it) }?.contains("1") == true })
        val row = anywhere()!!.findViewById<View>(R.id.llvlContainer)
        assertTrue("the row holds its texts, with a size to tap", row.height > 0 && FleetHost.texts(row).contains("→ Anywhere"))
        val count = anywhere()!!.findViewById<android.widget.TextView>(R.id.tv_item_numbers)
        assertTrue("the count stands clear of the screen's edge", row.width - count.right >= 8 * row.resources.displayMetrics.density)
        row.performClick()

        val board = { LaunchApp.find(activity) { it is ShipmentBoardFragment && it.isResumed }?.view }
        assertTrue("the return load is listed", LaunchApp.idleUntil {
            board()?.let { FleetHost.texts(it) }?.let { it.contains("Atlanta, GA") && it.contains("Dallas, TX") } == true
        })
    }
}
