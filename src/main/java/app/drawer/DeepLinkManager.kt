/*
 * Routes incoming app links and chat push notifications to screens inside the tabbed main
 * activity. handleDeepLink is the only public entry point. It logs and tracks the link, then picks
 * a private handler or a direct tab switch based on the URI host. Afterwards, for a logged-in
 * user, it checks the same intent for a NIM notification payload or an FCM push. Most handlers
 * follow one order: store campaign parameters, switch tab, pop that tab's back stack to its root,
 * then push a fragment built from query parameters, so the new screen sits directly on the tab
 * root. The object keeps no state of its own, and filters start from the saved home filter before
 * the link overwrites them field by field.
 */
package app.drawer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import analytics.AnalyticsTracker2
import app.chat2.NimManager
import app.board.ShipmentBoardFragment
import app.facilitymap.FacilityDetailFragment
import app.facilitymap.QuestionDetailFragment
import app.filter.pickupdate.PickupDatePickerFragment
import app.message.ConversationFragment
import app.message.MessageListFragment
import app.prefs.AppPrefs
import app.profile2.BrokerFragment
import app.profile2.ProfileInputFragment2
import app.session.UserSession
import app.shipments.SortOption
import app.tools.CapacityRatioFragment
import app.tools.RateCheckFragment
import app.tools.TruckSearchFragment
import app.util.AppUtils
import app.util.CampaignTracker
import app.util.AppLogger
import app.util.GsonProvider
import app.util.PrefUtils
import app.util.nullIfBlank
import app.util.TimeFormatter
import chat.room.SessionInfo
import com.google.gson.JsonParser
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.mixpush.MixPushService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.FilterUtils
import com.dralerex.truckloads.model.filter.LoadSize
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.filter.PickupDate
import com.dralerex.truckloads.model.filter.TripLength
import com.dralerex.truckloads.model.shipment.Weight
import com.dralerex.truckloads.view.common.TabContainerActivity
import com.dralerex.truckloads.view.tabs.TLTabActivity
import java.util.ArrayList
import java.util.Locale

object DeepLinkManager {

    /**
     * Opens the conversation behind a NIM notification tap. The message list is refreshed first,
     * so the list under the conversation is current when the user navigates back.
     */
    private fun handleNimNotify(activity: TLTabActivity, intent: Intent?, newIntent: Boolean) {
        if (intent == null) {
            return
        }
        // The second argument is the negation of newIntent, the same rule every tab switch in this
        // object follows.
        activity.openTab(TabType.Message, !newIntent)
        val tabFragment = activity.currentTabFragment
        // Popping to the root first means a conversation left open earlier is discarded, so the
        // new one is not stacked on top of it.
        TabBackStackHelper(activity).popToRoot(tabFragment)
        val currentFragment = tabFragment.getRootChildFragment()
        if (currentFragment is MessageListFragment) {
            currentFragment.onRefresh()
        }
        // The extra holds a list of messages, but only the first entry's session id and type
        // choose the conversation. A missing or empty list skips opening any conversation.
        val notifyContent =
            intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT") as ArrayList<IMMessage>?
        if (notifyContent.orEmpty().isNotEmpty()) {
            val sessionId = notifyContent?.get(0)?.sessionId
            val sessionType = notifyContent?.get(0)?.sessionType
            // If the lookup finds no conversation for that session, the user stays on the
            // refreshed message list.
            val conversation = NimManager.queryConversation(sessionId, sessionType)
            conversation?.let {
                tabFragment.addFragment(ConversationFragment.newInstance(conversation, "push"))
            }
        }
        AppLogger.debug("TlTabActivity", " NIM EXTRA_NOTIFY_CONTENT ")
    }

