/*
 * Launches the app against a local BackendServer and checks that the launcher asks
 * SetTitleActivity for a result. It builds that activity from the recorded intent, picks the
 * owner-operator radio button by its label and submits. It then waits for the title to appear in
 * PrefUtils, and checks the single job_titles record the backend stored, whose uuid must be the
 * app's device_id.
 */
package com.dralerex.truckloads.view.welcome

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import app.util.PrefUtils
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** After the splash a user without a job title gets the survey; a preset title is posted (tl/user/job) and kept. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SetTitleActivityTest {
    private val backend = BackendServer.start(0)
    @After fun stop() { backend.stop() }

    @Test
    fun postsThePickedTitle() {
        val launcher = LaunchApp.startApp(backend.url()).get()
        // The survey is started for a result, so it is read with nextStartedActivityForResult;
        // Robolectric does not open it.
        val survey = shadowOf(launcher).nextStartedActivityForResult
        assertEquals(SetTitleActivity::class.java.name, survey.intent.component?.className)

        val activity = Robolectric.buildActivity(SetTitleActivity::class.java, survey.intent).setup().get()
        val group = activity.findViewById<RadioGroup>(R.id.radiogroup)
        // Matching by label keeps the choice independent of the buttons' order in the group; first
        // throws if no button has that text.
        val ownerOperator = (0 until group.childCount).map { group.getChildAt(it) as RadioButton }
            .first { it.text == activity.getString(R.string.tracker_title_owner_operator) }
        ownerOperator.performClick()
        activity.findViewById<View>(R.id.startBtn).performClick()

        // Submitting closes the survey right away, before the title is known to be stored.
        assertTrue(activity.isFinishing)
        val title = activity.getString(R.string.tracker_title_owner_operator)
        // The title reaches the prefs only after the post completes, hence the wait.
        assertTrue("the title is kept once posted", LaunchApp.idleUntil { PrefUtils.getString4("user_title") == title })
        // single throws unless the backend holds exactly one job title, so a duplicate post also
        // fails the test.
        val saved = backend.store().all("job_titles").single()
        assertEquals(title, saved.get("title").asString)
        assertEquals(PrefUtils.getString4("device_id"), saved.get("uuid").asString)
    }
}
