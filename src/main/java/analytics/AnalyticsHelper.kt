/*
 * Builds analytics event payloads and hands them to AnalyticsTracker2. Each public track method
 * puts its properties into a map. Many of these maps start from the shared builders
 * shipmentProperties, buildBookingParams, buildBookingProperties or buildSearchProperties. The
 * private track method drops null values, sends "Shipment Filter" and "Call Shipper" to their own
 * tracker calls, and sends every other name through sendEvent as a JSONObject. Several methods
 * read or reset state held on the tracker's properties object, such as didYouBookShipment,
 * filterSource and searchTooltip, so call order matters. The object also keeps its own state: the
 * closeAcknowledged flag used by trackApplicationEnd, and the viewportData buffer that
 * flushShipmentViewport reports and then clears.
 */
package analytics

import android.location.Address
import app.board.ShipmentBoardFragment
import com.dralerex.truckloads.R
import com.dralerex.truckloads.analytics.ScreenSource
import com.dralerex.truckloads.booking.BookingAnalyticsParams
import com.dralerex.truckloads.model.ServerEventType
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.filter.SearchFilter
import com.dralerex.truckloads.model.filter.State
import com.dralerex.truckloads.model.filter.toMap
import com.dralerex.truckloads.model.realm.Booking
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.model.shipment.Shipment
import app.core.AppContextHolder
import events.AnalyticsEvent
import app.format.LocationUtils
import app.job.JobScheduler
import app.job.ServerEventJob
import org.json.JSONObject
import app.prefs.AppPrefs
import app.session.SessionTimer
import app.shipments.SortOption
import app.util.AppUtils
import app.util.CollectionUtils
import app.util.TimeFormatter
import java.util.Locale

/**
 * A Kotlin object is one instance per process, so closeAcknowledged and viewportData are shared by
 * every caller.
 */
object AnalyticsHelper {
    private const val TAG = "AnalyticsHelper"
    /**
     * Set when a Close is reported. The next Suspend clears it and returns early, so a close
     * followed by a suspend produces only one Application End event.
     */
    private var closeAcknowledged = false

    val commonAnalyticsKeys: Set<String> = setOf(
        "Global Client Timestamp",
        "Local Client Timestamp",
        "Local Client Time Zone",
        "Operating System",
        "App Version",
        "Previous Page-Screen Name",
        "Previous Event",
        "Has Trucker Path",
        "logged in",
        "installation id",
        "cohort",
        "app location permissions",
        "membership",
        "email verified"
    )

    /**
     * Keys written as "\$email" and the like are escaped so that the literal string starts with a
     * dollar sign instead of starting a string template.
     */
    val userPropertyKeys: Set<String> = setOf(
        "Global Client Timestamp",
        "Local Client Timestamp",
        "Local Client Time Zone",
        "\$first_name",
        "\$last_name",
        "\$email",
        "\$phone",
        "MC",
        "DOT",
        "First Open Date",
        "Last Open Date",
        "Sign Up Date",
        "Operating System",
        "App Version",
        "Device ID",
        "Device Model",
        "TL Referral Source",
        "Home State",
        "Home City",
        "Has Trucker Path",
        "installation id",
        "user age",
        "membership",
        "email verified",
        "jobname"
    )

    /**
     * Several of these names, such as "Used Any Option", "Method", "source" and "search time
     * elapsed", match keys that buildSearchProperties and trackShipmentFilter write.
     */
    val shipmentPropertyKeys: Set<String> = setOf(
        "Number of shipments", "Number of Promo Shipments", "Shown number of shipments",
        "Used Any Option", "Method", "Pickup Home Used", "Drop Off Home Used",
        "Recent Pickup Location Used", "Recent Drop Off Location Used", "source", "search time elapsed"
    )

    /**
     * Only this object can replace the instance. Its set and its fields are public and mutable,
     * though, so callers fill them in place until flushShipmentViewport reports and clears them.
     */
    var viewportData: ShipmentViewportData = ShipmentViewportData()
        private set

    /**
     * Groups the selected states by State.Zone, in the order the zones are declared, and joins the
     * groups with " & ". A zone whose states are all selected appears by name alone, with
     * underscores turned into spaces. A zone that is only partly selected lists its selected
     * states after a colon, and zones with nothing selected are skipped. Example: a zone named A_B
     * holds three states and only X and Y are selected, which gives "A B: X, Y". An empty list
     * gives an empty string.
     */
    private fun formatZoneStates(states: List<State>): String {
        val parts = ArrayList<String>()
        for (zone in State.Zone.values()) {
            val matching = zone.list.any { it in states }
            if (!matching) continue
            // The names within a group keep the order of the input list, not the zone's own order.
            val selectedInZone = states.filter { it in zone.list }
            parts.add(
                if (selectedInZone.size == zone.list.size)
                    zone.name.replace("_", " ")
                else
                    zone.name.replace("_", " ") + ": " + selectedInZone.joinToString(", ") { it.name }
            )
        }
        return parts.joinToString(" & ")
    }

