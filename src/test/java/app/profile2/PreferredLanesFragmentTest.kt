/*
 * Checks that the preferred lanes page, opened from edit profile after launch, closes through its
 * toolbar back icon. Both steps use the companion helpers of ProfileInputFragment2Test, given the
 * lanes row id and a screenshot path. Native graphics mode is set for the whole class so the
 * screenshot is rendered.
 */
package app.profile2

import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File

/** From launch, Me -> edit profile -> "preferred lanes": the list page's back icon closes it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PreferredLanesFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test fun goesBack() {
        // website_field is the edit profile row that opens the lanes page.
        val tabs = ProfileInputFragment2Test.editProfile(backend.url(), R.id.website_field)
        ProfileInputFragment2Test.closesByBackIcon(tabs, PreferredLanesFragment::class.java, File("target/k3-lanes-back.png"))
    }
}
