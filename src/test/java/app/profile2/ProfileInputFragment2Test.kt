package app.profile2

import android.view.View
import android.widget.EditText
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.host.SignIn
import com.dralerex.truckloads.view.common.TabContainerActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** K2: edit profile (as the drawer opens it), change the first name; the backend stores it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProfileInputFragment2Test {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test fun changesTheFirstName() {
        LogIn.withPassword()
        val app = RuntimeEnvironment.getApplication()
        val activity = SignIn.open(TabContainerActivity::class.java, TabContainerActivity.createIntent(app, ProfileInputFragment2::class.java, ProfileInputFragment2.newInstance(false, "edit profile").arguments))
        assertTrue(LaunchApp.idleUntil { activity.findViewById<View>(R.id.price_field)?.isShown == true })
        activity.findViewById<View>(R.id.price_field).performClick()

        val input = { activity.findViewById<EditText>(R.id.subtitle_text_4) }
        assertTrue(LaunchApp.idleUntil { input()?.isShown == true })
        input().setText("Danielle")
        activity.findViewById<View>(R.id.note_text).performClick()

        assertTrue(LaunchApp.idleUntil { backend.store().find("users", 1).get("first_name").asString == "Danielle" })
        assertTrue(LaunchApp.idleUntil { input() == null || !input().isShown })
    }

    /** K3: edit profile -> "preferred lanes": the page's "+ Add preferred lane" opens the lane editor. */
    @Test fun opensTheLaneEditor() {
        LogIn.withPassword()
        val app = RuntimeEnvironment.getApplication()
        val activity = SignIn.open(TabContainerActivity::class.java, TabContainerActivity.createIntent(app, ProfileInputFragment2::class.java, ProfileInputFragment2.newInstance(false, "edit profile").arguments))
        assertTrue(LaunchApp.idleUntil { activity.findViewById<View>(R.id.website_field)?.isShown == true })
        activity.findViewById<View>(R.id.website_field).performClick()
        val add = { LaunchApp.find(activity) { it is PreferredLanesFragment && it.isResumed }?.view?.findViewById<View>(R.id.top_container) }
        assertTrue("the add button shows", LaunchApp.idleUntil { add()?.isShown == true && add()!!.height > 0 })
        add()!!.performClick()
        assertTrue("the lane editor opens", LaunchApp.idleUntil { LaunchApp.find(activity) { it is EquipmentAndPLaneEditFragment && it.isResumed } != null })
    }
}
