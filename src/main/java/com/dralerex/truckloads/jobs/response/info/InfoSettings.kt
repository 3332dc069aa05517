/*
 * Holds app settings that Gson builds from a server JSON response, with each field bound to one
 * JSON key through @SerializedName. Experiment fields are not parsed by Gson's default list
 * handling; VariantListJsonAdapter turns them into lists of Variant. The companion's mergeSettings
 * folds a newly parsed instance into an existing one, field by field, and keeps the old value
 * wherever the new one is null. Fields that mergeSettings does not name keep whatever the target
 * instance already held. Companion constants supply the experiment JSON keys and the numeric codes
 * the logo-type and subscription fields are compared against.
 */
package com.dralerex.truckloads.jobs.response.info

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.model.shipment.LoadFunctionSwitch
import com.dralerex.truckloads.utils.json.VariantListJsonAdapter
import app.prefs.DevSettings

/**
 * Gson uses this class's implicit no-argument constructor, so field initializers run first. A key
 * missing from the JSON leaves the initializer value in place: null for most fields, but 0, true
 * or false where one is written below.
 */
class InfoSettings {

    @SerializedName("rate_after_sessions")
    var rateAfterSessions: String? = null

    @SerializedName("rate_us_searches")
    var rateUsSearches: Int? = 0

    @SerializedName("rate_days_before_show")
    var rateDaysBeforeShow: String? = null

    @SerializedName("post_truck_preference_agree_text")
    var postTruckPreferenceAgreeText: List<String>? = null

    @SerializedName("similar_search_rules_2")
    var similarSearchRules: JsonObject? = null

    /**
     * The key string matches the INSTAPAY_DAYS_TO_PAY constant, and didYouBook's key matches
     * DID_YOU_BOOK, but both are written out literally here. Changing either the literal or the
     * constant does not update the other.
     */
    @JsonAdapter(VariantListJsonAdapter::class)
    @SerializedName("experiment_days_to_pay")
    var daysToPay: List<Variant>? = null

    @JsonAdapter(VariantListJsonAdapter::class)
    @SerializedName("experiment_did_you_book")
    var didYouBook: List<Variant>? = null

    @SerializedName("latest_version2")
    var latestVersion: String? = null

    @SerializedName("latest_version_message")
    var latestVersionMessage: String? = null

    @SerializedName("factoring_rate")
    var factoringRate: String? = null

    @SerializedName("feedback_rate")
    var feedback_rate: String? = null

    /**
     * Each JSON value under this object is read as a Float keyed by its property name. An absent
     * key leaves the whole map null, and mergeSettings then keeps the previous map.
     */
    @SerializedName("promo_load_coeffs")
    var promoLoadCoeffs: Map<String, Float>? = null

    @SerializedName("promo_loads_min_exact")
    var promoLoadsMinExact: Int? = null

    @SerializedName("instapay_signup_url_v3")
    var instapaySignupUrl: String? = null

    @SerializedName("instapay_upload_email")
    var instapayUploadEmail: String? = null

    @SerializedName("instapay_signup_static_token")
    var instapayStaticToken: String? = null

    @SerializedName("instapay_email_api_key")
    var instapayEmailApiKey: String? = null

    /**
     * Kept as an unparsed Gson tree, so lookups by key and type checks happen wherever it is read,
     * not during deserialization.
     */
    @SerializedName("api_keys")
    var apiKeys: JsonObject? = null

    /**
     * The key is a companion const, not a literal. Kotlin accepts it as an annotation argument
     * only because it is a compile-time constant.
     */
    @JsonAdapter(VariantListJsonAdapter::class)
    @SerializedName(LIVELOADS)
    var liveloads: List<Variant>? = null

    @JsonAdapter(VariantListJsonAdapter::class)
    @SerializedName(INSTANT_SEARCH)
    var instantSearch: List<Variant>? = null

    @JsonAdapter(VariantListJsonAdapter::class)
    @SerializedName(INSTAPAY)
    var instapay: List<Variant>? = null