    /**
     * Handles the same navigation as handleNimNotify, but for pushes delivered through FCM. Here
     * the session comes from the push payload instead of a serialized message list.
     */
    private fun handleFcmPush(activity: TLTabActivity, intent: Intent?, newIntent: Boolean) {
        if (intent == null) {
            return
        }
        activity.openTab(TabType.Message, !newIntent)
        val tabFragment = activity.currentTabFragment
        TabBackStackHelper(activity).popToRoot(tabFragment)
        val currentFragment = tabFragment.getRootChildFragment()
        if (currentFragment is MessageListFragment) {
            currentFragment.onRefresh()
        }

        val mixPushService = NIMClient.getService(MixPushService::class.java)
        // The NIM mix-push service extracts the payload string, which Gson then maps onto
        // SessionInfo to read the session id and its numeric type.
        val payload: String? = mixPushService.parseFCMPayload(intent)

        val sessionInfo = GsonProvider.gson.fromJson(payload, SessionInfo::class.java)
        // SessionTypeEnum.typeOfValue converts the numeric type from the payload into the enum
        // that the conversation lookup expects.
        val conversation =
            NimManager.queryConversation(
                sessionInfo.sessionId,
                SessionTypeEnum.typeOfValue(sessionInfo.sessionType)
            )
        conversation?.let {
            tabFragment.addFragment(ConversationFragment.newInstance(conversation, "push"))
        }
    }

    /**
     * Used by both the addNewWeldaRix and createWeldaRixByDeletedLoad hosts. A link without data
     * leaves the current tab unchanged and stores no campaign parameters.
     */
    private fun handlePostTruckLink(activity: TLTabActivity, intent: Intent, newIntent: Boolean) {
        val uri = intent.data ?: return
        CampaignTracker.storeCampaignParams(uri)
        activity.openTab(TabType.WeldaRix, !newIntent)
    }

    /**
     * Builds a truck search from the link. It starts from the saved home filter and fixes pickup
     * to a custom location and drop-off to a city or zip, then sets both addresses from the pick
     * and drop query parameters.
     */
    private fun handleCapacityIndicatorLink(activity: TLTabActivity, intent: Intent, newIntent: Boolean) {
        val uri = intent.data ?: return
        CampaignTracker.storeCampaignParams(uri)
        // The tab that hosts the tools depends on isAbTestGroupOne. The same split appears in the
        // capacity ratio, rate check and tools branches.
        if (AppUtils.isAbTestGroupOne()) {
            activity.openTab(TabType.MarketInsight, !newIntent)
        } else {
            activity.openTab(TabType.Profile, !newIntent)
        }
        val currentFragment = activity.currentTabFragment
        TabBackStackHelper(activity).popToRoot(currentFragment)
        var filter: Filter = AppPrefs.loadHomeFilter()
        // Equipment replaces the saved list whenever parsing returns a list, even an empty one.
        // The load list handler, by contrast, requires a non-empty list.
        val equipmentList = FilterUtils.parseEquipmentFromDeepLink(uri)
        if (equipmentList != null) {
            filter.equipmentList = equipmentList
        }
        filter.pickupType = Pickup.CustomLocation
        filter.dropOffType = Dropoff.CityZip
        filter.customPickupLocation =
            FilterUtils.parseLocationAddressFromDeepLink(uri, "pickAddress", "pickLat", "pickLng")
        // An address missing either coordinate is dropped to null, so TruckSearchFragment never
        // gets a location it cannot place on a map.
        if (filter.customPickupLocation?.latitude == null || filter.customPickupLocation?.longitude == null) {
            filter.customPickupLocation = null
        }
        filter.cityZipAddress =
            FilterUtils.parseLocationAddressFromDeepLink(uri, "dropAddress", "dropLat", "dropLng")
        if (filter.cityZipAddress?.latitude == null || filter.cityZipAddress?.longitude == null) {
            filter.cityZipAddress = null
        }
        currentFragment.addFragment(
            TruckSearchFragment.FACTORY.newInstance(filter)
        )
    }

