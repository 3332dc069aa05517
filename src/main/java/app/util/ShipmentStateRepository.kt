/*
 * Keeps per-shipment local state in Realm, keyed by complexId, and handles the list actions on
 * shipments. Parsed server lists flow through syncBookingStatuses, which writes each shipment's
 * book and bid labels into its ShipmentState; views, calls and saves update that same record or go
 * to TruckloadsApi. getOrCreateState is the shared lookup: it returns the stored state or a new
 * unmanaged one, which callers must pass to copyToRealmOrUpdate inside a transaction to persist.
 * The object also sorts shipments, builds share text and reports which app a share went to.
 */
package app.util

import analytics.AnalyticsHelper
import analytics.AnalyticsTracker2
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.ArrayMap
import androidx.fragment.app.FragmentActivity
import app.booking.cache.BookingManager
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.loaddetail.LoadDetailTools
import app.map.ShipmentDetailsPresenter
import app.map.ShipmentLinkBuilder
import app.prefs.DevSettings
import app.search.ShipmentParseResult
import app.session.TokenManager
import app.shipments.SortOption
import com.google.gson.JsonElement
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.request.MarkRequest
import com.dralerex.truckloads.model.realm.BookingStatus
import com.dralerex.truckloads.model.realm.ShipmentState
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.model.shipment.Shipment
import app.eventbus.EventBus
import io.reactivex.disposables.Disposable
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.RealmResults
import java.util.Collections
import java.util.concurrent.TimeUnit

object ShipmentStateRepository {

    /**
     * Holds the one pending save or unsave request; each new toggleSave disposes the previous one,
     * so only the latest request can flip the saved flag.
     */
    private var saveDisposable: Disposable? = null

    /**
     * Returns true if the shipment has been viewed
     */
    fun isViewed(realm: Realm, shipmentId: String): Boolean {
        // If no state is stored, a fresh unmanaged state with pickupTime 0 is read and not saved,
        // so the answer depends only on its default lastViewDate.
        var result = false
        realm.executeTransaction {
            result = getOrCreateState(realm, shipmentId, 0L).lastViewDate > 0
        }
        return result
    }

    /**
     * Filter validation before adding a shipment to the list.
     */
    fun isDisplayable(shipment: Shipment): Boolean {
        // Both checks must pass: a valid shipment that BookingManager hides is still rejected.
        if (shipment.isValidShipment() &&
            BookingManager.shouldShowBook(shipment)
        ) {
            return true
        }
        return false
    }

    /**
     * Parse loop: deserialize shipments, apply auth flags, sync booking statuses.
     * Returns [ShipmentParseResult] with parsed shipments and IDs of shipments that failed to parse.
     */
    fun parseShipments(itemsNode: JsonElement): ShipmentParseResult {
        val shipmentList = ArrayList<Shipment>()
        val invalidShipmentIds = mutableListOf<String>()
        val arr = itemsNode.asJsonArray
        // Read once before the loop, so every shipment in this response gets the same forced flag.
        val forceAuth = DevSettings.showAuthRequired

        (0 until arr.size()).forEach { i ->
            try {
                val item = GsonProvider.gson.fromJson(arr.get(i), Shipment::class.java)
                // An empty equipment list is replaced with Equipment.Any, so later code can assume
                // at least one entry.
                if (item.equipment.isEmpty()) item.equipment = listOf(Equipment.Any)
                if (forceAuth) item.authRequired = true

                shipmentList += item
            } catch (e: Exception) {
                // A shipment that fails to deserialize is logged as raw JSON and its id is
                // recorded, but the loop keeps going with the next element.
                AppLogger.logError(arr.get(i)?.toString()!!, e)
                addInvalidId(invalidShipmentIds, arr.get(i))
            }
        }

        // Runs after the loop, so only shipments that parsed are written to Realm.
        syncBookingStatuses(shipmentList)

        return ShipmentParseResult(
            shipments = shipmentList,
            invalidShipments = invalidShipmentIds
        )
    }

