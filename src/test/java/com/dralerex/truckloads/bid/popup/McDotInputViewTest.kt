package com.dralerex.truckloads.bid.popup

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.binding.McDotPopupBinding
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The MC/DOT number field's switch (McDotInputView, used only by the mc_dot_popup layout, which no
 * page opens) names the number the user can switch to: it starts on MC and offers DOT, then MC.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class McDotInputViewTest {
    @Test fun switchNamesTheOtherNumber() {
        val backend = BackendServer.start(0)
        try {
            val activity = LaunchApp.startApp(backend.url()).get() as FragmentActivity
            val switch = McDotPopupBinding.inflate(activity.layoutInflater, null, false).mcDotInput.findViewById<TextView>(R.id.count_text)
            assertEquals("Use DOT instead", switch.text.toString())
            switch.performClick()
            assertEquals("Use MC instead", switch.text.toString())
        } finally {
            backend.stop()
        }
    }
}
