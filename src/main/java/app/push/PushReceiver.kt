/*
 * Turns incoming push messages into system notifications and app-side state changes. onReceive
 * logs the intent and passes it to handleIntent, which parses the JSON "data" extra, reads its
 * "type" and sends it to one handler per type. Every handler ends in showNotification, which
 * builds a VIEW intent for the push's URI and posts it under a notification id. Some types always
 * use a fixed id (2, 3, 4, 6, 7, 8, 9) so they can be cancelled by that number, while others take
 * ids from a shared counter. Ids that must be found again later are kept in a shared map under
 * prefixed string keys ("push_id", "booking", "bid_id", "broker_company_name").
 */
package app.push

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import app.membership.MemberTrialInfo
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.profile.ConnectBrokerResultDialogInfo
import app.util.AppUtils
import app.util.AppLogger
import app.util.GsonProvider
import app.util.PrefUtils
import app.util.ShipmentStateRepository
import app.message.MessageFragment
import app.session.UserSession
import app.booking.cache.BookingManager
import analytics.AnalyticsHelper
import analytics.AnalyticsTracker2
import app.core.AppContextHolder
import app.eventbus.EventBus
import app.weldarix.PostTruckFragment
import app.bidding.offer.BidOfferManager
import app.auth.MembershipPlans
import app.profile2.BrokerFragment
import app.profile2.MeFragment
import app.prefs.AppPrefs
import java.util.concurrent.atomic.AtomicInteger

/**
 * Singleton reached through instance; the constructor is private, so all callers share the
 * companion's id map and counter.
 */
class PushReceiver private constructor() {
    companion object {
        /**
         * Maps a prefixed key to the notification id posted for it, so later pushes can reuse that
         * id or cancel it; the key prefix groups entries for cancelBookingNotifications and
         * handlePushDelete.
         */
        private val notificationIds = HashMap<String, Int>()
        /**
         * Starts at 100 and is read only through incrementAndGet, so the first counter id is 101,
         * above every fixed id this class passes to showNotification.
         */
        private var notificationCounter = AtomicInteger(100)
        private val INSTANCE = PushReceiver()

        @JvmStatic
        val instance: PushReceiver
            get() = INSTANCE
    }

    /**
     * One parser instance, shared by handleIntent and handleConnectBrokerResultPush.
     */
    private var parser = JsonParser()

    /**
     * Fixed id 3, so a newer trial alert replaces the one still showing; the "uri" field must be
     * present in the data JSON.
     */
    private fun handleAlertTrialPush(intent: Intent, type: String?, jsonTree: JsonElement) {
        val uri: Uri = Uri.parse(jsonTree.getAsJsonObject().get("uri").asString)
        showNotification(
            3,
            intent.getStringExtra("title"),
            intent.getStringExtra("content"),
            uri,
            type,
            ""
        )
    }

    /**
     * Takes the id from the caller and the type from the JSON rather than from a parameter; used
     * with fixed id 9 and with fresh counter ids.
     */
    private fun showPushNotification(id: Int, intent: Intent, jsonTree: JsonElement) {
        val uri = Uri.parse(jsonTree.getAsJsonObject().get("uri").asString)
        val type: JsonElement? = jsonTree.getAsJsonObject().get("type")
        showNotification(
            id,
            intent.getStringExtra("title"),
            intent.getStringExtra("content"),
            uri,
            type?.getAsString(),
            ""
        )
    }

    /**
     * Fixed id 4, so only one daily-limit notification is shown at a time.
     */
    private fun handleDailyLimitUnlockPush(intent: Intent, type: String?, jsonTree: JsonElement) {
        val uri: Uri = Uri.parse(jsonTree.getAsJsonObject().get("uri").asString)
        showNotification(
            4,
            intent.getStringExtra("title"),
            intent.getStringExtra("content"),
            uri,
            type,
            ""
        )
    }

