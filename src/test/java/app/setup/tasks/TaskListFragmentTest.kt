/*
 * Opens MeFragment in TabContainerActivity after launch and log-in, taps the task entry and picks
 * the MPG row by its title in TaskListManager. Submitting 6.8 must move the progress from 0/4 to
 * 1/4 and store both the value and a finished-task entry on users record 2 in the backend.
 */
package app.setup.tasks

import android.view.View
import com.dralerex.truckloads.host.LogIn
import androidx.recyclerview.widget.RecyclerView
import app.session.TaskListManager
import app.profile2.MeFragment
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.SignIn
import com.dralerex.truckloads.view.common.TabContainerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The finish-setup list (from the Me page's task entry) shows X/Y; entering the truck MPG finishes that task on the account. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TaskListFragmentTest {
    private lateinit var backend: BackendServer
    /**
     * A fresh backend per test, pointed at before the launch loads the settings.
     */
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test fun finishesTheMpgTask() {
        // The splash loads the settings, whose novice_task_entrance shows the Me page's task entry
        LaunchApp.startApp(backend.url())
        LogIn.withPassword("sam@haul.test", "road5678")
        val app = RuntimeEnvironment.getApplication()
        // The Me page is opened on its own in TabContainerActivity, not through the tab bar.
        val activity = SignIn.open(TabContainerActivity::class.java, TabContainerActivity.createIntent(app, MeFragment::class.java, null))
        val entry = { activity.findViewById<View>(R.id.actions_include) }
        assertTrue("the Me page's task entry", LaunchApp.idleUntil { entry()?.isShown == true })
        entry()!!.performClick()
        val progress = { activity.findViewById<TextView>(R.id.percent_text)?.text?.toString() }
        // The fresh account starts with none of its four tasks done.
        assertTrue(LaunchApp.idleUntil { progress() == "0/4" })
        val rows = activity.findViewById<RecyclerView>(R.id.item_list_3)
        // The row position comes from TaskListManager's order, which the list adapter must share
        // for the tap to hit the MPG task.
        val mpgRow = TaskListManager.getTasks().indexOfFirst { it.title == "Add your truck MPG" }
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the row is
        // scrolled in first and then polled.
        rows.scrollToPosition(mpgRow)
        assertTrue(LaunchApp.idleUntil { rows.findViewHolderForAdapterPosition(mpgRow) != null })
        rows.findViewHolderForAdapterPosition(mpgRow)!!.itemView.performClick()

        assertTrue(LaunchApp.idleUntil { activity.findViewById<View>(R.id.mpg_field)?.isShown == true })
        activity.findViewById<EditText>(R.id.mpg_field).setText("6.8")
        // The view with id error is tapped to submit the entered value.
        activity.findViewById<View>(R.id.error).performClick()

        assertTrue("back on the list with one task done", LaunchApp.idleUntil { progress() == "1/4" })
        val sam = backend.store().find("users", 2)
        // A delta of 0.01 absorbs the double's representation of 6.8.
        assertEquals(6.8, sam.get("truck_mpg").asDouble, 0.01)
        // Polled because the report may land after the progress updates; key "7" must appear in
        // tasks_done.
        assertTrue("the finished task was reported", LaunchApp.idleUntil { sam.getAsJsonObject("tasks_done")?.has("7") == true })
    }
}