    /**
     * Returns readable names of the fields that differ between two filters, always in this fixed
     * order. The result is an empty list when nothing differs.
     */
    private fun changedFilterFields(filter: Filter, newFilter: Filter): List<String> {
        val fields = ArrayList<String>()
        if (filter.getDate() != newFilter.getDate()) {
            fields.add("Pickup Date")
        }
        if (filter.loadSize != newFilter.loadSize) {
            fields.add("Load Size")
        }
        if (filter.pickupType != newFilter.pickupType) {
            fields.add("Pickup Location")
        } else {
            val filterPickup = filter.currentPickupLocation
            val newPickup = newFilter.currentPickupLocation
            if (filterPickup != null && newPickup != null
                && !LocationUtils.isSameLocation(filterPickup, newPickup)
            ) {
                fields.add("Pickup Location")
            }
        }
        if (filter.deadheadDistance != newFilter.deadheadDistance) {
            fields.add("Deadhead Distance")
        }
        // Only the drop-off type is compared, so changing the city or the states under the same
        // type is not reported here.
        if (filter.dropOffType != newFilter.dropOffType) {
            fields.add("Drop off")
        }
        if (!CollectionUtils.sameElements(filter.equipmentList, newFilter.equipmentList)) {
            fields.add("Equipment")
        }
        if (filter.weight != newFilter.weight) {
            fields.add("weight")
        }
        return fields
    }

    /**
     * Copies only the non-null values, in insertion order, so callers can put null for optional
     * properties and those keys are simply left out of the event.
     */
    private fun track(eventName: String, properties: Map<String, Any?>) {
        val filteredProperties = LinkedHashMap<String, Any>()
        for (entry in properties) {
            if (entry.value != null) {
                // The null check on the line above guards this !!.
                filteredProperties[entry.key] = entry.value!!
            }
        }
        // The event name must match these literals exactly to reach the dedicated tracker methods.
        // trackShipmentFilter and trackCallShipper below depend on this, each calling both an
        // instance method and a static log method.
        when (eventName) {
            "Shipment Filter" -> {
                AnalyticsTracker2.getInstance().trackShipmentFilter(filteredProperties)
                AnalyticsTracker2.logShipmentFilter(filteredProperties)
            }

            "Call Shipper" -> {
                AnalyticsTracker2.getInstance().trackCallShipper(filteredProperties)
                AnalyticsTracker2.logCallShipper(filteredProperties)
            }

            else -> {
                // Every other event goes out as a JSONObject built from the filtered map.
                AnalyticsTracker2.getInstance().sendEvent(eventName, JSONObject(filteredProperties))
            }
        }
    }

    /**
     * Button ID and View Tab are always present, even when null. An empty button text or bid
     * amount means the key is left out entirely.
     */
    private fun buildBookingParams(params: BookingAnalyticsParams): Map<String, Any?> {
        val result = LinkedHashMap<String, Any?>()
        result["Button ID"] = params.buttonId
        result["View Tab"] = params.viewTab
        if (params.buttonText.isNotEmpty()) {
            result["button text"] = params.buttonText
        }
        if (params.bidAmount.isNotEmpty()) {
            result["bid amount"] = params.bidAmount
        }
        return result
    }