    /**
     * Only the first parsed equipment type is passed on. When the link names none,
     * CapacityRatioFragment.create receives null.
     */
    private fun handleCapacityRatioLink(activity: TLTabActivity, intent: Intent, newIntent: Boolean) {
        val uri = intent.data ?: return
        CampaignTracker.storeCampaignParams(uri)
        if (AppUtils.isAbTestGroupOne()) {
            activity.openTab(TabType.MarketInsight, !newIntent)
        } else {
            activity.openTab(TabType.Profile, !newIntent)
        }
        val currentFragment = activity.currentTabFragment
        TabBackStackHelper(activity).popToRoot(currentFragment)
        val equipmentList = FilterUtils.parseEquipmentFromDeepLink(uri)
        val equipment = equipmentList?.getOrNull(0)
        currentFragment.addFragment(
            CapacityRatioFragment.create(equipment)
        )
    }

    /**
     * In group one the broker screen opens in a separate TabContainerActivity without checking
     * login. Otherwise the Profile tab is reset to its root, and the broker screen is added only
     * for a logged-in user.
     */
    private fun handleConnectBrokersLink(activity: TLTabActivity, intent: Intent, newIntent: Boolean) {
        if (AppUtils.isAbTestGroupOne()) {
            TabContainerActivity.start(activity, BrokerFragment::class.java, BrokerFragment.newInstance("push").arguments)
        } else {
            activity.openTab(TabType.Profile, !newIntent)
            val currentFragment = activity.currentTabFragment
            TabBackStackHelper(activity).popToRoot(currentFragment)
            if (UserSession.isLoggedIn()) {
                currentFragment.addFragment(
                    BrokerFragment.newInstance("push")
                )
            }
        }
    }