    @JsonAdapter(VariantListJsonAdapter::class)
    @SerializedName(NEW_SHORT_CARD)
    var newShortCard: List<Variant>? = null

    @JsonAdapter(VariantListJsonAdapter::class)
    @SerializedName(MAP_SEARCH)
    var mapSearch: List<Variant>? = null

    @JsonAdapter(VariantListJsonAdapter::class)
    @SerializedName(SHARE_LOAD)
    var shareLoad: List<Variant>? = null

    @JsonAdapter(VariantListJsonAdapter::class)
    @SerializedName(ROAD_MILES)
    var roadMiles: List<Variant>? = null

    @JsonAdapter(VariantListJsonAdapter::class)
    @SerializedName(BOOK_NOW_MVP)
    var bookNow: List<Variant>? = null

    @JsonAdapter(VariantListJsonAdapter::class)
    @SerializedName(PROFILE_DEFAULT_TAB)
    var profileDefaultTab: List<Variant>? = null

    /**
     * Left as a raw JsonObject like apiKeys, so its structure is not checked when the response is
     * parsed.
     */
    @SerializedName("live_loads_rules")
    var liveLoadRules: JsonObject? = null

    @SerializedName("profile_default_tab_counter")
    var profileDefaultTabCounter: Int? = null

    @SerializedName("booking_api_url")
    var bookingsApiUrl: String? = null

    /**
     * A raw JsonArray. Its elements are not turned into typed objects at parse time.
     */
    @SerializedName("booking_reject_reasons")
    var bookingRejectReasons: JsonArray? = null

    @JsonAdapter(VariantListJsonAdapter::class)
    @SerializedName(BOOK_NOW_BUTTON_TEXT)
    var bookNowButtonText: List<Variant>? = null

    @JsonAdapter(VariantListJsonAdapter::class)
    @SerializedName(SMART_SORT)
    var smartSort: List<Variant>? = null

    @JsonAdapter(VariantListJsonAdapter::class)
    @SerializedName(BID_NOW_MVP)
    var bidNow: List<Variant>? = null

    @SerializedName("mandatory_version")
    var mandatory_version: List<String>? = null

    @SerializedName("rate_check_upgrade_content")
    var memberUpgradeContent: MemberUpgradeDialogText? = null

    @SerializedName("rate_check_logo_type")
    var rateCheckLogoType: Int? = null

    @SerializedName("rate_check_show_wow")
    var rateCheckShowWow: Int? = null

    @SerializedName("capacity_ratio_logo_type")
    var capacityRatioLogoType: Int? = null

    @SerializedName("capacity_indicator_logo_type")
    var capacityIndicatorLogoType: Int? = null

    @SerializedName("in_app_purchase_new")
    var inAppPurchase: InAppPurchase? = null

    /**
     * Defaults to true, so a response without "traffic_switch" still yields true. mergeSettings
     * then copies that true over a previously stored false.
     */
    @SerializedName("traffic_switch")
    var trafficSwitch: Boolean? = true

    @SerializedName("origin_icons")
    var originIcons: Map<String, String>? = null

    /**
     * Defaults to false, so mergeSettings resets a stored true to false whenever a newly parsed
     * response lacks "show_bid_sort".
     */
    @SerializedName("show_bid_sort")
    var showBidSort: Boolean? = false

    /**
     * Gson matches names case-sensitively, so the JSON must use exactly this mixed-case key. A
     * lowercase "load_profit_calculator" would be ignored.
     */
    @SerializedName("load_Profit_Calculator")
    var loadProfitCalculatorLogoType: Int? = null

    @SerializedName("connect_broker_entrance")
    var connectBrokerEntrance: List<Int>? = null

    @SerializedName("novice_task_entrance")
    var noviceTaskEntrance: List<Int>? = null

    @SerializedName("instapay_tab_params")
    var tab_params: JsonObject? = null

    @SerializedName("user_guide_test")
    var userGuideTest: Int? = null

    @SerializedName("load_card_config")
    var loadListMenuConfig: String? = null

    @SerializedName("purchase_discount_me_show")
    var purchaseDiscount: String? = null

