package app.ads

import app.eventbus.EventBus
import backend.BackendServer
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * TLTabActivity starts the native-ad path (Appodeal, NativeAdManager with the backend's ad
 * strategy). No ad loads here, so none is handed to a list and a guest's app asks for more; an
 * ad-free member is never asked for ads.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NativeAdManagerTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0) }
    @After fun stop() { backend.stop() }

    class AdRequests {
        val counts = mutableListOf<Int>()
        fun onEventMainThread(event: NativeAdManager.CountEvent) { counts += event.count }
    }

    @Test fun asksForAdsExceptForAdFreeMembers() {
        val requests = AdRequests()
        EventBus.register(requests)
        LaunchApp.startApp(backend.url())
        assertEquals(listOf(2), requests.counts)
        assertNull(NativeAdManager.instance.pollAd())
        assertTrue(NativeAdManager.instance.resolveTodayStrategy()?.strategyId in setOf("s1", "s2"))

        // Dana's premium plan includes the ad-free feature
        LogIn.withPassword()
        requests.counts.clear()
        NativeAdManager.instance.ensureAds(2)
        LaunchApp.idleUntil(500) { false }
        assertEquals(emptyList<Int>(), requests.counts)
        assertNull(NativeAdManager.instance.pollAd())
    }
}