    /**
     * Turns a link into a load list search. Every parse step runs inside one try block, so any
     * failure logs the error and skips navigation entirely. Campaign parameters are stored only
     * after all parsing succeeds.
     */
    private fun handleLoadListFilterLink(activity: TLTabActivity, intent: Intent) {
        val uri = intent.data ?: return
        try {
            val filter: Filter = AppPrefs.loadHomeFilter()
            val equipmentList = FilterUtils.parseEquipmentFromDeepLink(uri)
            if (equipmentList != null && equipmentList.isNotEmpty()) {
                filter.equipmentList = equipmentList
            }
            // Pickup date mode is forced to a chosen date, so pickUpDate is required. The !! makes
            // a missing value throw and abandon the whole link.
            filter.pickupDateType = PickupDate.Choose
            val pickDate = uri.getQueryParameter("pickUpDate")!!
            filter.pickupCustomDate = TimeFormatter.parseIsoLocal(pickDate)
            // Without dropOffDate, the end of the range is the pickup start plus
            // PickupDatePickerFragment.DAY_MINUS_SECOND_MILLIS.
            val dropDate = uri.getQueryParameter("dropOffDate")
            if (dropDate != null) {
                filter.pickupCustomDateTo = TimeFormatter.parseIsoLocal(dropDate)
            } else {
                filter.pickupCustomDateTo =
                    filter.pickupCustomDate + PickupDatePickerFragment.DAY_MINUS_SECOND_MILLIS
            }
            // 判断pickup的参数
            filter.pickupType = Pickup.CustomLocation
            // Pickup must carry both coordinates. Unlike the capacity and rate handlers, a missing
            // coordinate here throws instead of nulling the address, which cancels the search.
            filter.customPickupLocation = FilterUtils.parseLocationAddressFromDeepLink(
                uri,
                "pickAddress",
                "pickLat",
                "pickLng"
            )
            if (filter.customPickupLocation?.latitude == null || filter.customPickupLocation?.longitude == null) {
                throw IllegalArgumentException()
            }
            // A deadhead parameter that is absent or unparsed leaves the saved deadhead distance
            // as it was.
            val pickDeadHead = FilterUtils.parseDeadHeadFromDeepLink(uri, "pickDeadHead")
            if (pickDeadHead != null) {
                filter.deadheadDistance = pickDeadHead
            }
            // 判断destination的参数
            if (uri.getQueryParameter("dropLat")?.toDoubleOrNull() != null) {
                // A numeric dropLat selects city or zip drop-off, and then both drop coordinates
                // must parse or the link is abandoned. Otherwise a non-empty dropState list
                // selects states, and with neither the drop-off becomes Anywhere.
                filter.dropOffType = Dropoff.CityZip
                filter.cityZipAddress = FilterUtils.parseLocationAddressFromDeepLink(uri, "dropAddress", "dropLat", "dropLng")
                if (filter.cityZipAddress?.latitude == null || filter.cityZipAddress?.longitude == null) {
                    throw IllegalArgumentException()
                }
                val dropDeadHead = FilterUtils.parseDeadHeadFromDeepLink(uri, "dropDeadHead")
                if (dropDeadHead != null) {
                    filter.cityZipDeadhead = dropDeadHead
                }
            } else {
                val statesList = FilterUtils.parseStatesFromDeepLink(uri, "dropState")
                if (statesList != null && statesList.isNotEmpty()) {
                    filter.dropOffType = Dropoff.States
                    filter.statesList = statesList
                } else {
                    filter.dropOffType = Dropoff.Anywhere
                    // Only the four listed lowercase values set a trip length. Any other value, or
                    // none, keeps the saved trip length type.
                    val tripLength = when (uri.getQueryParameter("tripLength")) {
                        "any" -> TripLength.Any
                        "short" -> TripLength.Short
                        "medium" -> TripLength.Medium
                        "long" -> TripLength.Long
                        else -> null
                    }
                    if (tripLength != null) {
                        filter.tripLengthType = tripLength
                    }
                }
            }
            // 判断load size
            val loadSize = uri.getQueryParameter("loadSize")
            // LoadSize.byServerValue maps the raw query string, so the link uses the same values
            // the server sends.
            if (loadSize != null) {
                filter.loadSize = LoadSize.byServerValue(loadSize)
            }
            val weightMin = uri.getQueryParameter("weight_Min")?.toIntOrNull()
            val weightMax = uri.getQueryParameter("weight_Max")?.toIntOrNull()
            // Weight is applied only when both bounds parse as integers. weightValue is reset to 0
            // first, so it only keeps a number in the custom case below.
            if (weightMin != null && weightMax != null) {
                filter.weightValue = 0
                // A minimum of -1 means any weight. A minimum of 0 selects WEIGHT_UP_TO_26 only
                // when the maximum equals that bucket's range max. For example, weight_Min=0 and
                // weight_Max=15000 with a different bucket max store 15000 in weightValue.
                if (weightMin == -1) {
                    filter.weight = Weight.Any
                } else if (weightMin == 0) {
                    val upTo26 = Weight.WEIGHT_UP_TO_26
                    if (weightMax == upTo26.range?.max) {
                        filter.weight = upTo26
                    } else {
                        filter.weightValue = weightMax
                    }
                } else {
                    val w2633 = Weight.WEIGHT_26_33
                    // A positive minimum is compared in turn against the minimums of WEIGHT_26_33,
                    // WEIGHT_33_40 and WEIGHT_40. If none matches, filter.weight keeps its saved
                    // value.
                    if (w2633.range?.min == weightMin) {
                        filter.weight = w2633
                    } else {
                        val w3340 = Weight.WEIGHT_33_40
                        if (w3340.range?.min == weightMin) {
                            filter.weight = w3340
                        } else {
                            val w40 = Weight.WEIGHT_40
                            if (w40.range?.min == weightMin) {
                                filter.weight = w40
                            }
                        }
                    }
                }
                // weight_null is read only inside the weight block. Without both weight bounds,
                // the saved flag is never touched.
                filter.allow_weight_null =
                    uri.getQueryParameter("weight_null")?.toBoolean() ?: filter.allow_weight_null
            }
            // The length_null flag is read only when length parses as an integer, mirroring how
            // weight_null depends on the weight bounds.
            uri.getQueryParameter("length")?.toIntOrNull()?.let {
                filter.length = it
                filter.allow_length_null =
                    (uri.getQueryParameter("length_null")?.toBoolean() ?: filter.allow_length_null)
            }
            // Lowercasing with Locale.US keeps the match independent of the device locale, so
            // TIME_POSTED_NEWEST_FIRST also matches. An unknown or absent sort passes null to
            // openLoadList.
            val sortOption = when (uri.getQueryParameter("sort")?.lowercase(Locale.US)) {
                "time_posted_newest_first" -> SortOption.LoadAge
                "rate_best_rate_first" -> SortOption.Rate
                "distance_shortest_first" -> SortOption.DistanceShortest
                "distance_furthest_away_first" -> SortOption.DistanceLongest
                "deadhead_nearest_first" -> SortOption.Deadhead
                else -> null
            }
            CampaignTracker.storeCampaignParams(uri)
            activity.openLoadList(filter, sortOption)
        } catch (ex: Throwable) {
            // Catching Throwable also covers the IllegalArgumentException thrown for missing
            // coordinates and the NullPointerException from a missing pickUpDate.
            AppLogger.logError("deeplink exception", ex)
        }
    }

