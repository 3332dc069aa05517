package com.dralerex.truckloads.view.tabs

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.binding.FourTextBinding3
import app.session.UserSession
import app.util.PrefUtils
import backend.BackendServer
import com.dralerex.truckloads.application.TruckloadsApplication
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The share-contact agreement (AgreementDialog) among the dialogs after launch (a class of its own: the app is launched once a JVM). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShareContactAgreementTest {
    private lateinit var backend: BackendServer
    @Before fun start() {
        backend = BackendServer.start(0); LaunchApp.pointAt(backend.url())
        TruckloadsApplication.logout(); LaunchApp.idleUntil { !UserSession.isLoggedIn() }
    }
    @After fun stop() { backend.stop() }

    /**
     * A user of the carrier network who has not shared their contact info gets, on a later
     * start, the share-contact agreement with the two texts of the settings'
     * post_truck_preference_agree_text; agreeing stores it on the account, as
     * the user's share-contact choice.
     */
    @Test fun shareContactAgreement() {
        val dana = backend.store().userByLogin("dana@fleet.test")
        dana.addProperty("tl_post_truck_agree", false)
        dana.getAsJsonObject("user_visible").apply {
            addProperty("tl_privacy_policy", true); addProperty("tl_carrier_network_h5", true); addProperty("tl_share_contact_info", false)
        }
        LogIn.withPassword()
        PrefUtils.putInt3("need_open_share_contact_info", 2) // as an earlier start left it (UserSession.updateShareContactFlag)
        val tabs = LaunchApp.startApp(backend.url()).get() as FragmentActivity
        val shown = { LaunchApp.find(tabs) { it.tag == "PostTruckUserPrivacyDialog" && (it as DialogFragment).dialog?.isShowing == true } as DialogFragment? }

        assertTrue("share-contact agreement", LaunchApp.idleUntil { shown() != null })
        val dialog = FourTextBinding3.bind(shown()!!.requireView())
        val texts = backend.store().settings.getAsJsonArray("post_truck_preference_agree_text")
        assertEquals(texts[1].asString, dialog.primaryText.text.toString())
        assertEquals(texts[0].asString, dialog.secondaryText.text.toString())
        dialog.title.performClick() // "I Agree"
        assertTrue(LaunchApp.idleUntil { dana["tl_post_truck_agree"].asBoolean })
        // the answer is the user's share-contact choice, so later starts do not ask again
        assertTrue(LaunchApp.idleUntil { UserSession.getCurrentUser()?.userVisible?.tlShareContactInfo == true })
    }
}
