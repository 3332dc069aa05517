package app.tools

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.ScrollView
import androidx.recyclerview.widget.RecyclerView
import app.command.dialog.SingleChoiceDialog
import android.widget.TextView
import app.prefs.AppPrefs
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.host.SearchHost
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Pickup
import com.github.mikephil.charting.charts.LineChart
import com.google.gson.JsonParser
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.time.LocalDate

/** The premium user opens Tools "Rate Check" on the lane of the last search (Dallas to Atlanta, van) and sees its average $/mile. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RateCheckFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test
    fun showsTheLaneRate() {
        LogIn.withPassword()
        ToolsHost.setHomeLane()

        val activity = ToolsHost.openInTab(ToolsFragment::class.java)
        ToolsHost.clickTile(activity, "Rate\nCheck")

        assertTrue("the lane's average rate is shown", LaunchApp.idleUntil {
            activity.findViewById<TextView>(R.id.rate_text)?.let { it.isShown && Regex("\\d+\\.\\d\\d").matches(it.text) } == true
        })
    }

    /**
     * An Ultimate member's trends on that lane: the week and the month each compare with the rate
     * that many days back, and the "1 Month" chart draws the month's five rates, not the year-old one.
     */
    @Test
    fun trendsStepBackByDays() {
        backend.store().find("lane_rates", 51).getAsJsonArray("history")
            .add(JsonParser.parseString("""{"date": "${LocalDate.now().minusDays(366)}", "rate": 1.95}"""))
        val activity = openAsUltimate()
        val shown = { id: Int -> activity.findViewById<TextView>(id)?.text.toString() }
        assertTrue("the trends are shown", LaunchApp.idleUntil { Regex("-?\\d+\\.\\d%").matches(shown(R.id.wow_ratio)) })
        // the lane's last rate 2.52: a week back 2.44 (six days before), a month back 2.31 (the first, 27 days before)
        assertEquals("$ 0.08 3.3%", shown(R.id.wow_text) + " " + shown(R.id.wow_ratio))
        assertEquals("$ 0.21 9.1%", shown(R.id.mom_text) + " " + shown(R.id.mom_ratio))
        fun chart(v: View): LineChart? = v as? LineChart ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { chart(g.getChildAt(it)) } }
        assertEquals("1 Month", shown(R.id.tab_title_2))
        assertEquals("five points, 0..4", 4f, chart(activity.window.decorView)!!.xAxis.axisMaximum)
    }

    /** On a lane with no rates (Chicago to Phoenix, reefer) that member's trend cards read "$ --", no change to give. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun noRatesNoChange() {
        val activity = openAsUltimate {
            SearchHost.setHomeSearch(Equipment.Reefer, LocationAddress(33.4484, -112.074, "Phoenix, AZ", "Phoenix", "AZ", "85004", "US"))
            AppPrefs.setHomeFilter(AppPrefs.loadHomeFilter().apply { customPickupLocation = LocationAddress(41.8781, -87.6298, "Chicago, IL", "Chicago", "IL", "60602", "US") })
        }
        val shown = { id: Int -> activity.findViewById<TextView>(id)?.text.toString() }
        assertTrue("the trends are shown", LaunchApp.idleUntil { Regex("(--|-?\\d+\\.\\d)%").matches(shown(R.id.wow_ratio)) })
        LaunchApp.screenshot(activity.window.decorView, java.io.File("target/screens/rate-no-rates.png"))
        assertEquals("$ -- --% $ -- --% $ -- --%", listOf(R.id.wow_text, R.id.wow_ratio, R.id.mom_text, R.id.mom_ratio, R.id.yoy_text, R.id.yoy_ratio).joinToString(" ") { shown(it) })
    }

    /** With no lane yet (no location fix, drop-off anywhere), the user picks the pickup, then the drop-off by City/Zip: the lane's rate shows. */
    @Test
    fun picksTheLane() {
        LogIn.withPassword()
        AppPrefs.setHomeFilter(AppPrefs.loadHomeFilter().apply { pickupType = Pickup.MyLocation; dropOffType = Dropoff.Anywhere })
        val activity = ToolsHost.openInTab(ToolsFragment::class.java)
        ToolsHost.clickTile(activity, "Rate\nCheck")
        assertTrue(LaunchApp.idleUntil { activity.findViewById<View>(R.id.left_label)?.isShown == true })
        activity.findViewById<View>(R.id.left_label).performClick()
        pick(activity, R.id.et_fragment_address_picker_search, "Dalla")
        assertTrue(LaunchApp.idleUntil { activity.findViewById<TextView>(R.id.left_label)?.text.toString() == "Dallas, TX" })
        activity.findViewById<View>(R.id.name_2).performClick()

        // the drop-off popup's City/Zip opens the city picker (CityZipPickerFragment)
        var cityZip: View? = null
        assertTrue(LaunchApp.idleUntil {
            cityZip = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView?.let { ToolsHost.textView(it) { t -> t.text.toString() == "City/Zip" } }
            cityZip != null
        })
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<ListView>(R.id.list)
        while (cityZip!!.parent != popup) cityZip = cityZip!!.parent as View
        popup.performItemClick(cityZip, popup.indexOfChild(cityZip), 0)
        pick(activity, R.id.edittext, "Atlan")

        assertTrue("the lane's average rate is shown", LaunchApp.idleUntil {
            activity.findViewById<TextView>(R.id.rate_text)?.let { it.isShown && Regex("\\d+\\.\\d\\d").matches(it.text) } == true
        })
        assertEquals("Atlanta, GA", activity.findViewById<TextView>(R.id.name_2).text.toString())
        assertEquals("the pickup stays", "Dallas, TX", activity.findViewById<TextView>(R.id.left_label).text.toString())
    }

    /**
     * That member's range dialog reads (dark words beside their check icons) and takes a choice; the
     * List view then lists every rate of the lane in the page, the list itself not scrolling.
     */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun picksARangeAndListsEveryRate() {
        val activity = openAsUltimate()
        assertTrue(LaunchApp.idleUntil { Regex("-?\\d+\\.\\d%").matches(activity.findViewById<TextView>(R.id.wow_ratio)?.text.toString()) })
        activity.findViewById<View>(R.id.tab_container).performClick()
        val dialog = { (LaunchApp.find(activity) { it is SingleChoiceDialog } as SingleChoiceDialog?)?.dialog?.takeIf { it.isShowing }?.window?.decorView }
        assertTrue(LaunchApp.idleUntil { dialog() != null })
        LaunchApp.idleUntil(1_000) { false }
        LaunchApp.screenshot(dialog()!!, java.io.File("target/screens/rate-range.png"))
        val rows = dialog()!!.findViewById<RecyclerView>(R.id.item_list_3)
        assertEquals(3, rows.childCount)
        for (i in 0 until rows.childCount) {
            val icon = rows.getChildAt(i).findViewById<View>(R.id.header_icon)
            val word = rows.getChildAt(i).findViewById<TextView>(R.id.title)
            assertTrue("${word.text} beside its icon", word.left >= icon.right && word.top < icon.bottom)
            assertTrue("${word.text} dark on the white sheet", android.graphics.Color.luminance(word.currentTextColor) < 0.3f)
        }
        rows.getChildAt(1).performClick()
        assertTrue(LaunchApp.idleUntil { activity.findViewById<TextView>(R.id.tab_title_2).text.toString() == "3 Months" })

        activity.findViewById<View>(R.id.info_text_3).performClick()
        LaunchApp.idleUntil(1_000) { false }
        val list = activity.findViewById<View>(R.id.tab_content_2).findViewById<RecyclerView>(R.id.list)
        assertEquals("the lane's five rates are all laid out", 5, list.childCount)
        assertTrue("the last one too", ToolsHost.textView(list.getChildAt(4)) { it.text.toString() == "$ 2.52" } != null)
        assertTrue("the list does not scroll by itself", !list.canScrollVertically(1) && !list.canScrollVertically(-1))
        activity.findViewById<ScrollView>(R.id.scroll_view_4).fullScroll(View.FOCUS_DOWN)
        LaunchApp.idleUntil(1_000) { false }
        LaunchApp.screenshot(activity.window.decorView, java.io.File("target/screens/rate-list.png"))
    }

    /** Types [query] into the open address picker's field [field] and taps the first place it predicts. */
    /**
     * Logs in the seeded user holding the Ultimate plan (the historical trend is an Ultimate feature), sets the
     * last search's lane with [lane] and taps Tools "Rate Check"; returns the tab activity.
     */
    private fun openAsUltimate(lane: () -> Unit = { ToolsHost.setHomeLane() }): androidx.fragment.app.FragmentActivity {
        backend.store().find("users", 1).getAsJsonObject("premium_info").addProperty("memberPlan", "NewProfessional")
        LogIn.withPassword()
        lane()
        val activity = ToolsHost.openInTab(ToolsFragment::class.java)
        ToolsHost.clickTile(activity, "Rate\nCheck")
        return activity
    }

    private fun pick(activity: android.app.Activity, field: Int, query: String) {
        assertTrue(LaunchApp.idleUntil { activity.findViewById<EditText>(field)?.isShown == true })
        activity.findViewById<EditText>(field).setText(query)
        val predictions = { activity.findViewById<ListView>(R.id.listView) }
        assertTrue("a place is predicted", LaunchApp.idleUntil { predictions()?.isShown == true && predictions().childCount > 0 })
        predictions().performItemClick(predictions().getChildAt(0), 0, 0)
    }
}
