package app.assigndriver

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.command.dialog.DocumentTypeSelectDialog
import app.command.dialog.DriverActivityDialog
import app.command.dialog.DriverDocumentsFilterDialog
import app.command.dialog.DriverLoadHistoryFilterDialog
import app.drawer.DriversTabFragment
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.view.command.custom.CommandSelectionField
import com.dralerex.truckloads.view.common.TerminalActivity
import com.google.android.material.tabs.TabLayout
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DriverDetailFragment3Test {
    private lateinit var backend: BackendServer

    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }

    @After fun stop() { backend.stop() }

    /**
     * A driver list row opens the driver's detail tabs; the overview shows Lee Park's current
     * load and hours of service, Load History his loads and Profile his details with captions.
     */
    @Test fun showsTheDriversCurrentLoadAndHours() {
        LogIn.withPassword()
        val activity = FleetHost.open(DriversTabFragment::class.java)
        LaunchApp.idleUntil { rowOf(activity.window.decorView, "Lee Park") != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        rowOf(activity.window.decorView, "Lee Park")!!.performClick()
        val shown = LaunchApp.idleUntil {
            val shown = FleetHost.texts(activity.window.decorView).joinToString("|")
            listOf("Current load #L000001", "1200 Commerce St, Dallas, TX", "Terminal: Dallas Yard", "Drive Remaining", "08:30", "Driving").all { shown.contains(it) }
        }
        assertTrue("the overview shows the current load and hours: " + FleetHost.texts(activity.window.decorView), shown)

        // the hours of service have their caption, and their edit button opens the hours editor
        assertTrue(FleetHost.texts(activity.window.decorView).contains("Hours of service"))
        val edit = activity.findViewById<View>(R.id.icon_21)
        assertTrue("edit hours shows", edit.isShown && edit.height > 0)
        edit.performClick()
        assertTrue(LaunchApp.idleUntil { LaunchApp.find(activity) { it is app.command.dialog.HosDialog && it.dialog?.isShowing == true } != null })
        (LaunchApp.find(activity) { it is app.command.dialog.HosDialog } as androidx.fragment.app.DialogFragment).dismiss()

        // Load History lists the driver's load on the page; Profile puts its captions beside the values
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        tabs.getTabAt(1)!!.select()
        val history = { LaunchApp.find(activity) { it is LoadHistoryFragment }?.view?.findViewById<View>(R.id.loads) }
        assertTrue("the load L000001 is listed", LaunchApp.idleUntil { history()?.isShown == true && FleetHost.texts(history()!!).contains("Atlanta, GA") })
        assertTrue("its row shows", history()!!.height > 0)
        tabs.getTabAt(2)!!.select()
        val zip = { activity.findViewById<TextView>(R.id.txtNote) }
        assertTrue(LaunchApp.idleUntil { zip()?.text.toString() == "75201" })
        val caption = (zip().parent as ViewGroup).getChildAt(0) as TextView
        assertEquals("Zip code", caption.text.toString())
        assertTrue("caption beside its value", caption.isShown && caption.top == zip().top && caption.right <= zip().left)
    }

    /**
     * The overview shows Lee Park's last day of activity and offers "show all" for the rest; it
     * opens the activity dialog, which lists the earlier day too, and its close closes it.
     */
    @Test fun showsAllOfTheDriversActivity() {
        val activity = showAllOfLeeParksActivity()
        val dialog = { (LaunchApp.find(activity) { it is DriverActivityDialog } as DriverActivityDialog?)?.dialog?.takeIf { it.isShowing } }
        assertTrue("both days", LaunchApp.idleUntil { dialog()?.findViewById<RecyclerView>(R.id.list_driver_activity)?.let { it.isShown && it.childCount == 2 } == true })
        val close = dialog()!!.findViewById<View>(R.id.close)
        assertTrue(close.width > 0 && close.height > 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        close.performClick()
        assertTrue("closed", LaunchApp.idleUntil { dialog() == null })
    }

    /** Logs in, opens Lee Park's detail page from the drivers tab and taps its activity's "show all". */
    private fun showAllOfLeeParksActivity(controller: ActivityController<TerminalActivity> = openLeePark()): FragmentActivity {
        val activity = controller.get()
        val showAll = { activity.findViewById<View>(R.id.footer_text_8) }
        assertTrue(LaunchApp.idleUntil { showAll()?.isShown == true })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        showAll().performClick()
        return activity
    }

    /** Logs in, opens the drivers tab and taps Lee Park's row. */
    private fun openLeePark(): ActivityController<TerminalActivity> {
        LogIn.withPassword()
        val controller = Robolectric.buildActivity(TerminalActivity::class.java, TerminalActivity.createIntent(RuntimeEnvironment.getApplication(), DriversTabFragment::class.java, null)).setup()
        val activity = controller.get()
        assertTrue(LaunchApp.idleUntil { rowOf(activity.window.decorView, "Lee Park") != null })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        rowOf(activity.window.decorView, "Lee Park")!!.performClick()
        return controller
    }

    /** Sends the app to the background and brings it back: the driver tabs re-add their pages, and the pages' dialogs, from saved state. */
    private fun backgroundAndBack(controller: ActivityController<TerminalActivity>) {
        controller.pause().stop()
        controller.restart()
        controller.resume()
    }

    /** Lee Park's activity dialog, the app sent to the background and back: the dialog shows again with both days. */
    @Test fun keepsTheActivityDialogAfterTheBackground() {
        val controller = openLeePark()
        val activity = showAllOfLeeParksActivity(controller)
        val dialog = { (LaunchApp.find(activity) { it is DriverActivityDialog } as DriverActivityDialog?)?.dialog?.takeIf { it.isShowing } }
        assertTrue(LaunchApp.idleUntil { dialog() != null })
        backgroundAndBack(controller)
        assertTrue("both days", LaunchApp.idleUntil { dialog()?.findViewById<RecyclerView>(R.id.list_driver_activity)?.let { it.isShown && it.childCount == 2 } == true })
    }

    /** The activity dialog closed before its list arrives: the late reply no longer reaches the closed dialog's views. */
    @Test fun closesTheActivityDialogBeforeItsListArrives() {
        val errors = ArrayList<Throwable>()
        val appHandler = RxJavaPlugins.getErrorHandler()
        RxJavaPlugins.setErrorHandler { errors.add(it); appHandler?.accept(it) }
        val activity = showAllOfLeeParksActivity()
        // the dialog opens and closes before the looper runs again, so its reply lands after the close
        val dialogs = LaunchApp.find(activity) { it is DriverDetailFragment2 }!!.childFragmentManager
        dialogs.executePendingTransactions()
        val dialog = { (LaunchApp.find(activity) { it is DriverActivityDialog } as DriverActivityDialog?)?.dialog?.takeIf { it.isShowing } }
        dialog()!!.findViewById<View>(R.id.close).performClick()
        dialogs.executePendingTransactions()
        assertTrue("closed", dialog() == null)
        LaunchApp.idleUntil(2_000) { false }
        assertTrue(errors.toString(), errors.isEmpty())
    }

    /** From launch: More -> Drivers -> Lee Park -> Load History -> the filter icon: the filter's header carries its title. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun titlesTheLoadHistoryFilter() {
        val activity = FleetHost.openFromMore(backend.url(), "Drivers")
        assertTrue(LaunchApp.idleUntil { rowOf(activity.window.decorView, "Lee Park") != null })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        rowOf(activity.window.decorView, "Lee Park")!!.performClick()
        val tabs = { LaunchApp.find(activity) { it is DriverDetailTabsFragment }?.view?.findViewById<TabLayout>(R.id.tabs) }
        assertTrue(LaunchApp.idleUntil { tabs()?.isShown == true })
        tabs()!!.getTabAt(1)!!.select()
        val icon = { LaunchApp.find(activity) { it is LoadHistoryFragment }?.view?.findViewById<View>(R.id.driver_load_filter) }
        assertTrue(LaunchApp.idleUntil { icon()?.isShown == true })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        icon()!!.performClick()
        val dialog = { (LaunchApp.find(activity) { it is DriverLoadHistoryFilterDialog } as DriverLoadHistoryFilterDialog?)?.dialog?.takeIf { it.isShowing }?.window?.decorView }
        assertTrue(LaunchApp.idleUntil { dialog() != null })
        LaunchApp.idleUntil(1_000) { false }
        LaunchApp.screenshot(dialog()!!, java.io.File("target/screens/load_history_filter.png"))
        assertTrue("the header names the filter", FleetHost.texts(dialog()!!).contains("Filter load history"))
    }

    /** Drivers -> Lee Park -> Documents -> the filter icon -> Document Type, the app sent to the background and back: the filter and its document types show again. */
    @Test fun keepsTheDocumentsFilterAfterTheBackground() {
        val controller = openLeePark()
        val activity = controller.get()
        val tabs = { LaunchApp.find(activity) { it is DriverDetailTabsFragment }?.view?.findViewById<TabLayout>(R.id.tabs) }
        assertTrue(LaunchApp.idleUntil { tabs()?.isShown == true })
        tabs()!!.getTabAt(4)!!.select()
        assertTrue(LaunchApp.idleUntil { FleetHost.rowOf(activity.window.decorView, "BOL L000001.pdf") != null })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        LaunchApp.find(activity) { it is DocumentsFragment }!!.view!!.findViewById<View>(R.id.badge_4).performClick()
        val filter = { (LaunchApp.find(activity) { it is DriverDocumentsFilterDialog } as DriverDocumentsFilterDialog?)?.dialog?.takeIf { it.isShowing }?.window?.decorView }
        assertTrue(LaunchApp.idleUntil { filter() != null })
        filter()!!.findViewById<CommandSelectionField>(R.id.document_type).body.performClick()
        val types = { (LaunchApp.find(activity) { it is DocumentTypeSelectDialog } as DocumentTypeSelectDialog?)?.dialog?.takeIf { it.isShowing }?.window?.decorView }
        assertTrue(LaunchApp.idleUntil { types() != null })
        backgroundAndBack(controller)
        assertTrue("the filter shows again", LaunchApp.idleUntil { filter() != null })
        assertTrue("its document types are offered again", LaunchApp.idleUntil { types()?.let { FleetHost.rowOf(it, "POD") } != null })
    }

    private fun rowOf(v: View, name: String): View? {
        if (v.id == R.id.layoutContainer && v.isShown && FleetHost.texts(v).contains(name)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) rowOf(v.getChildAt(i), name)?.let { return it }
        return null
    }
}