    /**
     * Fixed id 7 pairs with cancelLivePushNotification, which removes it by that number.
     */
    private fun handleLivePush(intent: Intent, jsonTree: JsonElement) {
        val uri: Uri = Uri.parse(jsonTree.getAsJsonObject().get("uri").asString)
        showNotification(
            7,
            intent.getStringExtra("title"),
            intent.getStringExtra("content"),
            uri,
            "live_push",
            ""
        )
    }


    /**
     * Uses a constant tools deep link instead of the payload's URI, and fixed id 2.
     */
    private fun handleLoadsAlertPush(intent: Intent, type: String?) {
        showNotification(
            2,
            intent.getStringExtra("title"),
            intent.getStringExtra("content"),
            Uri.parse("truckloads://tools"),
            type,
            ""
        )
    }

    /**
     * Fixed id 8, so a newer saved-search push replaces the previous one.
     */
    private fun handleSaveSearchPush(intent: Intent, type: String?, jsonTree: JsonElement) {
        val uri: Uri = Uri.parse(jsonTree.getAsJsonObject().get("uri").asString)
        showNotification(
            8,
            intent.getStringExtra("title"),
            intent.getStringExtra("content"),
            uri,
            type,
            ""
        )
    }

    /**
     * Posts one notification whose tap opens the given URI through an implicit VIEW intent, with
     * from_push and type as extras.
     */
    private fun showNotification(
        id: Int,
        title: String?,
        message: String?,
        uri: Uri,
        type: String?,
        extData: String?
    ) {
        val context: Context = AppContextHolder.getContext()
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        intent.data = uri
        intent.putExtra("from_push", true)
        intent.putExtra("type", type)
        // Most callers pass "", so ext_data is only attached on the free-trial path when the push
        // carried it.
        if (extData != null && !extData.isEmpty()) {
            intent.putExtra("ext_data", extData)
        }
        // Request code 1 is shared by every notification. PendingIntents are matched by action and
        // data, not by extras, so two pushes with the same URI share one PendingIntent, and
        // FLAG_UPDATE_CURRENT gives it the newest extras.
        val contentIntent: PendingIntent = PendingIntent.getActivity(
            context,
            1,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder: NotificationCompat.Builder = NotificationCompat.Builder(
            context, "tl_tracking_channel"
        )
            .setContentTitle(title)
            .setContentText(message)
            .setSmallIcon(R.drawable.dralerex_notification_white_small)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    context.getResources(),
                    R.drawable.dralerex_notification_large
                )
            )
            .setAutoCancel(true)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(message)
                    .setBigContentTitle(title)
                    .setSummaryText(AppContextHolder.getString(R.string.app_name))
            )

        builder.setContentIntent(contentIntent)
        // Sets the default notification sound on the builder; the posting channel's own settings
        // may also affect it.
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

        val notification: Notification = builder.build()
        val mNotificationManager: NotificationManager = context
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posting again with an id that is still showing replaces that notification instead of
        // adding one.
        mNotificationManager.notify(id, notification)
    }

    fun showSearchNotification(uri: Uri?, pushId: String, type: String?) {
        // The id is stored under the push_id before the search_id check, so handlePushDelete can
        // find it even when nothing was shown.
        val id: Int = nextNotificationId()
        // Remember the notification id under its push_id
        notificationIds.put("push_id$pushId", id)
        // A null URI or one without a search_id query parameter shows nothing.
        if (uri?.getQueryParameter("search_id") != null) {
            showNotification(
                id,
                AppContextHolder.getString(R.string.search_title),
                AppContextHolder.getString(R.string.app_name),
                uri,
                type,
                ""
            )
        }
    }

    /**
     * Cancels one group of tracked notifications and removes their map entries through the
     * iterator, so the map is not changed during iteration. false clears "booking…" keys; true
     * clears "bid_id…" keys. Entries with other prefixes stay untouched.
     */
    fun cancelBookingNotifications(isLiveBooking: Boolean) {
        val mNotificationManager: NotificationManager = AppContextHolder.getContext()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val it: MutableIterator<MutableMap.MutableEntry<String, Int>> =
            notificationIds.entries.iterator()
        while (it.hasNext()) {
            val entry: MutableMap.MutableEntry<String, Int> = it.next()
            if (entry.key.startsWith("booking") && !isLiveBooking) {
                mNotificationManager.cancel(entry.value)
                it.remove()
            } else if (entry.key.startsWith("bid_id") && isLiveBooking) {
                mNotificationManager.cancel(entry.value)
                it.remove()
            }
        }

        // A live-booking cancel also drops the stored counter-offer intent.
        if (isLiveBooking) {
            BidOfferManager.counterOfferIntent = null
        }
    }

    fun cancelLivePushNotification() {
        val mNotificationManager: NotificationManager = AppContextHolder.getContext()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotificationManager.cancel(7)
    }

    /**
     * Reverses the post_truck_expire branch: removes notification 9 and clears the flag that
     * branch set to true.
     */
    fun cancelPostTruckExpireNotification() {
        val mNotificationManager: NotificationManager = AppContextHolder.getContext()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotificationManager.cancel(9)
        PrefUtils.putBoolean2("show_post_truck_expire_dialog", false)
    }

    /**
     * Removes the notification posted by handleSubscriptionOfferPush under fixed id 6.
     */
    fun cancelSubscriptionOfferNotification() {
        val mNotificationManager: NotificationManager = AppContextHolder.getContext()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotificationManager.cancel(6)
    }

    /**
     * Any exception in parsing or in a handler (missing "uri", bad JSON, non-numeric timestamp) is
     * caught and logged here. A notification posted before the failure stays visible.
     */
    fun handleIntent(intent: Intent) {
        try {
            val jsonTree = parser.parse(intent.getStringExtra("data"))
            val typeJsonElement = jsonTree.getAsJsonObject().get("type")
            // A missing "type" gives null, which falls to the else branch and is handled by URI
            // host.
            val type: String? = typeJsonElement?.getAsString()
            AnalyticsHelper.trackReceivedPush(type)
            when (type) {
                "alert_trial_push" -> {
                    handleAlertTrialPush(intent, type, jsonTree)
                }

                "subscription_offer" -> {
                    handleSubscriptionOfferPush(intent, jsonTree)
                }

                "post_truck_expire" -> {
                    showPushNotification(9, intent, jsonTree)
                    PrefUtils.putBoolean2("show_post_truck_expire_dialog", true)
                }

                "loads_alert_visible" -> {
                    handleLoadsAlertPush(intent, type)
                }

                "email_verify_alert" -> {
                    // Shows no notification; it only marks the email as verified in the session
                    // and prefs and posts an event.
                    UserSession.withUser { it.emailVerified = true }
                    PrefUtils.putBoolean2("user_email_verified", true)
                    EventBus.post(PostTruckFragment.EmptyEvent())
                }

                "free_trail_login" -> {
                    handleFreeTrialPush(intent, jsonTree)
                }

                "free_trail_receive" -> {
                    handleFreeTrialPush(intent, jsonTree)
                }

                "connect_broker_result_push" -> {
                    handleConnectBrokerResultPush(intent)
                }

                "broker_offer_message", "broker_chat_message" -> {
                    handleDefaultPush(intent, jsonTree)
                    EventBus.post(MessageFragment.NewMessageEvent(true))
                    EventBus.post(MessageFragment.MessageRefreshEvent())
                }

                "bid_book_verify" -> {
                    handleBidBookVerifyPush(intent, jsonTree)
                    EventBus.post(MeFragment.RefreshEvent())
                    EventBus.post(MessageFragment.NewMessageEvent(true))
                    EventBus.post(MessageFragment.MessageRefreshEvent())
                }

                "bid_push" -> {
                    handleBidPush(intent, jsonTree)
                    EventBus.post(MessageFragment.NewMessageEvent(true))
                    EventBus.post(MessageFragment.MessageRefreshEvent())
                }

                "daily_limit_unlock_push" -> {
                    handleDailyLimitUnlockPush(intent, type, jsonTree)
                }

                "live_push" -> {
                    handleLivePush(intent, jsonTree)
                    EventBus.post(MessageFragment.NewMessageEvent(true))
                    EventBus.post(MessageFragment.MessageRefreshEvent())
                }
                // free trial end discount
                "free_trail_discount" -> {
                    handleFreeTrialPush(intent, jsonTree)
                    val extData: String? = intent.getStringExtra("ext_data")
                    val jsonPayload: JsonObject =
                        JsonParser.parseString(extData).getAsJsonObject()
                    val biz: String = jsonPayload.get("biz").getAsString()
                    if (TextUtils.equals(biz, "over")) {
                        PrefUtils.putBoolean2("free_trail_end_discount_status", true)
                    }
                }

                "question_answer" -> {
                    // A fresh counter id for each answer, so these notifications stack instead of
                    // replacing each other.
                    val questionId: Int = nextNotificationId()
                    showPushNotification(questionId, intent, jsonTree)
                }

                "save_search_new_loads" -> {
                    handleSaveSearchPush(intent, type, jsonTree)
                }

                "booking_push" -> {
                    handleBookingPush(intent, type, jsonTree)
                    EventBus.post(MessageFragment.NewMessageEvent(true))
                    EventBus.post(MessageFragment.MessageRefreshEvent())
                }

                else -> {
                    handleUriHostPush(jsonTree, type)
                }
            }
        } catch (t: Exception) {
            AppLogger.logError("TLGcmReceiver", t)
        }
    }

    /**
     * Entry point: logs first (dev mode only), then dispatches.
     */
    fun onReceive(context: Context, intent: Intent) {
        logIntent(intent)
        handleIntent(intent)
    }

    /**
     * Keeps one notification per bid. The key is "bid_id" plus the URI's "id" query parameter, or
     * the type if that parameter is missing. For example, "?id=42" gives "bid_id42": the first
     * push takes counter id 101, and a later push for bid 42 reuses 101 and replaces it.
     */
    fun handleBidPush(intent: Intent, jsonTree: JsonElement) {
        val typeJsonElement = jsonTree.getAsJsonObject().get("type")
        val type: String? = typeJsonElement?.getAsString()

        val bidUri = Uri.parse(jsonTree.getAsJsonObject().get("uri").asString)
        // The title falls back to a resource string and the content to "", so the notification
        // text is never null here.
        val title = intent.getStringExtra("title")
            ?: AppContextHolder.getString(R.string.temp_notification)
        val message = intent.getStringExtra("content") ?: ""

        val idIndicator: String? = bidUri.getQueryParameter("id")
        val groupTag = "bid_id" + (idIndicator ?: type)

        val notificationId = notificationIds[groupTag]

        BidOfferManager.postBidRefresh(true, groupTag)
        val bidId: Int = notificationId ?: nextNotificationId()
        notificationIds.put(groupTag, bidId)
        showNotification(bidId, title, message, bidUri, type, "")


        val bookingManager = BookingManager
        bookingManager.setPendingBooking(true)

        EventBus.post(BookingManager.BookingUpdatedEvent())

        // When ext_data carries all four state fields, the bid state is updated. For example,
        // idPrefix "AB" and idSuffix "123" give "AB123". The timestamp must parse as a Long, or
        // the call throws.
        val jsonStr = intent.getStringExtra("ext_data")
        if (!jsonStr.isNullOrEmpty()) {
            val payload = GsonProvider.gson.fromJson(
                jsonStr, StatePayload::class.java
            )
            if (!payload.status.isNullOrEmpty() &&
                !payload.idSuffix.isNullOrEmpty() &&
                !payload.timestamp.isNullOrEmpty() &&
                !payload.idPrefix.isNullOrEmpty()
            ) {
                val idNo = payload.idPrefix + payload.idSuffix
                ShipmentStateRepository.updateBidStatus(
                    idNo,
                    payload.timestamp.toLong(),
                    payload.status
                )
            }
        }
    }

    /**
     * Each booking push gets its own counter id under "booking" plus that id, for example
     * "booking102" maps to 102. Booking notifications stack, and cancelBookingNotifications(false)
     * removes them all.
     */
    fun handleBookingPush(intent: Intent, type: String?, jsonTree: JsonElement) {
        val bookingUri = Uri.parse(jsonTree.getAsJsonObject().get("uri").asString)
        val bookingManager = BookingManager
        bookingManager.postBookingEvent(true, "")
        val bookingId: Int = nextNotificationId()
        notificationIds.put("booking$bookingId", bookingId)
        showNotification(
            bookingId,
            intent.getStringExtra("title"),
            intent.getStringExtra("content"),
            bookingUri,
            type,
            ""
        )
        bookingManager.setBookingSubmitted(true)

        EventBus.post(BookingManager.BookingUpdatedEvent())
    }

    /**
     * Always uses a fresh counter id, so chat and offer messages stack. Title and content fall
     * back the same way as in handleBidPush.
     */
    fun handleDefaultPush(intent: Intent, jsonTree: JsonElement) {
        val typeJsonElement = jsonTree.getAsJsonObject().get("type")
        val type = typeJsonElement?.getAsString()
        val messageUri = Uri.parse(jsonTree.getAsJsonObject().get("uri").asString)
        val title: String? = intent.getStringExtra("title")
            ?: AppContextHolder.getString(R.string.temp_notification)
        val content: String? = intent.getStringExtra("content") ?: ""
        val messageId: Int = nextNotificationId()
        showNotification(messageId, title, content, messageUri, type, "")
    }

    /**
     * Parses the "data" extra again instead of taking the parsed tree. A missing ext_data leaves
     * all four broker fields null.
     */
    fun handleConnectBrokerResultPush(intent: Intent) {
        val jsonObject = parser.parse(intent.getStringExtra("data"))
        val jsonElement: JsonElement? = jsonObject.getAsJsonObject().get("type")
        val type: String? = jsonElement?.asString
        val title: String? = intent.getStringExtra("title")
        val content: String? = intent.getStringExtra("content")
        // ext_data: {"icon": ..., "status": ..., "phone": ..., "name": ...}
        val jsonExt = intent.getStringExtra("ext_data")?.let { parser.parse(it) }
        val icon = jsonExt?.asJsonObject?.get("icon")?.asString
        val status = jsonExt?.asJsonObject?.get("status")?.asBoolean
        val brokerPhoneNumber = jsonExt?.asJsonObject?.get("phone")?.asString
        val brokerName = jsonExt?.asJsonObject?.get("name")?.asString

        val messageUri = Uri.parse(jsonObject.asJsonObject.get("uri").asString)
        val messageId: Int =
            notificationIds.getOrPut("broker_company_name$brokerName") {
                nextNotificationId()
            }
        showNotification(messageId, title, content, messageUri, type, "")

        // stored for the connect-broker result dialog
        AppUtils.saveConnectBrokerResultInfo(
            ConnectBrokerResultDialogInfo(title, content, icon, status, brokerPhoneNumber, brokerName)
        )
        EventBus.post(BrokerFragment.BrokerRefreshEvent())
    }

    /**
     * Cancels only when the path is exactly "/delete" and an id was stored for this push_id by
     * showSearchNotification. Otherwise it only logs.
     */
    fun handlePushDelete(uri: Uri) {
        val mNotificationManager: NotificationManager = AppContextHolder.getContext()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val searchId: String? = uri.getQueryParameter("push_id")
        val id: Int? = notificationIds.get("push_id$searchId")
        AppLogger.logDebug("uri path: " + uri.getPath() + ", push id: " + id)
        if ("/delete" == uri.getPath() && id != null) {
            mNotificationManager.cancel(id)
            AppLogger.logDebug("cancel push")
        }
    }

    /**
     * The only handler that passes ext_data through to showNotification, so the opened screen
     * receives it as an extra.
     */
    fun handleFreeTrialPush(intent: Intent, jsonTree: JsonElement) {
        val messageUri: Uri = Uri.parse(jsonTree.getAsJsonObject().get("uri").asString)
        val typeJsonElement = jsonTree.getAsJsonObject().get("type")
        val type = typeJsonElement?.getAsString()

        val messageId: Int = nextNotificationId()
        val data: String? = intent.getStringExtra("ext_data")
        val title: String? = intent.getStringExtra("title")
        val content: String? = intent.getStringExtra("content")
        showNotification(messageId, title, content, messageUri, type, data)
    }

    /**
     * Handles pushes with no matched type. When new-loads notifications are turned off, even
     * delete pushes are ignored. Hosts other than "push" and "shipments" do nothing.
     */
    fun handleUriHostPush(jsonTree: JsonElement, type: String?) {
        if (!AppPrefs.isNewLoadsNotify()) {
            return
        }
        val messageUri: Uri = Uri.parse(jsonTree.getAsJsonObject().get("uri").asString)
        val host: String? = messageUri.getHost()
        if (host != null) {
            when (host) {
                "push" -> {
                    handlePushDelete(messageUri)
                }

                "shipments" -> {
                    // The JSON must include "push_id" here. It becomes the map key that a later
                    // delete push uses to cancel this notification.
                    val pushId: String = jsonTree.getAsJsonObject().get("push_id").asString
                    showSearchNotification(messageUri, pushId, type)
                    AnalyticsTracker2.getInstance().trackSentPushNotificationNewLoads()
                }
            }
        }
    }

    /**
     * Compares the saved member level with the level of the offered product. For example, saved
     * level 2 and offered level 2 returns early, with no state change and no notification.
     */
    fun handleSubscriptionOfferPush(intent: Intent, jsonTree: JsonElement) {
        val uri: Uri = Uri.parse(jsonTree.getAsJsonObject().get("uri").asString)
        val offerDataStr: String? = intent.getStringExtra("ext_data")
        val newProductCode: MemberTrialInfo = GsonProvider.gson.fromJson(
            offerDataStr, MemberTrialInfo::class.java
        )
        // Skip when the saved level already reaches the offered product's level
        if (MembershipPlans.getMemberLevel() >= MembershipPlans.parsePlan(newProductCode.productId)
                .level
        ) {
            return
        }
        // The offer and the flag are stored before the notification is shown, so both exist by the
        // time it is tapped.
        AppPrefs.setSubscriptionOfferData(newProductCode)
        PrefUtils.putBoolean2("show_subscription_offer_page", true)
        showNotification(
            6,
            intent.getStringExtra("title"),
            intent.getStringExtra("content"),
            uri,
            "subscription_offer",
            ""
        )
    }

    /**
     * Same flow as handleBidPush, but it always uses a fresh id and writes the state through
     * updateBookStatus instead of updateBidStatus.
     */
    fun handleBidBookVerifyPush(intent: Intent, jsonTree: JsonElement) {
        val messageUri: Uri = Uri.parse(jsonTree.getAsJsonObject().get("uri").asString)
        val typeJsonElement = jsonTree.getAsJsonObject().get("type")
        val type = typeJsonElement?.getAsString()

        val messageId: Int = nextNotificationId()
        val title: String? = intent.getStringExtra("title")
        val content: String? = intent.getStringExtra("content")
        showNotification(messageId, title, content, messageUri, type, "")


        val jsonStr = intent.getStringExtra("ext_data")
        if (!jsonStr.isNullOrEmpty()) {
            val payload = GsonProvider.gson.fromJson(
                jsonStr, StatePayload::class.java
            )
            if (!payload.status.isNullOrEmpty() &&
                !payload.idSuffix.isNullOrEmpty() &&
                !payload.timestamp.isNullOrEmpty() &&
                !payload.idPrefix.isNullOrEmpty()
            ) {
                val idNo = payload.idPrefix + payload.idSuffix
                ShipmentStateRepository.updateBookStatus(
                    idNo,
                    payload.timestamp.toLong(), payload.status
                )
            }
        }
    }

    /**
     * Logs the whole extras bundle only in dev mode.
     */
    private fun logIntent(intent: Intent) {
        if (AppUtils.isDevMode) {
            AppLogger.debug("TLGcmReceiver", "data= " + intent.getExtras())
        }
    }

    /**
     * Thread-safe increment, unique until the Int range wraps. Ids taken from it are not stored
     * unless the caller puts them in notificationIds.
     */
    private fun nextNotificationId(): Int {
        return notificationCounter.incrementAndGet()
    }
}
