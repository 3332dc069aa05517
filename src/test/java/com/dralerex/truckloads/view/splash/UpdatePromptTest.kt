/*
 * Drives the app against a local BackendServer and checks the two version gates the launch
 * applies. In the first test the launch finishes normally, and the tagged update dialog is read
 * from the activity's fragment manager. In the second, the backend's min_version setting is raised
 * before launch; the launcher must then start ForceUpdateActivity, which the test builds by hand
 * from that recorded intent. Both tests end by clicking the store button and reading the intent
 * that the application's shadow recorded.
 */
package com.dralerex.truckloads.view.splash

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.prefs.AppPrefs
import app.ui.onboarding.ShownStatus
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** When the server names a newer version, the update prompt follows the splash and its "Update" opens the store listing. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class UpdatePromptTest {
    /**
     * Port 0 lets the system choose a free port for each test instance; url() gives the address
     * the app is then pointed at.
     */
    private val backend = BackendServer.start(0)
    @After fun stop() { backend.stop() }

    @Test
    fun newerVersionIsOfferedAfterTheSplash() {
        AppPrefs.setTutorialState(ShownStatus.ALREADY_SHOWN) // a returning user: no onboarding
        // startApp returns a controller whose get() is the launched activity, cast to
        // FragmentActivity so its supportFragmentManager can be searched by tag.
        val launcher = LaunchApp.startApp(backend.url()).get() as FragmentActivity

        assertTrue("the splash finished", !LaunchApp.isFirstLaunch(launcher))
        // The cast throws if no fragment carries this tag, so the lookup itself fails the test
        // when the prompt is missing.
        val prompt = launcher.supportFragmentManager.findFragmentByTag("UpdatePromptingDialog") as DialogFragment
        val view = prompt.requireView()
        assertEquals("A new version is available.", view.findViewById<TextView>(R.id.tv_dialog_content).text.toString())
        assertEquals("Update", view.findViewById<TextView>(R.id.confirm).text.toString())
        view.findViewById<View>(R.id.confirm).performClick()
        // The store intent is read from the application's shadow, which records the activity start
        // that the click made.
        val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("market://details?id=com.dralerex.truckloads", store.data.toString())
    }

    /** Below the server's minimum version the splash gives way to the force-update screen, whose "Update" opens the store listing. */
    @Test
    fun olderThanTheMinimumIsBlocked() {
        // The setting has to be changed before startApp, because the launch reads it to choose the
        // force-update path.
        backend.store().settings.addProperty("min_version", 500) // the app is 2.7.4
        AppPrefs.setTutorialState(ShownStatus.ALREADY_SHOWN)
        val launcher = LaunchApp.startApp(backend.url()).get()
        // Robolectric does not open started activities itself, so at this point the force-update
        // screen exists only as this recorded intent.
        val forced = shadowOf(launcher).nextStartedActivity
        assertEquals(ForceUpdateActivity::class.java.name, forced.component!!.className)
        // Building ForceUpdateActivity from that same intent gives it whatever extras the launcher
        // put on it; setup() takes it through create, start and resume.
        val screen = Robolectric.buildActivity(ForceUpdateActivity::class.java, forced).setup().get()
        assertEquals("Please update the app to keep using it.", screen.findViewById<TextView>(R.id.force_update_content).text.toString())
        screen.findViewById<View>(R.id.bottom_button).performClick()
        val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("market://details?id=com.dralerex.truckloads", store.data.toString())
    }
}
