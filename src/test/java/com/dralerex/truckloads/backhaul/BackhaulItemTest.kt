/*
 * Tests the return-load counts on a load's details page. Each BackhaulItem in backhaul_container
 * shows a place label and, as its last text, a count, and tapping its row opens
 * ShipmentBoardFragment with the counted loads. Rows are read through FleetHost.texts, which lists
 * shown TextView texts depth-first, so it[1] and last() follow the row's layout order. The last
 * two tests insert loads with addReturnLoads before launch, then search from Chicago and open the
 * Chicago to Indianapolis card.
 */
package com.dralerex.truckloads.backhaul

import android.view.View
import android.view.ViewGroup
import app.board.ShipmentBoardFragment
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.geo.LocationAddress
import com.google.gson.JsonParser
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.SearchHost
import com.dralerex.truckloads.host.LogIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File

/**
 * A load's details count the return loads from its drop-off (tl/backhaul); the "anywhere" row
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
        // The details are bound once the pickup address names Dallas, load 1001's pickup.
        assertTrue("details", LaunchApp.idleUntil { activity.findViewById<android.widget.TextView>(R.id.pickup_address)?.text?.contains("Dallas") == true })
        // rightTab shows the backhaul rows.
        activity.findViewById<View>(R.id.rightTab).performClick()
        // The first row is the "anywhere" one; the safe casts give null until it is inflated.
        val anywhere = { (activity.findViewById<View>(R.id.backhaul_container) as? android.view.ViewGroup)?.getChildAt(0) as? BackhaulItem }
        assertTrue("backhaul counts", LaunchApp.idleUntil { anywhere()?.let { FleetHost.texts(it) }?.contains("1") == true })
        val row = anywhere()!!.findViewById<View>(R.id.llvlContainer)
        assertTrue("the row holds its texts, with a size to tap", row.height > 0 && FleetHost.texts(row).contains("→ Anywhere"))
        val count = anywhere()!!.findViewById<android.widget.TextView>(R.id.tv_item_numbers)
        // The count's right edge keeps at least 8dp from the row's right edge, 16 px at this
        // density.
        assertTrue("the count stands clear of the screen's edge", row.width - count.right >= 8 * row.resources.displayMetrics.density)
        row.performClick()

        // Looked up on each poll, since the board fragment is created only after the tap.
        val board = { LaunchApp.find(activity) { it is ShipmentBoardFragment && it.isResumed }?.view }
        assertTrue("the return load is listed", LaunchApp.idleUntil {
            board()?.let { FleetHost.texts(it) }?.let { it.contains("Atlanta, GA") && it.contains("Dallas, TX") } == true
        })
    }

    /**
     * From launch, a search out of Chicago and the Chicago to Indianapolis load (1008, dropped off at Indianapolis):
     * its six counts, for the drop-off day and the next, to anywhere, to IL and to Chicago (within 300 mi, as the
     * rows' search looks), over the loads added out of Indianapolis; 1008 itself picks up near Indianapolis that day.
     */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun countsTheReturnLoadsByDayAndPlace() {
        // Worked through: on the drop-off day Anywhere counts 3 (Chicago, Memphis and 1008
        // itself), IL 1 (Chicago) and Chicago 2 (Chicago and 1008, near Indianapolis, within 300
        // mi); on the next day Anywhere 4, IL 1 (Springfield) and Chicago 2 (Springfield and
        // Milwaukee), Memphis being too far.
        addReturnLoads(Triple(0, "Chicago, IL", "41.8781, -87.6298"), Triple(0, "Memphis, TN", "35.1495, -90.049"),
            Triple(1, "Springfield, IL", "39.7817, -89.6501"), Triple(1, "Milwaukee, WI", "43.0389, -87.9065"),
            Triple(1, "Memphis, TN", "35.1495, -90.049"), Triple(1, "Memphis, TN", "35.1495, -90.049"))
        LaunchApp.startApp(backend.url())
        LogIn.withPassword()
        SearchHost.setHomeSearch(pickup = LocationAddress(41.8781, -87.6298, "Chicago, IL", "Chicago", "IL", "60601", "US"))
        val details = SearchHost.openCard(SearchHost.search(), "Chicago, IL", "Indianapolis, IN").requireView()
        details.findViewById<View>(R.id.rightTab).performClick()
        val counts = { (details.findViewById<View>(R.id.backhaul_container) as ViewGroup).let { c ->
            (0 until c.childCount).mapNotNull { (c.getChildAt(it) as? BackhaulItem)?.let { row -> FleetHost.texts(row) } } } }
        // The message prints the rows' texts when the wait times out; the count is each row's last
        // text.
        assertTrue(counts().toString(), LaunchApp.idleUntil { counts().map { it.lastOrNull() } == listOf("3", "1", "2", "4", "1", "2") })
        // The first three rows carry the three place labels, checked through each row's second
        // text.
        assertEquals(listOf("→ Anywhere", "→ IL", "→ Chicago, IL"), counts().take(3).map { it[1] })
        LaunchApp.screenshot(details.findViewById(R.id.backhaul_container), File("target/screens/backhaul_counts.png"))
    }

    /** Adds loads out of Indianapolis (copies of 1014, ids from 1090) picked up [Triple.first] days after 1008's drop-off, to [Triple.second] at [Triple.third]. */
    private fun addReturnLoads(vararg loads: Triple<Int, String, String>) {
        // The first ten characters of date_local are the yyyy-MM-dd part, so only the day is kept.
        val dropOffDay = java.time.LocalDate.parse(backend.store().find("loads", 1008).getAsJsonObject("drop_off").get("date_local").asString.substring(0, 10))
        loads.toList().forEachIndexed { i, (plusDays, to, at) ->
            val load = backend.store().find("loads", 1014).deepCopy()
            load.addProperty("id", 1090 + i)
            // For example Triple(1, "Springfield, IL", ...) picks up the day after 1008's
            // drop-off, at 08:00.
            load.getAsJsonObject("pickup").addProperty("date_local", "${dropOffDay.plusDays(plusDays.toLong())}T08:00:00")
            // Both strings must hold exactly one ", " separator, or the destructuring fails.
            val (lat, lng) = at.split(", ")
            val (city, state) = to.split(", ")
            load.getAsJsonObject("drop_off").add("location", JsonParser.parseString("""{"lat": $lat, "lng": $lng}"""))
            load.getAsJsonObject("drop_off").add("address", JsonParser.parseString("""{"city": "$city", "state": "$state"}"""))
            backend.store().insert("loads", load)
        }
    }

    /** From launch, 1008's "→ IL" row (Chicago to Indianapolis) opens the board with the IL loads it counted. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun stateRowOpensItsLoads() {
        // Both loads drop off in IL on the drop-off day, so the IL row is expected to count 2.
        addReturnLoads(Triple(0, "Chicago, IL", "41.8781, -87.6298"), Triple(0, "Springfield, IL", "39.7817, -89.6501"))
        LaunchApp.startApp(backend.url())
        LogIn.withPassword()
        SearchHost.setHomeSearch(pickup = LocationAddress(41.8781, -87.6298, "Chicago, IL", "Chicago", "IL", "60601", "US"))
        val activity = SearchHost.search()
        val details = SearchHost.openCard(activity, "Chicago, IL", "Indianapolis, IN").requireView()
        details.findViewById<View>(R.id.rightTab).performClick()
        // Child 1 is the "→ IL" row, the second of the rows.
        val row = { (details.findViewById<View>(R.id.backhaul_container) as ViewGroup).getChildAt(1) as? BackhaulItem }
        assertTrue("IL counted", LaunchApp.idleUntil { row()?.let { FleetHost.texts(it) }?.let { it.contains("→ IL") && it.last() == "2" } == true })
        row()!!.findViewById<View>(R.id.llvlContainer).performClick()
        val board = { LaunchApp.find(activity) { it is ShipmentBoardFragment && it.isResumed }?.view }
        // Only the two inserted drop-offs are kept from the board's texts, and they are compared
        // sorted, since the board's order is not what is tested.
        val drops = { board()?.let { FleetHost.texts(it) }.orEmpty().filter { it == "Chicago, IL" || it == "Springfield, IL" } }
        assertTrue(drops().toString(), LaunchApp.idleUntil { drops().sorted() == listOf("Chicago, IL", "Springfield, IL") })
        LaunchApp.screenshot(board()!!, File("target/screens/backhaul-state-board.png"))
    }
}
