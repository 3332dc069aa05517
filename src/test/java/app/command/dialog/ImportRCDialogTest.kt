package app.command.dialog

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.loads2.LoadResult
import app.loads2.LoadViewModel3
import backend.BackendServer
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.model.command.CommandBrokerRC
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
import org.robolectric.annotation.LooperMode
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ImportRCDialogTest {
    private lateinit var backend: BackendServer

    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }

    @After fun stop() { backend.stop() }

    /**
     * The page that would host the import: no screen opens ImportRCDialog or implements its
     * Parent in the present code, so this one stands where that page would be. It picks the
     * broker in the dialog, then has the rate confirmation read, as LoadViewModel3 does.
     */
    class ImportHost : Fragment(), ImportRCDialog.Parent {
        var broker: CommandBrokerRC? = null
        override fun onBrokerSelected(broker: CommandBrokerRC) { this.broker = broker }
    }

    /** M5: the broker picked in the import dialog and a rate confirmation PDF give the load's fields. */
    @Test fun readsTheLoadFromARateConfirmation() {
        LogIn.withPassword()
        val activity = FleetHost.open(ImportHost::class.java)
        val host = LaunchApp.find(activity) { it is ImportHost } as ImportHost
        host.showBrokerPickerDialog()
        LaunchApp.idleUntil { rowOf(activity, "Lone Star Logistics") != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        rowOf(activity, "Lone Star Logistics")!!.performClick()
        assertTrue("the broker is picked", LaunchApp.idleUntil { host.broker != null })
        assertEquals(901L, host.broker!!.id)

        val pdf = File(RuntimeEnvironment.getApplication().cacheDir, "rc.pdf")
        pdf.writeText("%PDF-1.4\nBT (Rate Confirmation) Tj (Load # RC7781) Tj (Pickup: Dallas, TX) Tj (Delivery: Atlanta, GA) Tj " +
            "(Weight: 40,000 lbs) Tj (Total rate: $2,150.00) Tj ET\n%%EOF\n")
        val viewModel = ViewModelProvider(host).get(LoadViewModel3::class.java)
        viewModel.analyzeRCToCommandLoad(pdf, pdf.name, host.broker!!.id!!, "pdf")
        LaunchApp.idleUntil { viewModel.analysisState.value != null }
        val result: LoadResult = viewModel.analysisState.value!!
        assertTrue("read: " + result.error, result.success)
        assertEquals("RC7781", result.load?.reference)
        assertEquals(2150f, result.load?.price)
        assertEquals("Dallas", result.load?.pickup?.location?.city)
        assertEquals("Atlanta", result.load?.delivery?.location?.city)
    }

    /** A shown row (a RecyclerView's child) of any window that shows [text]. */
    private fun rowOf(activity: androidx.fragment.app.FragmentActivity, text: String): View? {
        fun walk(v: View): View? {
            if (v.parent is RecyclerView && v.isShown && FleetHost.texts(v).contains(text)) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))?.let { return it }
            return null
        }
        val dialog = LaunchApp.find(activity) { it is ImportRCDialog } as ImportRCDialog?
        return dialog?.dialog?.window?.decorView?.let { walk(it) }
    }
}
