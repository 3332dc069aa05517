/*
 * Hands FCM RemoteMessages directly to a Robolectric-built PushMessagingService and inspects what
 * the shadow NotificationManager then holds. Each message carries a "data" JSON with type and uri,
 * plus "title" and "content", which become the notification's title and text. The first test also
 * checks that the manifest routes the MESSAGING_EVENT action to this service. It then follows the
 * notification's tap intent to the activity that intent resolves to. Both tests idle the looper
 * for a fixed 2 s before reading, because the notification may be posted later than the call
 * returns.
 */
package app.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import backend.BackendServer
import com.dralerex.truckloads.host.LaunchApp
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

/**
 * An FCM message reaching the manifest's PushMessagingService is handed to PushReceiver and
 * becomes the app's notification, whose tap opens the push's uri in TLTabActivity.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PushMessagingServiceTest {
    /**
     * Set in start(), and pointed at before the service runs, so any request the app makes reaches
     * this test's server.
     */
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test fun bookingPushBecomesANotification() {
        val app = RuntimeEnvironment.getApplication()
        // setPackage limits the query to this app, so single() fails if no service or more than
        // one service declares the action.
        val fcm = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        val declared = app.packageManager.queryIntentServices(fcm, 0).single().serviceInfo.name
        assertEquals(PushMessagingService::class.java.name, declared)

        // create() runs the service's onCreate; the message is then delivered by a direct call,
        // not through FCM.
        val service = Robolectric.buildService(PushMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("1234@fcm.googleapis.com")
            .addData("data", """{"type":"booking_push","uri":"truckloads://booking"}""")
            .addData("title", "Load booked")
            .addData("content", "Dallas, TX to Houston, TX is booked")
            .build())
        // The condition is never true, so this always advances the full 2000 ms.
        LaunchApp.idleUntil(2_000) { false }

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() also asserts that exactly one notification was posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Load booked", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Dallas, TX to Houston, TX is booked", notification.extras.getString(Notification.EXTRA_TEXT))
        // getNotificationChannel returns null for an unknown id, so this shows the channel was
        // created before posting.
        assertNotNull("its channel exists", manager.getNotificationChannel(notification.channelId))

        // savedIntent is the Intent inside the content PendingIntent, read without sending it.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, tap.action)
        assertEquals("truckloads://booking", tap.dataString)
        // These extras carry the push's origin and its type to the activity that opens.
        assertTrue(tap.getBooleanExtra("from_push", false))
        assertEquals("booking_push", tap.getStringExtra("type"))
        // Resolution goes through the manifest's intent filters for this action and data, and must
        // pick TLTabActivity.
        assertEquals("com.dralerex.truckloads.view.tabs.TLTabActivity", app.packageManager.resolveActivity(tap, 0)!!.activityInfo.name)
    }

    /** A connect-broker result push that comes without ext_data still becomes its notification. */
    @Test fun brokerResultPushWithoutExtDataBecomesANotification() {
        // No manifest check here, only the message-to-notification path.
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(PushMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("1234@fcm.googleapis.com")
            .addData("data", """{"type":"connect_broker_result_push","uri":"truckloads://brokers"}""")
            .addData("title", "Broker connected")
            .addData("content", "Your connection request was accepted")
            .build())
        LaunchApp.idleUntil(2_000) { false }

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Robolectric resets its shadows between tests, so only this test's notification is
        // counted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Broker connected", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Your connection request was accepted", notification.extras.getString(Notification.EXTRA_TEXT))
    }
}
