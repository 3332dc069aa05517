package app.assigndriver

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PayTermsFragmentTest {
    private lateinit var backend: BackendServer

    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }

    @After fun stop() { backend.stop() }

    /** M7: driver detail tab 3 lists Lee Park's pay terms; deleting the "ELD lease" deduction removes it. */
    @Test fun deletesAScheduledDeduction() {
        LogIn.withPassword()
        val activity = FleetHost.open(DriverDetailFragment3.newInstance(201))
        LaunchApp.idleUntil { activity.findViewById<TabLayout>(R.id.tabs)?.tabCount == 5 }
        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(3)!!.select()
        assertTrue("the deduction is listed", LaunchApp.idleUntil { rowOf(activity.window.decorView, "ELD lease") != null })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        rowOf(activity.window.decorView, "ELD lease")!!.findViewById<View>(R.id.icon_9).performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        LaunchApp.idleUntil { app.latestPopupWindow?.isShowing == true }
        app.latestPopupWindow.contentView.findViewById<View>(R.id.arrow_icon).performClick()
        LaunchApp.idleUntil { backend.store().find("pay_schedules", 712) == null && rowOf(activity.window.decorView, "ELD lease") == null }
        assertTrue("deleted on the server", backend.store().find("pay_schedules", 712) == null)
        assertFalse("gone from the list", rowOf(activity.window.decorView, "ELD lease") != null)
        assertTrue("the pay schedule stays", rowOf(activity.window.decorView, "Weekly settlement") != null)
    }

    /** The innermost list row (a RecyclerView's child; the pager's pages are rows too) that shows [text]. */
    private fun rowOf(v: View, text: String): View? {
        if (v is ViewGroup) for (i in 0 until v.childCount) rowOf(v.getChildAt(i), text)?.let { return it }
        return if (v.parent is RecyclerView && v.isShown && FleetHost.texts(v).contains(text)) v else null
    }
}
