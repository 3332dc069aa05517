/*
 * Runs one logged-in launch against a local BackendServer and walks two post-launch flows in
 * order. Before each test the app is pointed at a fresh backend and any earlier session is logged
 * out. Before logging in, the test edits the seeded user's user_visible and inserts a posted
 * truck. It then follows the privacy dialogs by tag and injects a push through
 * PushMessagingService. Next it redelivers the notification's intent to the running activity.
 * Finally it reads back the same JSON objects from the store, which the backend updates as the
 * app's calls arrive.
 */
package com.dralerex.truckloads.view.tabs

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.push.PushMessagingService
import app.session.UserSession
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.application.TruckloadsApplication
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * A logged-in user who has not agreed to the privacy policy (the backend's user_visible) gets
 * the privacy notice after launch, whose "Review" opens the policy; agreeing stores it. A tapped
 * post_truck_expire push then shows the expiry dialog, whose "Renew" renews the expired posted
 * truck through the account status call (/tl/post-truck/handle/expire).
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PostLaunchDialogsTest {
    private lateinit var backend: BackendServer
    @Before fun start() {
        backend = BackendServer.start(0); LaunchApp.pointAt(backend.url())
        // Waiting until UserSession reports no login keeps a session left over from an earlier
        // test out of this launch.
        TruckloadsApplication.logout(); LaunchApp.idleUntil { !UserSession.isLoggedIn() }
    }
    @After fun stop() { backend.stop() }

    @Test fun privacyNoticeThenPostTruckExpiry() {
        val dana = backend.store().userByLogin("dana@fleet.test")
        // With tl_privacy_policy false the launch shows the privacy notice; the same field is read
        // back as true after agreeing.
        dana.getAsJsonObject("user_visible").addProperty("tl_privacy_policy", false)
        // insert returns the stored object itself, so its recurring dates can be polled later to
        // see the renewal.
        val truck = backend.store().insert("trucks", JsonParser.parseString(
            """{"user_id": 1, "equipment": "Van", "recurring": {"type": "fix_date", "dates": ["01/05/2026", "01/07/2026"]}}""").asJsonObject)
        LogIn.withPassword()
        // The controller is kept, not just its activity, because newIntent later has to deliver
        // the notification's intent to this same activity.
        val controller = LaunchApp.startApp(backend.url())
        val tabs = controller.get() as FragmentActivity
        // A tag matches only while its dialog is showing, so the lookup returns null both before a
        // dialog opens and after it is dismissed.
        val shown = { tag: String -> LaunchApp.find(tabs) { it.tag == tag && (it as DialogFragment).dialog?.isShowing == true } as DialogFragment? }

        assertTrue("privacy notice", LaunchApp.idleUntil { shown("PrivacyPolicyNoticeDialog") != null })
        (shown("PrivacyPolicyNoticeDialog")!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue("privacy policy", LaunchApp.idleUntil { shown("PrivacyPolicyUpdateDialog") != null })
        shown("PrivacyPolicyUpdateDialog")!!.dialog!!.findViewById<View>(R.id.first_2).performClick() // "Agree"
        // Waiting for the update dialog to close before reading the store gives the agree call
        // time to reach the backend.
        assertTrue(LaunchApp.idleUntil { shown("PrivacyPolicyUpdateDialog") == null })
        assertTrue(dana.getAsJsonObject("user_visible")["tl_privacy_policy"].asBoolean)

        // The service is created through Robolectric and handed a built RemoteMessage, so
        // onMessageReceived runs as it would for a delivered FCM message; the data field's JSON
        // carries the post_truck_expire type.
        Robolectric.buildService(PushMessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("1234@fcm.googleapis.com").addData("title", "Your trucks expired")
                .addData("data", """{"type":"post_truck_expire","uri":"truckloads://weldaRix"}""").build())
        // The condition is always false, so this just runs the looper for the full 2000 ms, giving
        // the service time to post its notification.
        LaunchApp.idleUntil(2_000) { false }
        val manager = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager::class.java)
        // contentIntent is a PendingIntent; its shadow's savedIntent is the Intent it wraps, and
        // newIntent hands that to the running activity as a tap on the notification would.
        controller.newIntent(shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent)
        assertTrue("post-truck expiry", LaunchApp.idleUntil { shown("PostTruckExpireDialog") != null })
        (shown("PostTruckExpireDialog")!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The expected first date is today in UTC in the MM/dd/yyyy form the truck's dates are
        // stored in.
        val today = LocalDate.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))
        assertTrue("renewed", LaunchApp.idleUntil { truck.getAsJsonObject("recurring")["dates"].asJsonArray[0].asString == today })
        // After the renewal no notification is left in the manager.
        assertEquals(0, shadowOf(manager).allNotifications.size)
    }
}