    /**
     * Parse shipments from the JSON response and filter out the ones that are not displayable.
     * Adds invalid shipments to invalidShipmentIds.
     */
    fun parseValidShipments(itemsNode: JsonElement): ShipmentParseResult {
        val shipmentList = ArrayList<Shipment>()
        val invalidShipmentIds = mutableListOf<String>()
        val arr = itemsNode.asJsonArray
        val forceAuth = DevSettings.showAuthRequired

        (0 until arr.size()).forEach { i ->
            try {
                val item = GsonProvider.gson.fromJson(arr.get(i), Shipment::class.java)
                if (item.equipment.isEmpty()) item.equipment = listOf(Equipment.Any)
                if (forceAuth) item.authRequired = true

                // An invalid shipment is never displayable, so it is left out of the list and
                // reported by id below; a valid shipment hidden by BookingManager is dropped
                // without being reported.
                if (isDisplayable(item)) shipmentList += item
                if (!item.isValidShipment()) addInvalidId(invalidShipmentIds, arr.get(i))
                reportEmptyBroker(item)
            } catch (e: Exception) {
                AppLogger.logError(arr.get(i)?.toString()!!, e)
                addInvalidId(invalidShipmentIds, arr.get(i))
            }
        }

        syncBookingStatuses(shipmentList)

        return ShipmentParseResult(
            shipments = shipmentList,
            invalidShipments = invalidShipmentIds,
        )
    }

    // Toggle save on the shipment (and on its first leg for tri-haul search results)
    fun toggleSaveShipment(shipment: Shipment, activity: FragmentActivity, saveCallback: ((success: Boolean, message: String?, isSaved: Boolean) -> Unit)?) {
        // A tri-haul result carries its legs in shipmentList; only the first leg is toggled with
        // it.
        if (shipment.displayType == "tri_haul_search") {
            val singleShipment = shipment.shipmentList?.getOrNull(0)
            // The leg is toggled only when its saved flag matches the parent's, so both end in the
            // same state; a leg already out of step is left alone.
            if (shipment.isSaveLoads == singleShipment?.isSaveLoads) {
                singleShipment?.let {
                    toggleSave(it, activity, saveCallback)
                    // Clearing the field keeps the parent's toggleSave below from disposing the
                    // leg's request, so both requests run.
                    saveDisposable = null
                }
            }
        }
        toggleSave(shipment, activity, saveCallback)
    }

    // Toggle load saving
    private fun toggleSave(shipment: Shipment, activity: FragmentActivity, saveCallback: ((success: Boolean, message: String?, isSaved: Boolean) -> Unit)?) {
        val isLogged = TokenManager.hasAccessToken()
        if (isLogged) {
            // Set save request based on status
            val request = if (shipment.isSaveLoads == 1) {
                TruckloadsApi.unsaveShipment(shipment.id)
            } else {
                TruckloadsApi.markLoad(MarkRequest(shipment.id, shipment.origin, "saved"))
            }

            saveDisposable?.dispose()

            saveDisposable = request.subscribe(
                { markResponse ->
                    if (markResponse.code == 200) {
                        // The local flag flips only on a 200 response; other codes and errors
                        // leave it as it was and report it unchanged through the callback.
                        shipment.isSaveLoads = if (shipment.isSaveLoads == 1) 0 else 1
                        EventBus.post(ShipmentDetailsPresenter.SavedEvent())
                        saveCallback?.invoke(true, markResponse.message, shipment.isSaveLoads == 1)
                    } else {
                        saveCallback?.invoke(false, markResponse.message, shipment.isSaveLoads == 1)
                    }
                },
                {
                    saveCallback?.invoke(false, ErrorMessages.messageFor(it), shipment.isSaveLoads == 1)
                    it.printStackTrace()
                }
            )
        } else {
            // Users without an access token get a login prompt and no request is sent.
            AppDialogs.showSignupForMoreFeaturesDialog(
                activity,
                null,
                "Log in to save/hide",
                "Login for a fully customized feed. Save/hide loads and brokers",
                "login_save_load"
            )
        }
        // Tracked on every call, logged in or not and before the request finishes.
        AnalyticsTracker2.getInstance().trackSaveLoads(1)
    }