    @SerializedName("key_equipments")
    var key_equipments: EquipmentConfig? = null

    /**
     * Defaults to false, so, as with showBidSort, a response without this key turns a stored true
     * back to false during a merge.
     */
    @SerializedName("broker_info_show_config")
    var brokerInfoShowConfig: Boolean? = false

    @SerializedName("booking_promotion_type")
    var bookingPromotionType: String? = null

    @SerializedName("hide_button")
    var loadFunctionSwitch: LoadFunctionSwitch? = null

    @SerializedName("est_price_pop_up")
    var estRevenuePopup: EstRevenuePopup? = null

    @SerializedName("search_limit_views")
    var searchLimitViews: Int? = null

    @SerializedName("display_facility_zip_code")
    var displayFacilityZipcode: List<String>? = null

    @SerializedName("delete_user_button_switch")
    var deleteAccountSwitch: String? = null

    @SerializedName("delete_user_url")
    var deleteAccountUrl: String? = null

    @SerializedName("pickup_state_interval")
    var pickupStateInterval: Int? = null

    /**
     * Unlike the snake_case keys around it, this field binds to the camelCase key "payUrl".
     * Matching is exact, so "pay_url" would not fill it.
     */
    @SerializedName("payUrl")
    var payUrl: String? = null

    @SerializedName("pickup_state_first_index")
    var pickupStateFirstIndex: Int? = null

    @SerializedName("usdot_request_banner_position")
    var usdotRequestBannerPosition: Int? = null

    @SerializedName("privacy_policy_describe")
    var privacyPolicyDescribe: PrivacyPolicyDescribe? = null

    @SerializedName("share_contact_info_describe")
    var shareContactInfoDescribe: String? = null

    @SerializedName("bid_input_switch")
    var bidInputSwitch:Int? = null

    @SerializedName("appodeal_new_key")
    var appodealKey: String? = null

    @SerializedName("mandatory_version_message")
    var mandatory_version_message: MandatoryVersionMessage? = null

    @SerializedName("one_signal_trigger_max")
    var oneSignalTriggerMax: Int? = null

    @SerializedName("command_member_more_tab")
    var commandMemberMoreTab: String? = null

    @SerializedName("command_member_my_loads")
    var commandMemberMyLoads: String? = null

    /**
     * Freight tracking settings by name, for example "get_location_interval" in seconds.
     */
    @SerializedName("freight_tracking")
    var freightTracking: Map<String, Long>? = null

