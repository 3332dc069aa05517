package com.dralerex.truckloads.view.welcome

import android.widget.TextView
import app.prefs.AppPrefs
import app.session.RecentSearches
import app.ui.onboarding.ShownStatus
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.model.shipment.Equipment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * On first launch the splash hands over to the onboarding; leaving it as a guest makes Van the
 * home search's equipment, records the tutorial as shown and the search as a recent one, and the
 * New Search page shows Van.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OnboardingActivityTest {
    private val backend = BackendServer.start(0)
    @After fun stop() { backend.stop() }

    @Test
    fun guestStartsWithVan() {
        val launcher = LaunchApp.startApp(backend.url()).get()

        assertEquals(ShownStatus.ALREADY_SHOWN, AppPrefs.getTutorialState())
        assertEquals(listOf(Equipment.Van), AppPrefs.loadHomeFilter().equipmentList)
        assertEquals(listOf(Equipment.Van), RecentSearches.getFilters().single().equipmentList)
        assertEquals(Equipment.Van.toString(), launcher.findViewById<TextView>(R.id.equipment_text).text.toString())
    }
}