    /**
     * Update shipment by request result
     * @param shipmentId
     * @param state bid state; "accept" is stored as "accepted"
     */
    fun updateBidStatus(shipmentId: String, pickupTime: Long, state: String) {

        // For example "accept" is stored as "accepted" before lookup; any other value is passed
        // through as it is.
        val mState = if (state == "accept") "accepted" else state

        val bidStatus = BookingStatus.getStateByString(mState)
        // A state string that BookingStatus does not recognise leaves Realm untouched.
        if (bidStatus == null) return

        Realm.getDefaultInstance().use { realmInstance ->
            realmInstance.executeTransaction {
                val shipmentState = getOrCreateState(realmInstance, shipmentId, pickupTime)
                shipmentState.bidState = updateBidStatusOf(bidStatus)
                realmInstance.copyToRealmOrUpdate(shipmentState)
            }
        }
    }

    /**
     * Stores the book label for one shipment, creating its state with the given pickupTime if none
     * exists; no rejecter is passed, so a REJECTED status stores null.
     */
    fun updateBookStatus(shipmentId: String, pickupTime: Long, state: String) {

        val bookStatus = BookingStatus.getStateByString(state)
        if (bookStatus == null) return

        Realm.getDefaultInstance().use { realmInstance ->
            realmInstance.executeTransaction {
                val shipmentState = getOrCreateState(realmInstance, shipmentId, pickupTime)
                shipmentState.bookState = toBookStatusText(bookStatus)
                realmInstance.copyToRealmOrUpdate(shipmentState)
            }
        }
    }

    fun fillStatesMap(
        realm: Realm,
        statesMap: ArrayMap<String, ShipmentState>,
        statesRealmResults: RealmResults<ShipmentState>?
    ) {
        // A null result is logged and the map keeps its old contents; otherwise the map is rebuilt
        // from scratch.
        if (statesRealmResults == null) {
            AppLogger.logThrowable(Exception("statesRealmResults == null"))
            return
        }
        statesMap.clear()
        // Entries are detached copies, so the map stays readable after the Realm closes; a
        // repeated complexId keeps the last copy.
        statesRealmResults.forEach { shipmentState ->
            statesMap.put(shipmentState.complexId, realm.copyFromRealm(shipmentState))
        }
    }

    /**
     * Sync booking statuses from server response into local Realm DB.
     */
    fun syncBookingStatuses(items: List<Shipment>) {
        if (items.isEmpty()) return
        if (AppUtils.isTestEnvironment) return

        val clearStateIds = mutableListOf<String>()
        val updateItems = mutableListOf<Shipment>()

        items.forEach { shipment ->
            if (shipment.bookStatus.isNullOrEmpty() && shipment.bidStatus.isNullOrEmpty()) {
                clearStateIds.add(shipment.complexId)
            } else {
                updateItems.add(shipment)
            }
        }

        val realm = Realm.getDefaultInstance()

        realm.executeTransaction {
            if (clearStateIds.isNotEmpty()) {
                // Clearing only touches states that already exist; no new state is created for
                // these ids.
                val states = buildStateQuery(realm, clearStateIds).findAll()

                states.forEach { shipmentState ->
                    shipmentState.bookState = null
                    shipmentState.bidState = null
                    // bidPrice is cleared with the labels so no stale price remains.
                    shipmentState.bidPrice = null
                }
            }

            updateItems.forEach { shipment ->
                val shipmentState = getOrCreateState(realm, shipment.complexId, shipment.pickup.dateMillis)

                // Names match ignoring case, and a missing or unknown value falls back to UNKNOWN.
                // For example bookStatus "pending" with bidStatus null gives PENDING and UNKNOWN,
                // stored as "REQUESTED" and null.
                val bookStatus = BookingStatus.values().find { it.name.equals(shipment.bookStatus, true) } ?: BookingStatus.UNKNOWN
                val bidStatus = BookingStatus.values().find { it.name.equals(shipment.bidStatus, true) } ?: BookingStatus.UNKNOWN
                shipmentState.bookState = toBookStatusText(bookStatus)
                shipmentState.bidState = updateBidStatusOf(bidStatus)
                // The server's bidPrice replaces the stored one, even when it is null.
                shipmentState.bidPrice = shipment.bidPrice

                realm.copyToRealmOrUpdate(shipmentState)
            }
        }

        realm.close()
    }