    /**
     * Only the /editProfile path opens a screen, and only for a logged-in user. Without the group
     * one split, any other path still switches to the Profile tab and clears its back stack.
     */
    private fun handleProfileLink(activity: TLTabActivity, intent: Intent, newIntent: Boolean) {

        val isAbTest = AppUtils.isAbTestGroupOne()
        if (isAbTest) {
            val path = intent.data?.path
            if (path == "/editProfile" && UserSession.isLoggedIn()) {
                // A missing source query parameter becomes an empty string rather than null before
                // it reaches ProfileInputFragment2.newInstance.
                val source = intent.data?.getQueryParameter("source") ?: ""
                val arguments = ProfileInputFragment2.newInstance(false, source).arguments
                TabContainerActivity.start(activity, ProfileInputFragment2::class.java, arguments)
            }
        } else {
            activity.openTab(TabType.Profile, !newIntent)
            val tabFragment = activity.currentTabFragment
            TabBackStackHelper(activity).popToRoot(tabFragment)
            val path = intent.data?.path
            if (path == "/editProfile" && UserSession.isLoggedIn()) {
                val source = intent.data?.getQueryParameter("source") ?: ""
                tabFragment.addFragment(ProfileInputFragment2.newInstance(false, source))
            }
        }
    }

    /**
     * Builds the same pickup and city or zip filter as handleCapacityIndicatorLink. Incomplete
     * addresses are nulled rather than rejected, and the result goes to RateCheckFragment with a
     * fixed "TLLoadMatching" label.
     */
    private fun handleRateCheckLink(activity: TLTabActivity, intent: Intent, newIntent: Boolean) {
        val uri = intent.data ?: return
        CampaignTracker.storeCampaignParams(uri)

        if (AppUtils.isAbTestGroupOne()) {
            activity.openTab(TabType.MarketInsight, !newIntent)
        } else {
            activity.openTab(TabType.Profile, !newIntent)
        }

        val currentFragment = activity.currentTabFragment
        TabBackStackHelper(activity).popToRoot(currentFragment)
        var filter: Filter = AppPrefs.loadHomeFilter()
        val equipmentList = FilterUtils.parseEquipmentFromDeepLink(uri)
        if (equipmentList != null) {
            filter.equipmentList = equipmentList
        }
        filter.pickupType = Pickup.CustomLocation
        filter.dropOffType = Dropoff.CityZip
        filter.customPickupLocation =
            FilterUtils.parseLocationAddressFromDeepLink(uri, "pickAddress", "pickLat", "pickLng")
        if (filter.customPickupLocation?.latitude == null || filter.customPickupLocation?.longitude == null) {
            filter.customPickupLocation = null
        }
        filter.cityZipAddress =
            FilterUtils.parseLocationAddressFromDeepLink(uri, "dropAddress", "dropLat", "dropLng")
        if (filter.cityZipAddress?.latitude == null || filter.cityZipAddress?.longitude == null) {
            filter.cityZipAddress = null
        }
        currentFragment.addFragment(
            RateCheckFragment.newInstance("TLLoadMatching", filter)
        )
    }