    /**
     * Unlike shipmentProperties, this reports the equipment as the key set of the booking
     * equipment's details map.
     */
    private fun buildBookingProperties(booking: Booking): Map<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        map["booking id"] = booking.id
        map["Shipment ID"] = booking.shipmentId
        map["proposed price"] = booking.rate
        map["Pickup Date"] =
            TimeFormatter.formatSlashDateTimeUtc(booking.getPickupDateMillis())
        map["Shipment Distance"] = booking.shipmentDistance
        map["Pickup City"] = booking.fromAddress
        map["Drop Off City"] = booking.toAddress
        map["Equipment"] = booking.getEquipment().details.keys
        map["Broker Name"] = booking.brokerCompanyName
        return map
    }

    /**
     * Every result is reported, but only the exact text "Get Started" also logs the ready state.
     * trackApplicationEnd calls this with the close-app description.
     */
    fun trackWelcomeResult(result: String) {
        AnalyticsTracker2.getInstance().trackInstapayAlmostDone(result)
        if (result == "Get Started") {
            AnalyticsTracker2.logInstapayReady()
        }
    }

    fun trackLandingPageView(source: String) {
        track(
            "landing page page view", mapOf(
                "source" to source
            )
        )
    }

    fun trackLaneSuggestionImpression(type: String) {
        track("lane suggestion impressions", mapOf("type" to type))
    }

    fun trackListSearchDock() {
        track("list search dock", emptyMap())
    }

    fun trackLoadDetailSearchDock() {
        track("load detail search dock", emptyMap())
    }

    /**
     * The action comes first in map order, followed by the entries from SearchFilter.toMap.
     */
    fun trackLoadlistFilter(action: String, filter: SearchFilter) {
        val map: MutableMap<String, Any?> = LinkedHashMap()
        map["action"] = action
        map.putAll(filter.toMap())
        track("Loadlist Filter", map)
    }

    fun trackMapViewAll(numberOfShipments: Int, rankOfShipment: Int) {
        track(
            "map view all", mapOf(
                "Number of shipments" to numberOfShipments,
                "Rank Of Shipment" to rankOfShipment
            )
        )
    }

    fun trackMarketInsightAction(action: String) {
        track("market insight page action", mapOf("action" to action))
    }

    fun trackMePageView(source: String) {
        track("me page view", mapOf("source" to source))
    }

    fun trackMessageListAction(action: String, loggedIn: Boolean) {
        track("message list action", mapOf("action" to action, "login" to loggedIn))
    }

    fun trackMessageListView(loggedIn: Boolean) {
        track("message list page view", mapOf("login" to loggedIn))
    }

    fun trackMoreDialogAction(action: String) {
        track("more dialog action", mapOf("action" to action))
    }

    fun trackMyLoadsAction(action: String) {
        track("my loads page action", mapOf("action" to action))
    }

    fun trackNavigateInDock(result: String) {
        track("navigate in dock", mapOf("result" to result))
    }

    /**
     * A null tab is dropped by track, so in that case the event is sent with no properties.
     */
    fun trackMyJobs(tab: String?) {
        val map: MutableMap<String, Any?> = LinkedHashMap()
        map["tab"] = tab
        track("my jobs", map)
    }

    /**
     * Nothing is sent at all for a null result.
     */
    fun trackOpenPush(result: String?) {
        if (result != null) {
            val map: MutableMap<String, Any?> = LinkedHashMap()
            map["result"] = result
            track("open push", map)
        }
    }

    fun trackPostTruckConfirmAction(source: String, action: String) {
        track(
            "post truck confirm dialog action", mapOf(
                "source" to source,
                "action" to action
            )
        )
    }

    fun trackPostTruckConfirmView() {
        track("post truck confirm dialog view", emptyMap())
    }

    fun trackExpiredPostTruckAction(action: String) {
        track("expired post truck dialog action", mapOf("action" to action))
    }

    fun trackExpiredPostTruckView() {
        track("expired post truck dialog view", emptyMap())
    }

    fun trackExpiredPostTruckSetDaily(source: String, outcome: String) {
        track(
            "expired post truck set daily", mapOf(
                "source" to source,
                "outcome" to outcome
            )
        )
    }

    fun trackRateBarTest(feature: String) {
        track("rate bar test", mapOf("feature" to feature))
    }

    fun trackRateCheckGuideView(action: String) {
        track("rate check user guide view", mapOf("action" to action))
    }

    /**
     * As with trackOpenPush, a null result sends no event.
     */
    fun trackReceivedPush(result: String?) {
        if (result != null) {
            val map: MutableMap<String, Any?> = LinkedHashMap()
            map["result"] = result
            track("received push", map)
        }
    }

    fun trackRecentSearchAction(outcome: String) {
        track("recent search page action", mapOf("outcome" to outcome))
    }

    /**
     * Closes out the screen that the tracker marks as current, then sends Application End with the
     * lifecycle state.
     */
    fun trackApplicationEnd(state: AppLifecycleState) {
        // A suspend that directly follows a close is not reported again
        if (state == AppLifecycleState.Close) {
            closeAcknowledged = true
        } else if (state == AppLifecycleState.Suspend) {
            if (closeAcknowledged) {
                closeAcknowledged = false
                return
            }
        }

        // The current page picks which screen-specific close event to send. Pages not listed here
        // send nothing extra, but Application End is still sent.
        val properties = AnalyticsTracker2.getInstance().properties
        when (properties.currentPage) {
            ScreenSource.SignupLogin -> {
                AnalyticsTracker2.getInstance().trackSignupLoginScreen(AnalyticsEvent.CloseApp)
            }

            ScreenSource.Login -> {
                AnalyticsTracker2.getInstance().trackLoginPrompt(AnalyticsEvent.CloseApp)
            }

            ScreenSource.Registration -> {
                AnalyticsTracker2.getInstance().trackSignupPrompt(AnalyticsEvent.CloseApp)
            }

            ScreenSource.Tutorial -> {
                AnalyticsTracker2.getInstance().trackSearchTutorialExit(AnalyticsEvent.CloseApp)
            }

            ScreenSource.InstapayPromo -> {
                AnalyticsTracker2.getInstance()
                    .trackInstapayPromoResult(AnalyticsEvent.CloseApp.description)
            }

            ScreenSource.InstapayLearnMore -> {
                AnalyticsTracker2.getInstance()
                    .trackInstapayLearnMore(AnalyticsEvent.CloseApp.description)
            }

            ScreenSource.InstapayAlmostDone -> {
                trackWelcomeResult(AnalyticsEvent.CloseApp.description)
            }

            ScreenSource.InstapayReadyToGo -> {
                AnalyticsTracker2.getInstance()
                    .trackInstapayReadyToGo(AnalyticsEvent.CloseApp.description)
            }

            ScreenSource.SignupCallPopup -> {
                AnalyticsTracker2.getInstance().trackSignupCallPopup(
                    AnalyticsEvent.CloseApp.description.lowercase(
                        Locale.getDefault()
                    )
                )
            }

            ScreenSource.ForceUpdate -> {
                AnalyticsTracker2.getInstance().trackForceUpdateResult(AnalyticsEvent.CloseApp)
            }

            // keepShipment is true here, so didYouBookShipment is still stored after this close
            // event.
            ScreenSource.DidYouBook -> {
                trackDidYouBook(
                    AnalyticsEvent.CloseApp.description.lowercase(Locale.getDefault()),
                    null,
                    true
                )
            }

            // clearOpenShipment resets didYouBookShipment once the bid authorization close is
            // reported.
            ScreenSource.SignupToBidDialog -> {
                trackBidAuthorization(
                    properties.didYouBookShipment,
                    AnalyticsEvent.CloseApp.description.lowercase(Locale.getDefault()),
                    clearOpenShipment = true
                )
            }

            else -> {}
        }

        val eventProperties: MutableMap<String, Any> = LinkedHashMap()
        eventProperties["App State"] = state.name
        // A Crash has no In App Time. Every other state reports the session length divided by
        // 1000, in seconds.
        if (state != AppLifecycleState.Crash) {
            eventProperties["In App Time"] = SessionTimer.sessionDurationMillis / 1000
        }
        track("Application End", eventProperties)
    }

    fun trackSaveSearch(action: String, outcome: Boolean) {
        track(
            "save search", mapOf(
                "action" to action,
                "outcome" to outcome
            )
        )
    }

    fun trackBannerImpression(
        placement: BannerPlacement,
        bannerId: String,
        bannerUrl: String
    ) {
        track(
            "Banner Impression", mapOf(
                "Banner Placement" to placement.toString(),
                "Banner ID" to bannerId,
                "Banner URL" to bannerUrl
            )
        )
    }

    fun trackSavedSearchAction(outcome: String) {
        track("saved search page action", mapOf("outcome" to outcome))
    }

    /**
     * With a null shipment, only the authorization type and the result are sent. clearOpenShipment
     * clears the tracker's didYouBookShipment after the event, and only trackApplicationEnd sets
     * it.
     */
    fun trackBidAuthorization(
        shipment: Shipment?,
        result: String,
        authorizationType: String? = null,
        clearOpenShipment: Boolean = false
    ) {
        val properties = LinkedHashMap<String, Any?>()
        if (shipment != null) {
            properties.putAll(shipmentProperties(shipment))
        }
        if (authorizationType != null) {
            properties["authorization type"] = authorizationType
        }
        properties["result"] = result

        track("bid authorization result", properties)

        if (clearOpenShipment) {
            AnalyticsTracker2.getInstance().properties.didYouBookShipment = null
        }
    }

    fun trackSearchLoad(filter: Filter, roundTrip: Boolean, recentSearch: Boolean) {
        val map: MutableMap<String, Any?> = LinkedHashMap()
        // Only the first equipment's description is reported. An empty list gives null, which
        // track drops.
        map["equipment"] = filter.equipmentList.firstOrNull()?.description
        map["pickup date"] =
            TimeFormatter.formatSlashDateTimeUtc(filter.pickupCustomDate)
        map["pickup type"] = when (filter.pickupType) {
            Pickup.MyLocation -> "current location"
            Pickup.HomeLocation -> "home location"
            Pickup.CustomLocation -> "city"
        }
        map["pickup location"] = filter.getPickupLocation()?.address
        map["drop off type"] = when (filter.dropOffType) {
            Dropoff.Anywhere -> "anywhere"
            // A States drop-off is reported as "zones" when the states were picked through zones.
            Dropoff.States -> if (filter.fromZone) "zones" else "states"
            Dropoff.Home -> "home loaction"
            Dropoff.CityZip -> "city"
            else -> ""
        }
        // For States, zone picks go through formatZoneStates, and plain picks list state names
        // separated by commas. Types not listed report an empty string, which is not null and so
        // is still sent.
        map["drop off location"] = when (filter.dropOffType) {
            Dropoff.States -> if (filter.fromZone) formatZoneStates(filter.statesList) else filter.statesList.joinToString(
                ", "
            ) { it.name }

            Dropoff.Home -> AppPrefs.getHomeLocation()?.address
            Dropoff.CityZip -> filter.cityZipAddress?.address
            else -> ""
        }
        map["pickup deadhead"] = filter.deadheadDistance
        map["drop off deadhead"] = filter.cityZipDeadhead
        map["trip length"] = filter.tripLengthType.fullDescription
        map["size"] = AppContextHolder.getString(filter.loadSize.descriptionResId)
        // A non-zero weightValue is reported as a formatted minimum weight. Zero falls back to the
        // description of the preset weight option.
        map["weight"] = if (filter.weightValue != 0) {
            AppContextHolder.getString(
                R.string.filter_form_min_weight_format_analytics,
                AppUtils.formatNumber(filter.weightValue)
            )
        } else {
            AppContextHolder.getString(filter.weight.description)
        }
        map["include loads without weight"] = filter.allow_weight_null
        // A length of zero is reported as the any-length text.
        map["length"] = if (filter.length != 0) {
            AppContextHolder.getString(R.string.filter_form_length_format, filter.length)
        } else {
            AppContextHolder.getString(R.string.filter_form_any_length_analytics)
        }
        map["include loads without length"] = filter.allow_length_null
        map["round trip"] = roundTrip
        map["recent search"] = recentSearch

        track("search load", map)
    }

    fun trackSearchPageSearchDock() {
        track("search page search dock", emptyMap())
    }

    /**
     * page source is computed by shipment.getEventSource from bigDataSource. Nullable arguments
     * such as source, origin and the tri-haul fields are dropped by track when they are null.
     */
    fun trackBidShipment(
        shipment: Shipment,
        result: String,
        rebid: Boolean,
        source: String?,
        bigDataSource: String,
        origin: String?,
        loadType: String?,
        triHaulLoadNumber: String?,
        triHaulLoadId: String?
    ) {
        val map = LinkedHashMap<String, Any?>()
        map["Shipment ID"] = shipment.id
        map["search id"] = shipment.searchId
        map["suggest id"] = shipment.suggestId
        map["result"] = result
        map["rebid"] = rebid
        map["source"] = source
        map["page source"] = shipment.getEventSource(bigDataSource)
        map["origin"] = origin
        map["external_id"] = shipment.externalId
        map["load type"] = loadType
        map["tri-haul load number"] = triHaulLoadNumber
        map["tri-haul load id"] = triHaulLoadId
        track("bid shipment", map)
    }

    fun trackSearchPageNavigation(page: String) {
        track("search page top navigation", mapOf("page" to page))
    }

    /**
     * Starts from shipmentProperties, so the event also carries the stored Number of shipments.
     * Here origin comes from the shipment itself, and source is passed through getEventSource.
     */
    fun trackBookShipment(
        shipment: Shipment, outcome: String, source: String, loadType: String?,
        triHaulLoadNumber: String?, triHaulLoadId: String?
    ) {
        val map = shipmentProperties(shipment)
        map["Outcome"] = outcome
        map["search id"] = shipment.searchId
        map["suggest id"] = shipment.suggestId
        map["origin"] = shipment.origin
        map["source"] = shipment.getEventSource(source)
        map["load type"] = loadType
        map["tri-haul load number"] = triHaulLoadNumber
        map["tri-haul load id"] = triHaulLoadId
        track("book shipment", map)
    }

    fun trackBookingHowTo(source: String) {
        val map: MutableMap<String, Any?> = LinkedHashMap()
        map["source"] = source
        track("booking how to", map)
    }

    /**
     * Sends exactly one of three events. "email shipper" is sent when emailShipper is set, with
     * result "success" or "error". Otherwise "Call Shipper" is sent only for a call that succeeded
     * and has not ended, and "cancel call" in every other case.
     */
    fun trackCallShipper(
        shipment: Shipment,
        callSource: String,
        activeTab: String,
        callAgain: Boolean,
        callEnded: Boolean,
        success: Boolean,
        booked: Boolean,
        emailShipper: Boolean
    ) {
        val map = shipmentProperties(shipment)
        map["Button ID"] = callSource
        map["View Tab"] = activeTab
        map["call again"] = callAgain
        map["origin"] = shipment.origin
        // booked is reported only for repeat calls.
        if (callAgain) {
            map["booked"] = booked
        }
        if (emailShipper) {
            map["result"] = if (success) "success" else "error"
            track("email shipper", map)
        } else {
            if (!callEnded && success) {
                // This exact name makes track send the event to the dedicated call-shipper
                // methods.
                track("Call Shipper", map)
            } else {
                track("cancel call", map)
            }
        }
    }

    fun trackCancelBookShipment(reason: String) {
        val map: MutableMap<String, Any?> = LinkedHashMap()
        map["Reason"] = reason
        track("cancel book shipment", map)
    }

    /**
     * Runs after a search is shown. Once it has sent the event, it resets filterSource to "start
     * page" and clears searchTooltip, so the next search reports the default source unless a
     * caller sets it again first.
     */
    fun trackShipmentFilter(
        shipmentsCount: Int,
        similarCount: Int,
        promoCount: Int,
        pickupCity: Address?,
        filter: Filter,
        roadMiles: Boolean,
        searchTimeElapsed: Int,
        source: String?,
        sortBy: SortOption
    ) {
        val map = buildSearchProperties(
            shipmentsCount,
            similarCount,
            promoCount,
            pickupCity,
            filter,
            roadMiles
        )
        map["search time elapsed"] = searchTimeElapsed
        map["source"] = source
        val sortByArray =
            AppContextHolder.getResources().getStringArray(R.array.sort_type_properties)
        // sortBy.ordinal indexes a string-array resource, so the enum order must match the array
        // order. An ordinal past the end of the array throws.
        map["sort by"] = sortByArray[sortBy.ordinal]
        track("Shipment Filter", map)

        AnalyticsTracker2.getInstance().properties.filterSource = "start page"
        AnalyticsTracker2.getInstance().properties.searchTooltip = null
    }

    /**
     * A missing filter is replaced by a new Filter(). The counts are passed as -1, which
     * buildSearchProperties leaves out. search time elapsed is set without that check, so it is
     * still sent as -1.
     */
    fun trackShipmentFilterOrDefault(
        pickupCity: Address?,
        maybeFilter: Filter?,
        roadMiles: Boolean,
        source: String?,
        sortBy: SortOption
    ) {
        val filter = maybeFilter ?: Filter()
        trackShipmentFilter(-1, -1, -1, pickupCity, filter, roadMiles, -1, source, sortBy)
    }

    fun trackCreateDriverPageView(source: String) {
        track("create driver page view", mapOf("source" to source))
    }

    /**
     * Sends only when a search id is set and at least one shipment has been recorded.
     */
    fun flushShipmentViewport() {
        val viewportSearchId = viewportData.searchId
        if (viewportSearchId != null && viewportData.viewedShipments.isNotEmpty()) {
            val map: MutableMap<String, Any?> = LinkedHashMap()
            map["View Tab"] = viewportData.tab
            map["shipments"] = viewportData.viewedShipments
            map["search id"] = viewportSearchId
            map["max rank"] = viewportData.maxRank
            track("shipments viewport", map)
            // clearViewport empties the shipments, tab and max rank but keeps searchId, so later
            // views under the same search keep collecting.
            viewportData.clearViewport()
        }
    }

    fun trackCreateLoadAlert(result: Boolean) {
        track("create load alert", mapOf("result" to result))
    }

    /**
     * With the + operator on maps, a key found in both maps takes the booking-params value.
     */
    fun trackSignUpToBook(shipment: Shipment, params: BookingAnalyticsParams) {
        val combinedMap = shipmentProperties(shipment) + buildBookingParams(params)
        track("sign up to book", combinedMap)
    }

    /**
     * Returns without doing anything when no didYouBookShipment is stored. Otherwise it queues a
     * DID_YOU_BOOK server job with the shipment id and result, sends the analytics event, and
     * clears the stored shipment unless keepShipment is true.
     */
    fun trackDidYouBook(didYouBookResult: String, whatWentWrong: String?, keepShipment: Boolean) {
        val shipment = AnalyticsTracker2.getInstance().properties.didYouBookShipment ?: return
        val map = shipmentProperties(shipment)
        val data = java.util.HashMap<String, Any>()
        data["shipment_id"] = shipment.id
        data["result"] = didYouBookResult
        JobScheduler.addJob(ServerEventJob(ServerEventType.DID_YOU_BOOK, data))
        map["result"] = didYouBookResult
        map["what went wrong"] = whatWentWrong
        track("did you book", map)
        if (!keepShipment) {
            AnalyticsTracker2.getInstance().properties.didYouBookShipment = null
        }
    }

    /**
     * The extra pairs are spread after the fixed keys, and mapOf keeps the last value for a
     * repeated key. A pair named source, page or action therefore replaces the fixed value.
     */
    fun trackTaskListAction(source: String, page: String, action: String, vararg others: Pair<String, Any?>) {
        track(
            "task list page action", mapOf(
                "source" to source,
                "page" to page,
                "action" to action,
                *others
            )
        )
    }

    fun trackTaskListView(source: String, page: String) {
        track(
            "task list page view", mapOf(
                "source" to source,
                "page" to page
            )
        )
    }

    fun trackDockDetailAction(source: String, action: String) {
        track(
            "dock detail page action", mapOf(
                "source" to source,
                "action" to action
            )
        )
    }

    fun trackDockDetailView(source: String) {
        track("dock detail page view", mapOf("source" to source))
    }

    fun trackUserGuideQuitDialog(action: String) {
        track("user guide quit dialog view", mapOf("action" to action))
    }

    fun trackFreeTrialRedeem(result: Boolean, source: String, type: String) {
        track(
            "free trial offer redeem", mapOf(
                "result" to result,
                "source" to source,
                "type" to type
            )
        )
    }

    /**
     * Group 1 of TOP_EQUIPMENTS is checked before group 3, so a list covering both groups maps to
     * Stepdeck. If neither group is fully present, an empty list gives "Any" and any other list
     * gives its first service key.
     */
    fun topEquipmentKey(equipments: List<Equipment>): String {
        return when {
            equipments.containsAll(Equipment.TOP_EQUIPMENTS[1]) -> Equipment.Stepdeck.serviceKey
            equipments.containsAll(Equipment.TOP_EQUIPMENTS[3]) -> Equipment.Reefer.serviceKey
            equipments.isEmpty() -> "Any"
            else -> equipments.first().serviceKey
        }
    }

    /**
     * Combines the filter with state read from the tracker's properties: method, recent-location
     * flags, current filter, shipment attributes, filter source, search id, round trip and
     * tooltip. Counts below zero are left out. Callers pass -1 to mean unknown.
     */
    fun buildSearchProperties(
        shipmentsCount: Int,
        similarCount: Int, promoCount: Int, pickupCity: Address?,
        filter: Filter,
        roadMiles: Boolean
    ): MutableMap<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        val millis = filter.getDate().timeInMillis
        map["Method"] = AnalyticsTracker2.getInstance().properties.currentMethod
        map["Pickup Date"] = TimeFormatter.formatSlashDateTimeUtc(millis)
        map["Pickup Time"] = TimeFormatter.formatHourMinute(millis)
        map["Pickup Date Delta"] =
            TimeFormatter.daysFromToday(filter.getDate().timeInMillis)
        map["Load Size"] = filter.loadSize.analyticsKey
        map["Deadhead Distance"] = filter.deadheadDistance

        map["Recent Pickup Location Used"] =
            AnalyticsTracker2.getInstance().properties.recentPickupUsed
        map["Recent Drop Off Location Used"] =
            AnalyticsTracker2.getInstance().properties.recentDropoffUsed
        map["Pickup Home Used"] = filter.pickupType == Pickup.HomeLocation
        map["Drop Off Home Used"] = filter.dropOffType == Dropoff.Home

        // Used Any Option lists the fields where the tracker's current filter differs from a
        // freshly built default filter. It does not look at the filter argument, and the key is
        // absent when no current filter is stored.
        if (AnalyticsTracker2.getInstance().properties.currentFilter != null) {
            val defaultFilter = Filter.createDefaultFilter()
            val usedFilter = AnalyticsTracker2.getInstance().properties.currentFilter!!
            map["Used Any Option"] = changedFilterFields(defaultFilter, usedFilter)
        }
        if (filter.pickupType == Pickup.MyLocation) {
            map["Origin Type"] = "My Location"
        } else {
            map["Origin Type"] = "Set Location"
        }
        // Drop-off details depend on the type. CityZip or Home gives the city and state when the
        // address is known. States gives the list of state strings. Anywhere gives the trip length
        // bounds.
        if (filter.dropOffType == Dropoff.CityZip || filter.dropOffType == Dropoff.Home) {
            val dropOffLocation = if (filter.dropOffType == Dropoff.CityZip)
                filter.cityZipAddress
            else
                AppPrefs.getHomeLocation()
            if (dropOffLocation != null) {
                map["Drop Off City"] = dropOffLocation.city
                map["Drop Off State"] = dropOffLocation.state
            }
        } else if (filter.dropOffType == Dropoff.States) {
            var stateList = filter.statesList.map { it.toString() }
            map["Drop Off State"] = stateList

        } else if (filter.dropOffType == Dropoff.Anywhere) {
            map["Trip Length min"] = filter.tripLengthMin
            map["Trip Length max"] = filter.tripLengthMax
        }

        if (pickupCity != null) {
            map["Pickup State"] = State.getStateCodeOrName(pickupCity.adminArea)
            map["Pickup City"] = pickupCity.locality
        }
        map["Equipment"] = topEquipmentKey(filter.equipmentList)
        if (shipmentsCount >= 0) {
            map["Number of shipments"] = shipmentsCount
        }
        if (similarCount >= 0) {
            map["Number of Similar Matches"] = similarCount
        }
        if (promoCount >= 0) {
            map["Number of Promo Shipments"] = promoCount
        }

        val attributes = AnalyticsTracker2.getInstance().properties.shipmentAttributes
        // This is null, and so dropped by track, when no shipment attributes are stored.
        map["Shown number of shipments"] = attributes?.shownShipments

        // Here weight is the enum name, while trackSearchLoad reports a readable description
        // instead.
        map["weight"] = filter.weight.name
        map["source"] = AnalyticsTracker2.getInstance().properties.filterSource
        map["road miles"] = roadMiles
        map["search id"] = AnalyticsTracker2.getInstance().properties.currentSearchId
        map["roundtrip"] = AnalyticsTracker2.getInstance().properties.showRoundTrip
        val searchTooltip = AnalyticsTracker2.getInstance().properties.searchTooltip
        // The tooltip is sent only when it is non-null and non-empty.
        if (searchTooltip != null && !searchTooltip.isEmpty()) {
            map["search tooltip"] = AnalyticsTracker2.getInstance().properties.searchTooltip
        }
        return map
    }

    /**
     * Returns a fresh mutable map that callers extend with event-specific keys. type is "Book"
     * when bookNow is true, otherwise "Bid" when biddable, otherwise "Common". Broker ID and
     * proposed price are added only when present.
     */
    fun shipmentProperties(shipment: Shipment): MutableMap<String, Any?> {
        val result = LinkedHashMap<String, Any?>()
        result["Shipment ID"] = shipment.id
        result["Pickup Date"] =
            TimeFormatter.formatSlashDateTimeUtc(shipment.pickup.dateMillis)
        result["Shipment Distance"] = shipment.distance
        result["Pickup City"] = shipment.pickup.address.city
        result["Pickup State"] = shipment.pickup.address.state
        result["Drop Off City"] = shipment.dropOff.address.city
        result["Drop Off State"] = shipment.dropOff.address.state
        result["Equipment"] = shipment.equipment.map { it.serviceKey }
        val broker = shipment.broker
        if (broker != null) {
            result["Broker ID"] = broker.id
        }
        if (shipment.bookNow == true) {
            result["type"] = "Book"
        } else if (shipment.biddable) {
            result["type"] = "Bid"
        } else {
            result["type"] = "Common"
        }
        if (shipment.price != null) {
            result["proposed price"] = shipment.price
        }

        val attributes = AnalyticsTracker2.getInstance().properties.shipmentAttributes
        // Taken from the tracker's stored attributes, not from the shipment. It is null, and so
        // dropped, when no attributes are stored.
        result["Number of shipments"] = attributes?.shipmentsCount
        result["external_id"] = shipment.externalId
        return result
    }

    fun trackViewRc(booking: Booking) {
        track("view rc", buildBookingProperties(booking))
    }

    fun trackCreateDriver() {
        track("create driver", emptyMap())
    }

    fun trackShareLoadTap() {
        track("share load tap", emptyMap())
    }

    fun trackShareLoadResult(result: String) {
        track("share load result", mapOf("result" to result))
    }

    /**
     * The state's enum name is lowercased with the default locale.
     */
    fun trackLoadsView(state: ShipmentBoardFragment.State) {
        track("loads view", mapOf("result" to state.name.lowercase(Locale.getDefault())))
    }

    /**
     * viewedShipments is a LinkedHashSet, so repeated ids collapse into one and the first-seen
     * order is kept. maxRank and tab describe the same batch as the set.
     */
    data class ShipmentViewportData(
        val viewedShipments: MutableSet<Long> = LinkedHashSet(),
        var searchId: String? = null,
        var tab: String? = null,
        var maxRank: Int? = null
    ) {
        /**
         * searchId is left unchanged, so flushShipmentViewport can keep reporting under the same
         * search.
         */
        fun clearViewport() {
            viewedShipments.clear()
            tab = null
            maxRank = null
        }
    }

    /**
     * toString returns the display name, which trackBannerImpression sends as Banner Placement.
     */
    enum class BannerPlacement(private val valueName: String) {
        shipmentsList("Shipments List");

        override fun toString(): String = valueName
    }
}