    private fun addInvalidId(invalidShipmentIds: MutableList<String>, jsonElement: JsonElement?) {
        try {
            // The id is read as its plain string value, so a string id is stored as "123";
            // elements without an object shape or an id are logged and skipped.
            invalidShipmentIds.add(jsonElement!!.asJsonObject.get("id").asString)
        } catch (e: Exception) {
            AppLogger.logThrowable(e)
        }
    }

    /**
     * The returned state is managed only when found; a new one exists in Realm only after
     * copyToRealmOrUpdate.
     */
    private fun getOrCreateState(realm: Realm, shipmentId: String, pickupTime: Long): ShipmentState {
        return realm.where(ShipmentState::class.java)
            .equalTo("complexId", shipmentId)
            .findFirst() ?: ShipmentState().apply {
            complexId = shipmentId
            this.pickupTime = pickupTime
        }
    }

    /**
     * Query shipment states asynchronously by their complex IDs.
     */
    fun findStatesAsync(realm: Realm, shipmentIds: List<String>): RealmResults<ShipmentState> {
        // The results fill in later on the Realm's thread, so callers must wait for them to load
        // before reading.
        return buildStateQuery(realm, shipmentIds).findAllAsync()
    }

    /**
     * Returns a detached copy, or null if none is stored, so it stays usable after the instance is
     * closed by use.
     */
    fun getStateById(shipmentId: String) = Realm.getDefaultInstance().use { realmInstance ->
        realmInstance.where(ShipmentState::class.java)
            .equalTo("complexId", shipmentId)
            .findFirst()?.let {
                realmInstance.copyFromRealm(it)
            }
    }

    fun buildStateQuery(realm: Realm, shipmentIds: List<String>): RealmQuery<ShipmentState> {
        var query = realm.where(ShipmentState::class.java)
            .equalTo("complexId", shipmentIds.getOrNull(0) ?: "null") // an empty list queries for the "null" id

        // The ids are joined with OR, for example three ids give complexId == a OR b OR c.
        for (index in 1 until shipmentIds.size) {
            query = query.or().equalTo("complexId", shipmentIds[index])
        }

        return query
    }

    /**
     * Records a call for the shipment: bumps the call count and the last call date.
     */
    fun recordCallAttempt(realm: Realm?, shipmentId: String, pickupTime: Long, source: ShipmentState.CallSource) {
        // In tests nothing is written, so no call is recorded.
        if (AppUtils.isTestEnvironment) {
            return
        }

        // A null realm records nothing.
        realm?.executeTransaction {
            var shipmentState = realm.where(ShipmentState::class.java)
                .equalTo("complexId", shipmentId)
                .findFirst()

            if (shipmentState == null) {
                shipmentState = ShipmentState().apply {
                    complexId = shipmentId
                    this.pickupTime = pickupTime
                    // The call source is set only when the state is first created; later calls
                    // keep the first source.
                    this.callSource = source
                }
            }

            shipmentState.lastCallDate = System.currentTimeMillis()
            // Each recorded call adds one, so the count is the number of successful dial attempts.
            shipmentState.callCount++

            realm.copyToRealmOrUpdate(shipmentState)
        }
    }

    fun isStateCalled(shipmentState: ShipmentState?): Boolean {
        return shipmentState?.isCalled == true
    }

    fun markShipmentViewed(realm: Realm, shipmentId: String, pickupTime: Long) {
        // The async transaction runs on a background Realm, so the lookup must use realmInstance
        // and not the caller's realm.
        realm.executeTransactionAsync { realmInstance ->
            val shipmentState = getOrCreateState(realmInstance, shipmentId, pickupTime)
            shipmentState.lastViewDate = System.currentTimeMillis()
            realmInstance.copyToRealmOrUpdate(shipmentState)
        }
    }