    /**
     * Public entry point, called with newIntent true or false depending on how the activity
     * received the intent; the default is false. A null intent, or one without data, skips every
     * host branch but still reaches the push checks at the end.
     */
    fun handleDeepLink(activity: TLTabActivity, intent: Intent?, newIntent: Boolean = false) {
        if (intent?.data != null) {
            AppLogger.debug("DeepLinkManager", "intent data ${intent.data} newIntent: $newIntent")
        }
        // A search_id parameter sends the whole link to AnalyticsTracker2.trackDeepLink, whatever
        // host the link targets.
        val search_id = intent?.data?.getQueryParameter("search_id")
        val json = Bundle()
        if (search_id != null) {
            json.putString("search_id", search_id)
            AnalyticsTracker2.trackDeepLink(
                intent.data!!
            )
        }
        // Dispatches on the URI host with case-sensitive string matching, so "loadlist_filter"
        // would not match "Loadlist_filter". Hosts not listed fall through without any navigation.
        when (intent?.data?.host) {
            "connectBrokers" -> handleConnectBrokersLink(activity, intent, newIntent)
            "profile" -> handleProfileLink(activity, intent, newIntent)
            "Loadlist_filter" -> handleLoadListFilterLink(activity, intent)
            "capacityRatio" -> handleCapacityRatioLink(activity, intent, newIntent)
            "capacityIndicator" -> handleCapacityIndicatorLink(activity, intent, newIntent)
            "rateCheck" -> handleRateCheckLink(activity, intent, newIntent)
            "search" -> activity.openTab(TabType.Search, !newIntent)
            "weldaRix" -> activity.openTab(TabType.WeldaRix, !newIntent)
            "tools" -> {
                if (AppUtils.isAbTestGroupOne()) {
                    activity.openTab(TabType.MarketInsight, !newIntent)
                } else {
                    activity.openTab(TabType.Profile, !newIntent)
                }
            }
            "savedSearch" -> activity.openTab(TabType.Search, !newIntent)
            "bid" -> activity.openTab(TabType.Booking, !newIntent)
            "addNewWeldaRix" -> handlePostTruckLink(activity, intent, newIntent)
            "createWeldaRixByDeletedLoad" -> handlePostTruckLink(activity, intent, newIntent)
            "booking" -> activity.openTab(TabType.Booking, !newIntent)
            "RenewWeldaRix" -> {
            }
            "message" -> activity.openTab(TabType.Message, !newIntent)
            "im" -> activity.openTab(TabType.Message, !newIntent)
            "daily_limit_unlock" -> {
                // A stored daily-limit unlock filter takes priority. The home filter is used only
                // when none is saved.
                val filter = AppPrefs.getDailyLimitUnlockFilter() ?: AppPrefs.loadHomeFilter()
                activity.openLoadList(
                    filter,
                    null,
                    ShipmentBoardFragment.SearchSource.PUSH_UNLOCK_DAILY_LIMIT
                )
            }
            "shipment" -> {
                val uri = intent.data
                val loadId = intent.data?.getQueryParameter("id")
                val origin = intent.data?.getQueryParameter("origin")
                // -1f stays as the deadhead value when the parameter is missing or not a number,
                // because the catch block ignores both the !! failure and the parse failure.
                var deadheadDistance: Float = -1f
                try {
                    deadheadDistance = intent.data?.getQueryParameter("deadhead")!!.toFloat()
                } catch (e: Throwable) {
                }

                if (uri != null) {
                    CampaignTracker.storeCampaignParams(uri)
                }
                // A blank or missing source is reported as "deeplink". The Search tab is opened
                // before openShipment so the shipment shows within that tab.
                val searchSource = intent.data?.getQueryParameter("source").nullIfBlank() ?: "deeplink"
                activity.openTab(TabType.Search, !newIntent)
                activity.openShipment(loadId, origin, deadheadDistance, searchSource)
            }
            "facility" -> {
                // zip is optional and passed through as null when absent, while an empty or
                // missing id cancels the facility screen.
                val facilityId = intent.data?.getQueryParameter("id")
                val zipcode = intent.data?.getQueryParameter("zip")
                val source = intent.data?.getQueryParameter("source") ?: "deeplink"
                if (!facilityId.isNullOrEmpty()) {
                    FacilityDetailFragment.launch(activity, source, facilityId, zipcode)
                }
            }
            "facilityQuestion" -> {
                val questionId = intent.data?.getQueryParameter("id")
                if (!questionId.isNullOrEmpty()) {
                    QuestionDetailFragment.start(activity, questionId)
                }
            }
            "purchase" -> {
                // The plan comes from the first path segment, not the host or a query parameter.
                // Any unknown or missing segment falls back to Ultimate.
                val plan = when (intent.data?.pathSegments?.getOrNull(0)) {
                    "ultimate" -> {
                        "Ultimate"
                    }
                    "gold" -> {
                        "Gold"
                    }
                    "diamond" -> {
                        "Diamond"
                    }
                    else -> {
                        "Ultimate"
                    }
                }
                // Underscores in the source become spaces, so source=push_banner is reported as
                // "push banner".
                val source = intent.data?.getQueryParameter("source") ?: "popup launch"
                SubscriptionPromoActivity.launchFromActivity(activity, source.replace("_", " "), plan)
            }
            "preferred_membership_offer" -> {
                // This branch reads the ext_data string extra of the intent rather than the URI,
                // and expects a JSON object with string fields plan and biz.
                val extDataJson = JsonParser.parseString(intent.getStringExtra("ext_data"))
                val plan = extDataJson.asJsonObject.get("plan").asString
                val offerType = extDataJson.asJsonObject.get("biz").asString
                // biz "near" and "over" pick different popup sources, and "over" also clears
                // free_trail_end_discount_status before launching. Any other value launches with
                // an empty source.
                val source = if (offerType == "near") {
                    "free trial discount popup"
                } else if (offerType == "over") {
                    PrefUtils.putBoolean2("free_trail_end_discount_status", false)
                    "free trial end discount popup"
                } else ""
                SubscriptionPromoActivity.launchFromActivity(activity, source, SubscriptionPromoActivity.tierDisplayName(plan))
            }
            "truckloads.dralerex.com" -> {
                // 从Uri中获取deeplink参数的值
                val deeplink = intent.data?.getQueryParameter("deeplink") ?: ""
                // The deeplink query value is parsed as a new URI. Only when its scheme is
                // truckloads is it written into the same intent and dispatched by a recursive
                // call, so the caller's intent keeps the nested URI afterwards.
                val newUri = Uri.parse(deeplink)
                // 确认新的Uri的scheme是否为truckloads
                if (newUri.scheme == "truckloads") {
                    // 更新Intent的data为新的Uri
                    intent.data = newUri
                    // 递归调用handleDeepLink方法处理新的Uri
                    handleDeepLink(activity, intent, newIntent)
                }
            }
        }
        // Push handling runs after host dispatch and only for a logged-in user. A NIM notification
        // extra takes precedence over the FCM check, so at most one of the two push handlers runs
        // per call.
        if (UserSession.isLoggedIn()) {
            if (intent != null && intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                handleNimNotify(activity, intent, newIntent)
            } else if (NIMClient.getService(MixPushService::class.java).isFCMIntent(intent)) {
                // 兼容nim的fcm推送
                handleFcmPush(activity, intent, newIntent)
            }
        }
    }
}