    companion object {
        /**
         * capacityRatioLogoType has two named codes, 1 as CAPACITY_RATIO_LOGO_LIMITED_BETA and 2
         * here. The other logo-type fields each have one named code, 1. Any other number received
         * matches none of them.
         */
        const val RATE_CHECK_LOGO_NEW = 1
        const val CAPACITY_RATIO_LOGO_NEW = 2
        const val CAPACITY_INDICATOR_LOGO_NEW = 1
        const val LOAD_PROFIT_CALCULATOR_LOGO_NEW = 1
        const val CAPACITY_RATIO_LOGO_LIMITED_BETA = 1

        const val BID_NOW_MVP = "experiment_bid_now_mvp"
        const val BOOK_NOW_MVP = "experiment_book_now_mvp"
        const val BOOK_NOW_BUTTON_TEXT = "experiment_book_now_button_text"
        const val INSTAPAY_DAYS_TO_PAY = "experiment_days_to_pay"
        const val DID_YOU_BOOK = "experiment_did_you_book"
        const val LIVELOADS = "experiment_liveloads"
        const val INSTANT_SEARCH = "experiment_instant_search"
        const val INSTAPAY = "experiment_instapay"
        const val NEW_SHORT_CARD = "experiment_new_short_card"
        const val MAP_SEARCH = "experiment_map_search"
        const val SHARE_LOAD = "experiment_share_load"
        const val ROAD_MILES = "experiment_road_miles"
        const val PROFILE_DEFAULT_TAB = "experiment_profile_default_tab"
        const val SMART_SORT = "experiment_smart_sort"

        const val RATE_CHECK_TODAY_HIDDEN = 1

        /**
         * These subscription-period codes follow neither tier nor period length: months are 0, 2,
         * 4, quarters are 5, 6, 7, and years are 1, 3, 8. Checks therefore need exact equality,
         * not ranges or arithmetic on the codes.
         */
        const val STANDARD_MONTH = 0
        const val STANDARD_YEAR = 1
        const val PREMIUM_MONTH = 2
        const val PREMIUM_YEAR = 3
        const val ULTIMATE_MONTH = 4
        const val ULTIMATE_YEAR = 8

        const val STANDARD_QUARTER = 6
        const val ULTIMATE_QUARTER = 5
        const val PREMIUM_QUARTER = 7

        /**
         * Mutates and returns the same settings instance. newSettings is only read. Values are
         * assigned by reference, so afterwards both instances share the same list, map and
         * JsonObject objects. Each named field is overwritten only when newSettings holds a
         * non-null value. Fields whose initializer is non-null, such as rateUsSearches,
         * trafficSwitch, showBidSort and brokerInfoShowConfig, are therefore always overwritten by
         * a freshly parsed newSettings.
         */
        fun mergeSettings(
            settings: InfoSettings,
            newSettings: InfoSettings
        ): InfoSettings {
            // The order of these checks has no effect on the result, because each one reads a
            // different field of newSettings and writes only the matching field of settings.
            if (newSettings.rateAfterSessions != null) settings.rateAfterSessions = newSettings.rateAfterSessions
            if (newSettings.rateUsSearches != null) settings.rateUsSearches = newSettings.rateUsSearches
            if (newSettings.rateDaysBeforeShow != null) settings.rateDaysBeforeShow = newSettings.rateDaysBeforeShow
            if (newSettings.similarSearchRules != null) settings.similarSearchRules = newSettings.similarSearchRules
            if (newSettings.daysToPay != null) settings.daysToPay = newSettings.daysToPay
            if (newSettings.didYouBook != null) settings.didYouBook = newSettings.didYouBook
            if (newSettings.liveloads != null) settings.liveloads = newSettings.liveloads
            // Only latestVersion is merged here. latestVersionMessage and
            // mandatory_version_message are not named in this method, so the target keeps its
            // previous values for them.
            if (newSettings.latestVersion != null) settings.latestVersion = newSettings.latestVersion
            if (newSettings.factoringRate != null) settings.factoringRate = newSettings.factoringRate
            if (newSettings.promoLoadCoeffs != null) settings.promoLoadCoeffs = newSettings.promoLoadCoeffs
            if (newSettings.promoLoadsMinExact != null) settings.promoLoadsMinExact = newSettings.promoLoadsMinExact
            if (newSettings.instapaySignupUrl != null) settings.instapaySignupUrl = newSettings.instapaySignupUrl
            if (newSettings.instapayUploadEmail != null) settings.instapayUploadEmail = newSettings.instapayUploadEmail
            if (newSettings.instapayStaticToken != null) settings.instapayStaticToken = newSettings.instapayStaticToken
            if (newSettings.instapayEmailApiKey != null) settings.instapayEmailApiKey = newSettings.instapayEmailApiKey
            if (newSettings.apiKeys != null) settings.apiKeys = newSettings.apiKeys
            if (newSettings.liveLoadRules != null) settings.liveLoadRules = newSettings.liveLoadRules
            if (newSettings.instantSearch != null) settings.instantSearch = newSettings.instantSearch
            if (newSettings.instapay != null) settings.instapay = newSettings.instapay
            if (newSettings.newShortCard != null) settings.newShortCard = newSettings.newShortCard
            if (newSettings.mapSearch != null) settings.mapSearch = newSettings.mapSearch
            if (newSettings.shareLoad != null) settings.shareLoad = newSettings.shareLoad
            if (newSettings.bookNow != null) settings.bookNow = newSettings.bookNow
            // The bookings URL is taken from the current server environment, not from the received value
            if (newSettings.bookingsApiUrl != null) settings.bookingsApiUrl = DevSettings.getServer().bookingsUrl
            if (newSettings.roadMiles != null) settings.roadMiles = newSettings.roadMiles
            if (newSettings.profileDefaultTab != null) settings.profileDefaultTab = newSettings.profileDefaultTab
            if (newSettings.profileDefaultTabCounter != null) settings.profileDefaultTabCounter =
                newSettings.profileDefaultTabCounter
            if (newSettings.bookingRejectReasons != null) settings.bookingRejectReasons = newSettings.bookingRejectReasons
            if (newSettings.bookNowButtonText != null) settings.bookNowButtonText = newSettings.bookNowButtonText
            if (newSettings.smartSort != null) settings.smartSort = newSettings.smartSort
            if (newSettings.bidNow != null) settings.bidNow = newSettings.bidNow
            // mandatory_version replaces the whole stored list when present. The two lists are
            // never combined, so an empty list received from the server clears the entries.
            if (newSettings.mandatory_version != null) settings.mandatory_version = newSettings.mandatory_version
            if (newSettings.capacityRatioLogoType != null) settings.capacityRatioLogoType =
                newSettings.capacityRatioLogoType
            if (newSettings.capacityIndicatorLogoType != null) settings.capacityIndicatorLogoType =
                newSettings.capacityIndicatorLogoType
            if (newSettings.memberUpgradeContent != null) settings.memberUpgradeContent = newSettings.memberUpgradeContent
            if (newSettings.rateCheckShowWow != null) settings.rateCheckShowWow = newSettings.rateCheckShowWow
            // Replaces the stored InAppPurchase object as a whole. A response that carries only
            // some of its inner values does not keep the other inner values from the previous
            // object.
            if (newSettings.inAppPurchase != null) settings.inAppPurchase = newSettings.inAppPurchase
            // trafficSwitch is never null after parsing unless the JSON explicitly sends null, so
            // this branch nearly always copies the new value.
            if (newSettings.trafficSwitch != null) settings.trafficSwitch = newSettings.trafficSwitch
            if (newSettings.showBidSort != null) settings.showBidSort = newSettings.showBidSort
            if (newSettings.loadListMenuConfig != null) settings.loadListMenuConfig = newSettings.loadListMenuConfig
            if (newSettings.purchaseDiscount != null) settings.purchaseDiscount = newSettings.purchaseDiscount
            if (newSettings.brokerInfoShowConfig != null) settings.brokerInfoShowConfig = newSettings.brokerInfoShowConfig
            if (newSettings.loadFunctionSwitch != null) settings.loadFunctionSwitch = newSettings.loadFunctionSwitch
            if (newSettings.searchLimitViews != null) settings.searchLimitViews = newSettings.searchLimitViews
            if (newSettings.deleteAccountSwitch != null) settings.deleteAccountSwitch = newSettings.deleteAccountSwitch
            if (newSettings.deleteAccountUrl != null) settings.deleteAccountUrl = newSettings.deleteAccountUrl
            if (newSettings.displayFacilityZipcode != null) settings.displayFacilityZipcode = newSettings.displayFacilityZipcode
            if (newSettings.postTruckPreferenceAgreeText != null) settings.postTruckPreferenceAgreeText =
                newSettings.postTruckPreferenceAgreeText
            if (newSettings.shareContactInfoDescribe != null) settings.shareContactInfoDescribe =
                newSettings.shareContactInfoDescribe
            if (newSettings.privacyPolicyDescribe != null) settings.privacyPolicyDescribe =
                newSettings.privacyPolicyDescribe
            // bidInputSwitch is merged, but nearby fields such as appodealKey,
            // oneSignalTriggerMax, pickupStateInterval, payUrl and freightTracking are not named
            // in this method. Those fields keep the target's earlier values.
            if (newSettings.bidInputSwitch != null) settings.bidInputSwitch =
                newSettings.bidInputSwitch
            // Returns the same instance that was passed as settings, so callers may rely on either
            // that reference or the return value.
            return settings
        }
    }
}