    fun shareShipment(activity: FragmentActivity, shipment: Shipment) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, buildShareText(activity, shipment))
        shareIntent.type = "text/plain"

        // On Android 12 and later a PendingIntent must state its mutability; it is mutable so the
        // system can add the chosen app to it.
        val flagsOR =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

        // The broadcast goes to this app's package; after the user picks a target the system sends
        // it with EXTRA_CHOSEN_COMPONENT, which ChooserReceiver reads.
        val pendingIntent = PendingIntent.getBroadcast(
            activity,
            0,
            Intent(Intent.ACTION_CHOOSER).setPackage(activity.packageName),
            flagsOR
        )

        activity.startActivity(
            Intent.createChooser(
                shareIntent,
                activity.resources.getText(R.string.share),
                pendingIntent.intentSender
            )
        )

        AnalyticsHelper.trackShareLoadTap()
    }

    fun buildShareText(activity: FragmentActivity, shipment: Shipment): String {
        val tools = LoadDetailTools().apply { this.shipment = shipment }
        val equipment = tools.getEquipmentText().toString()
        val sizeText = activity.getString(shipment.loadSize.descriptionResId)
        val origin = shipment.pickup.address.formattedAddress()
        val destination = shipment.dropOff.address.formattedAddress()
        // A missing price becomes an empty string, so the template drops that part.
        val priceText = shipment.price?.let { activity.getString(R.string.share_price, it.formatWithNumDecimalPart()) }.orEmpty()
        val pickupDate = TimeFormatter.formatMonthDayUtcLabel(shipment.pickup.dateMillis)
        val brokerInfo = tools.getBrokerPhoneText()
        // The weight carries its own leading space, so a missing weight leaves no extra gap in the
        // message.
        val weightText = shipment.weight?.let { " " + activity.getString(R.string.share_weight, it.toString()) }.orEmpty()
        val shareUrl = ShipmentLinkBuilder.buildShareUrl(shipment)

        // Arguments are positional, so their order must match the placeholders in
        // R.string.share_message.
        return activity.getString(
            R.string.share_message,
            equipment,
            sizeText,
            weightText,
            origin,
            destination,
            priceText,
            pickupDate,
            brokerInfo,
            shareUrl
        )
    }

    fun sortShipments(shipments: MutableList<Shipment>, type: SortOption) {
        val comparator = ShipmentComparator(type)
        // Collections.sort is stable, so options the comparator treats as equal keep the list's
        // current order.
        Collections.sort(shipments, comparator)
    }

    private class ShipmentComparator(private val type: SortOption) : Comparator<Shipment> {
        override fun compare(shipment1: Shipment, shipment2: Shipment): Int {
            return when (type) {
                SortOption.DistanceShortest -> {
                    shipment1.distance.compareTo(shipment2.distance)
                }

                SortOption.DistanceLongest -> {
                    shipment2.distance.compareTo(shipment1.distance)
                }

                SortOption.Deadhead -> {
                    shipment1.pickup.deadhead.compareTo(shipment2.pickup.deadhead)
                }

                else -> 0
            }
        }
    }

    /**
     * Maps a [BookingStatus] to the bid state label stored in Realm DB.
     *
     * @see BookingStatus
     */
    fun updateBidStatusOf(status: BookingStatus): String? {
        // UNKNOWN and any status not listed give null, which clears the bid label; LOST is stored
        // as "LOSE".
        return when (status) {
            BookingStatus.PENDING -> "SENT"
            BookingStatus.REJECTED -> "REJECTED"
            BookingStatus.ACCEPTED -> "ACCEPTED"
            BookingStatus.LOST -> "LOSE"
            BookingStatus.EXPIRED -> "EXPIRED"
            BookingStatus.AWARDED -> "AWARDED"
            else -> null
        }
    }

    // Convert a BookingStatus into the short text we show for the book flow.
    fun toBookStatusText(status: BookingStatus, rejecter: String? = null): String? {
        // REJECTED is shown only when the rejecter is "broker_reject"; the calls in this object
        // pass none, so REJECTED clears the label there. Every other known status counts as
        // booked.
        return when (status) {
            BookingStatus.PENDING -> "REQUESTED"
            BookingStatus.REJECTED -> {
                if (rejecter == "broker_reject") "REJECTED"
                else null
            }
            BookingStatus.UNKNOWN -> null
            else -> "BOOKED"
        }
    }

    fun showCallDialog(activity: FragmentActivity, shipment: Shipment, callSource: String) {
        // Realm and the server are updated only after a successful dial, while the attempt is
        // tracked either way.
        PhoneUtils.dialBrokerPhone(activity, shipment, object : PhoneUtils.CallResultListener {
            override fun onResult(success: Boolean) {
                AnalyticsHelper.trackCallShipper(shipment, callSource, "List", false, false, success, false, false)

                if (success) {
                    // The call is always recorded with source SHORT_CARD, whatever callSource
                    // holds; the Realm instance is closed when the block ends.
                    Realm.getDefaultInstance().use { realm -> recordCallAttempt(realm, shipment.complexId, shipment.pickup.dateMillis, ShipmentState.CallSource.SHORT_CARD) }
                    val request = MarkRequest(shipment.id, shipment.origin, "called")
                    // Sent without handlers, so a failed request is not reported back.
                    TruckloadsApi.markLoad(request).subscribe()
                }
            }
        })
    }

    fun markEmailChecked(shipment: Shipment) {
        val request = MarkRequest(shipment.id, shipment.origin, "checkedemail")
        TruckloadsApi.markLoad(request).subscribe()
    }

    fun markPhoneChecked(shipment: Shipment) {
        val request = MarkRequest(shipment.id, shipment.origin, "checkedphone")
        TruckloadsApi.markLoad(request).subscribe()
    }

    /**
     * Deletes states whose pickup is more than two days old. With now at day 10, a pickupTime of
     * day 7 is deleted while day 9 stays; a pickupTime of 0, as set by isViewed, is never deleted.
     */
    fun cleanupOldStates() {
        try {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction {
                val twoDaysAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)
                val oldStates = realm.where(ShipmentState::class.java)
                    .lessThan("pickupTime", twoDaysAgo)
                    .greaterThan("pickupTime", 0)
                    .findAll()
                oldStates.deleteAllFromRealm()
            }
            realm.close()
        } catch (e: Exception) {
            // Any failure is logged and swallowed, so the caller never sees an error.
            AppLogger.logThrowable(e)
        }
    }

    fun handleContact(activity: FragmentActivity, shipment: Shipment, callSource: String) {
        val brokerEmail = shipment.broker?.email
        val isEmailValid = EmailValidator.validate(activity, brokerEmail)
        AnalyticsHelper.trackCallShipper(shipment, callSource, "List", false, false, isEmailValid, false, true)

        // The server is told about an email contact only when the broker address passes
        // validation.
        if (isEmailValid) {
            TruckloadsApi.markLoad(MarkRequest(shipment.id, shipment.origin, "email")).subscribe()
        }
    }

    /**
     * Non-fatal report: shipment with an empty broker field although no auth is required
     */
    private fun reportEmptyBroker(shipment: Shipment) {
        // Reported only when the shipment is open without auth yet has no broker; the id is sent
        // as its string form.
        if (!shipment.isAuthRequired() && shipment.broker == null) {
            val map = HashMap<String, String>().apply {
                put("shipment_id", shipment.id.toString())
            }

            MessageReporter.report("Empty Broker Field", map)
            AppLogger.logThrowable(Exception("Empty Broker Field"))
        }
    }

    // region Share Receiver
    class ChooserReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val target = intent?.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
            // When no target is reported, the result is tracked as "unknown".
            val packageName = target?.packageName ?: "unknown"
            AnalyticsHelper.trackShareLoadResult(packageName)
        }
    }
    // endregion
}
