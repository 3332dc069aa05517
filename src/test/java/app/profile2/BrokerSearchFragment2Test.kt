/*
 * Drives the block-broker search screen against a local backend: the test searches for one broker,
 * taps the button on its row, and checks both the stored block record and that the page finishes.
 * The helper find opens a fresh activity each time and waits until the broker's row carries the
 * expected button label, so the second search only passes once the results reflect the block.
 * blocked reads the backend store directly, and the assertions rely on it rather than on the UI.
 */
package app.profile2

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.broker.dialog.ConfirmUnblockDialog
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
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

/** The user finds a broker by name and blocks it (its loads are hidden), then unblocks it after confirming. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BrokerSearchFragment2Test {
    private lateinit var backend: BackendServer
    /**
     * Each test gets its own backend on a free port (0) and points the app at it before anything
     * loads; stop shuts it down so stored rows don't carry over between tests.
     */
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    /**
     * True only if some row in blocked_brokers has broker_id 31, the broker that the search finds
     * by name.
     */
    private fun blocked() = backend.store().all("blocked_brokers").any { it.get("broker_id").asLong == 31L }

    /** Opens the block-broker search, types [name] and returns the activity and the row's block/unblock button. */
    private fun find(name: String, label: String): Pair<TerminalActivity, TextView> {
        val intent = TerminalActivity.createIntent(RuntimeEnvironment.getApplication(), BrokerSearchFragment2::class.java, null)
        val activity = Robolectric.buildActivity(TerminalActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.search_input).setText(name)
        val list = activity.findViewById<RecyclerView>(R.id.result_list)
        lateinit var button: TextView
        // Polls until a shown row is titled with the broker's name and its button reads label;
        // only then is button assigned, so a timeout fails here rather than at a later lateinit
        // access.
        assertTrue("the broker is found with $label", LaunchApp.idleUntil {
            val row = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.label_two_5)?.text == "Lone Star Logistics" }
            row?.findViewById<TextView>(R.id.broker_unblock)?.takeIf { it.text == label }?.also { button = it } != null
        })
        return activity to button
    }

    @Test fun blocksAndUnblocksABroker() {
        LogIn.withPassword()
        val (first, block) = find("Lone Star", "Block")
        block.performClick()
        // Blocking closes the search page, so a second search is opened to unblock.
        assertTrue("blocked, and the page closes", LaunchApp.idleUntil { blocked() && first.isFinishing })

        val (second, unblock) = find("Lone Star", "Unblock")
        unblock.performClick()
        // Looked up afresh on each call because the dialog fragment is only added after the tap.
        val confirm = { LaunchApp.find(second) { it is ConfirmUnblockDialog } as DialogFragment? }
        assertTrue(LaunchApp.idleUntil { confirm()?.dialog?.isShowing == true })
        // The dialog's extra view must read Unblock before it is tapped; the block is expected to
        // be removed only after this confirmation.
        confirm()!!.dialog!!.findViewById<TextView>(R.id.extra).let { assertTrue(it.text == "Unblock"); it.performClick() }
        assertTrue("unblocked", LaunchApp.idleUntil { !blocked() && second.isFinishing })
    }
}
