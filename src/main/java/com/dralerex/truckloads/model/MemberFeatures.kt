/*
 * Defines a catalogue of membership features, each built once in the companion object from a tier
 * icon, a title, a description and a list of MembershipTier display names. These feature values
 * are gathered into per-tier groups, one set for the old tier scheme and one for the current
 * scheme. The cumulative getters join a tier's own group with every group below it. Nothing here
 * is mutable: callers read the public feature values, the grouped lists and the three tier icon
 * paths. Declaration order matters because companion properties are initialised from top to
 * bottom.
 */
package com.dralerex.truckloads.model

import app.auth.MembershipTier

/**
 * All content lives in the companion object, so callers read MemberFeatures.X without creating an
 * instance.
 */
class MemberFeatures {
    companion object {
        /**
         * The Features values below take their title from the TXT constants and their description
         * from the DESC constants. Their icon comes from the tier icon constants further down.
         */
        private const val AD_FREE_DESC = "Enjoy an ad free experience."
        private const val AD_FREE_IMG = "file:///android_asset/ic_ad_free.png"
        private const val AD_FREE_TXT = "Ad Free"
        private const val AD_FREE_SERVER_KEY = "ad_free"

        private const val BACKHAUL_DESC = "Find backhaul loads and plan ahead."
        private const val BACKHAUL_TXT = "Backhaul"
        private const val BACKHAUL_SERVER_KEY = "backhaul"

        private const val DRIVING_TIME_DESC = "Know your drive time for the loads you are interested in."
        private const val DRIVING_TIME_TXT = "Driving Time"
        private const val DRIVING_TIME_SERVER_KEY = "driving_time"

        private const val FUEL_SURCHARGE_CALCULATOR_DESC = "Calculate the costs associated with each load to determine your actual profit."
        private const val FUEL_SURCHARGE_CALCULATOR_IMG = "file:///android_asset/ic_fuel_surcharge_calculator.png"
        private const val FUEL_SURCHARGE_CALCULATOR_TXT = "Fuel Surcharge Calculator"
        private const val FUEL_SURCHARGE_CALCULATOR_SERVER_KEY = "fuel_surcharge"

        private const val LIVE_LOAD_UPDATES_DESC = "See new load postings in real-time and be the first to move that load."
        private const val LIVE_LOAD_UPDATES_IMG = "file:///android_asset/ic_live_load_updates.png"
        private const val LIVE_LOAD_UPDATES_TXT = "Live Load Updates"
        private const val LIVE_LOAD_UPDATES_SERVER_KEY = "live_load_updates"

        private const val ROUND_TRIP_DESC = "View outbound and return loads in a single page."
        private const val ROUND_TRIP_IMG = "file:///android_asset/ic_round_trip.png"
        private const val ROUND_TRIP_TXT = "Round Trip"
        private const val ROUND_TRIP_SERVER_KEY = "round_trip"

        private const val TOLL_CHARGE_ESTIMATE_DESC = "Get estimated toll costs for each load to better calculate your profit."
        private const val TOLL_CHARGE_ESTIMATE_TXT = "Toll Charge Estimate"
        private const val TOLL_CHARGE_ESTIMATE_SERVER_KEY = "toll_charge"

        /**
         * The view limit of 5 appears only in this text; no code in this class counts or enforces
         * it.
         */
        private const val UNLIMITED_LOAD_VIEWS_DESC = "Remove the 5 daily load view limitation and get unlimited access to all loads."
        private const val UNLIMITED_LOAD_VIEWS_IMG = "file:///android_asset/ic_unlimited_load_views.png"
        private const val UNLIMITED_LOAD_VIEWS_TXT = "Unlimited Load Views"
        private const val UNLIMITED_LOAD_VIEWS_SERVER_KEY = "unlimited_load_views"

        /**
         * Level lists hold MembershipTier displayName strings rather than enum values. Any check
         * against them must therefore compare display names, and renaming a tier's display name
         * changes what these lists contain.
         */
        private val UNLIMITED_LOAD_VIEWS_LEVEL =
                listOf(MembershipTier.OLD_STANDARD.displayName, MembershipTier.STANDARD.displayName)

        const val ESSENTIAL_ICON = "file:///android_asset/ic_essential_icon.png"
        const val PREFERRED_ICON = "file:///android_asset/ic_preferred_icon.png"
        const val ULTIMATE_ICON = "file:///android_asset/ic_ultimate_icon.png"

        private const val DAYS_TO_PAY_CREDIT_SCORE_DESC = "Determine trustworthiness of your broker or shipper."
        private const val DAYS_TO_PAY_CREDIT_SCORE_IMG = "file:///android_asset/ic_days_to_pay_and_credit_score.png"
        private const val DAYS_TO_PAY_CREDIT_SCORE_TXT = "Days to Pay & Credit Score"
        private const val DAYS_TO_PAY_CREDIT_SCORE_SERVER_KEY = "dtp_cs"

        private const val LIVE_LOADS_ALERT_DESC = "Get real-time alerts for loads that match your requirements."
        private const val LIVE_LOADS_ALERT_IMG = "file:///android_asset/ic_live_loads_alert.png"
        private const val LIVE_LOADS_ALERT_TXT = "Live Loads Alert"
        private const val LIVE_LOADS_ALERT_SERVER_KEY = "load_alert"

        private const val LOAD_RATE_CHECK_DESC = "View market price/mile for the lanes you're hauling to improve your negotiation position."
        private const val LOAD_RATE_CHECK_IMG = "file:///android_asset/ic_load_rate_check.png"
        private const val LOAD_RATE_CHECK_TXT = "30-Day Rate Check"
        private const val LOAD_RATE_CHECK_SERVER_KEY = "rate_check_30"

        private const val SEVEN_FIFTEEN_RATE_CHECK_DESC = "Get accurate price/mile data on your lanes down to a 1, 7 and 15 day window."
        private const val SEVEN_FIFTEEN_RATE_CHECK_IMG = "file:///android_asset/ic_7_15_rate_check.png"
        private const val SEVEN_FIFTEEN_RATE_CHECK_IMG_GRAY = "file:///android_asset/ic_7_15_rate_check_gray.png"
        private const val SEVEN_FIFTEEN_RATE_CHECK_TXT = "1, 7, 15-Day Rate Check"
        private const val SEVEN_FIFTEEN_RATE_CHECK_SERVER_KEY = "rate_check_1715"

        private const val BID_VISIBILITY_DESC = "See view count and bid prices from other carriers."
        private const val BID_VISIBILITY_IMG = "file:///android_asset/ic_bid_visibility.png"
        private const val BID_VISIBILITY_TXT = "Bid Visibility"
        private const val BID_VISIBILITY_SERVER_KEY = "bid_visibility"

        private const val PRICE_HIDE_DESC = ""
        private const val PRICE_HIDE_TXT = ""
        private const val PRICE_HIDE_SERVER_KEY = ""

        private const val CAPACITY_INDICATOR_DESC = "View the market power of your origin and destination locations."
        private const val CAPACITY_INDICATOR_IMG = "file:///android_asset/ic_capacity_indicator.png"
        private const val CAPACITY_INDICATOR_TXT = "Capacity Indicator"
        private const val CAPACITY_INDICATOR_SERVER_KEY = "capacity_indicator"

        private const val HISTORICAL_TREND_DESC = "Check the trend for lanes you are interested in."
        private const val HISTORICAL_TREND_IMG = "file:///android_asset/ic_historical_trend.png"
        private const val HISTORICAL_TREND_TXT = "Historical Trend"
        private const val HISTORICAL_TREND_SERVER_KEY = "historical_trend"

        private const val CAPACITY_RATIO_DESC = "See the actual inbound and outbound load volume per state, so you know where capacity is tight and where you can make more money."
        private const val CAPACITY_RATIO_IMG = "file:///android_asset/ic_capacity_ratio.png"
        private const val CAPACITY_RATIO_IMG_GRAY = "file:///android_asset/ic_capacity_ratio_gray.png"
        private const val CAPACITY_RATIO_TXT = "Load Density Report"
        private const val CAPACITY_RATIO_SERVER_KEY = "load_density_report"

        private const val COMMAND_DESC = "All of the key TMS features you need to manage your operations."
        private const val COMMAND_TXT = "Command Mobile TMS"
        private const val COMMAND_SERVER_KEY = "command_mobile_tms"

        /**
         * Each list names an old-scheme tier followed by a current tier, except BACKHAUL_LEVEL,
         * whose pair is FREE then STANDARD.
         */
        private val DAYS_TO_PAY_CREDIT_SCORE_LEVEL = listOf(MembershipTier.OLD_STANDARD.displayName, MembershipTier.PREMIUM.displayName)
        private val LIVE_LOAD_UPDATES_LEVEL = listOf(MembershipTier.OLD_STANDARD.displayName, MembershipTier.STANDARD.displayName)
        private val AD_FREE_LEVEL = listOf(MembershipTier.OLD_STANDARD.displayName, MembershipTier.STANDARD.displayName)
        private val LOAD_RATE_CHECK_LEVEL = listOf(MembershipTier.OLD_PREMIUM.displayName, MembershipTier.PREMIUM.displayName)
        private val FUEL_SURCHARGE_CALCULATOR_LEVEL = listOf(MembershipTier.OLD_PREMIUM.displayName, MembershipTier.STANDARD.displayName)
        private val LIVE_LOADS_ALERT_LEVEL = listOf(MembershipTier.OLD_PREMIUM.displayName, MembershipTier.FREE.displayName)

        private val CAPACITY_INDICATOR_LEVEL = listOf(MembershipTier.OLD_ULTIMATE.displayName, MembershipTier.ULTIMATE.displayName)
        private val HISTORICAL_TREND_LEVEL = listOf(MembershipTier.OLD_ULTIMATE.displayName, MembershipTier.ULTIMATE.displayName)
        private val CAPACITY_RATIO_LEVEL = listOf(MembershipTier.OLD_ULTIMATE.displayName, MembershipTier.ULTIMATE.displayName)
        private val SEVEN_FIFTEEN_RATE_CHECK_LEVEL = listOf(MembershipTier.OLD_ULTIMATE.displayName, MembershipTier.PREMIUM.displayName)
        private val ROUND_TRIP_LEVEL = listOf(MembershipTier.OLD_ULTIMATE.displayName, MembershipTier.STANDARD.displayName)
        private val BID_VISIBILITY_LEVEL = listOf(MembershipTier.OLD_ULTIMATE.displayName, MembershipTier.PREMIUM.displayName)
        private val TOLL_CHARGE_ESTIMATE_LEVEL = listOf(MembershipTier.OLD_PREMIUM.displayName, MembershipTier.STANDARD.displayName)
        private val DRIVING_TIME_LEVEL = listOf(MembershipTier.OLD_PREMIUM.displayName, MembershipTier.STANDARD.displayName)
        private val BACKHAUL_LEVEL = listOf(MembershipTier.FREE.displayName, MembershipTier.STANDARD.displayName)
        private val PRICE_HIDE_LEVEL = listOf(MembershipTier.OLD_PREMIUM.displayName, MembershipTier.PREMIUM.displayName)
        private val COMMAND_LEVEL = listOf(MembershipTier.OLD_ULTIMATE.displayName, MembershipTier.ULTIMATE.displayName)

        /**
         * Each feature is constructed as (icon, title, description, level list). The icon follows
         * the current grouping: ESSENTIAL_ICON for STANDARD_FEATURES members, PREFERRED_ICON for
         * COMPLETE_FEATURE and ULTIMATE_ICON for ULTIMATE_FEATURE. These values must stay below
         * the level lists they read, because companion properties initialise in declaration order
         * and an earlier reference would see null.
         */
        val AD_FREE = Features(ESSENTIAL_ICON, AD_FREE_TXT, AD_FREE_DESC, AD_FREE_LEVEL)
        val BACKHAUL = Features(ESSENTIAL_ICON, BACKHAUL_TXT, BACKHAUL_DESC, BACKHAUL_LEVEL)
        val DRIVING_TIME = Features(ESSENTIAL_ICON, DRIVING_TIME_TXT, DRIVING_TIME_DESC, DRIVING_TIME_LEVEL)
        val FUEL_SURCHARGE = Features(ESSENTIAL_ICON, FUEL_SURCHARGE_CALCULATOR_TXT, FUEL_SURCHARGE_CALCULATOR_DESC, FUEL_SURCHARGE_CALCULATOR_LEVEL)
        val LIVE_LOAD_UPDATES = Features(ESSENTIAL_ICON, LIVE_LOAD_UPDATES_TXT, LIVE_LOAD_UPDATES_DESC, LIVE_LOAD_UPDATES_LEVEL)
        val ROUND_TRIP = Features(ESSENTIAL_ICON, ROUND_TRIP_TXT, ROUND_TRIP_DESC, ROUND_TRIP_LEVEL)
        val TOLL_CHARGE = Features(ESSENTIAL_ICON, TOLL_CHARGE_ESTIMATE_TXT, TOLL_CHARGE_ESTIMATE_DESC, TOLL_CHARGE_ESTIMATE_LEVEL)
        val UNLIMITED_VIEW = Features(ESSENTIAL_ICON, UNLIMITED_LOAD_VIEWS_TXT, UNLIMITED_LOAD_VIEWS_DESC, UNLIMITED_LOAD_VIEWS_LEVEL)
        val RATE_CHECK_1_7_15_DAY = Features(PREFERRED_ICON, SEVEN_FIFTEEN_RATE_CHECK_TXT, SEVEN_FIFTEEN_RATE_CHECK_DESC, SEVEN_FIFTEEN_RATE_CHECK_LEVEL)
        val RATE_CHECK_30_DAY = Features(PREFERRED_ICON, LOAD_RATE_CHECK_TXT, LOAD_RATE_CHECK_DESC, LOAD_RATE_CHECK_LEVEL)
        val BID_VISIBILITY = Features(PREFERRED_ICON, BID_VISIBILITY_TXT, BID_VISIBILITY_DESC, BID_VISIBILITY_LEVEL)
        val DTP_CS = Features(PREFERRED_ICON, DAYS_TO_PAY_CREDIT_SCORE_TXT, DAYS_TO_PAY_CREDIT_SCORE_DESC, DAYS_TO_PAY_CREDIT_SCORE_LEVEL)
        /**
         * EST_PRICE is the same instance as RATE_CHECK_30_DAY, not a copy, so any list holding
         * EST_PRICE holds that object and identity checks against either name match.
         */
        val EST_PRICE = RATE_CHECK_30_DAY
        val PRICE_HIDE = Features(PREFERRED_ICON, PRICE_HIDE_TXT, PRICE_HIDE_DESC, PRICE_HIDE_LEVEL)
        val CAPACITY_INDICATOR = Features(ULTIMATE_ICON, CAPACITY_INDICATOR_TXT, CAPACITY_INDICATOR_DESC, CAPACITY_INDICATOR_LEVEL)
        val HISTORICAL_TREND = Features(ULTIMATE_ICON, HISTORICAL_TREND_TXT, HISTORICAL_TREND_DESC, HISTORICAL_TREND_LEVEL)
        val LOAD_DENSITY_REPORT = Features(ULTIMATE_ICON, CAPACITY_RATIO_TXT, CAPACITY_RATIO_DESC, CAPACITY_RATIO_LEVEL)
        val COMMAND = Features(ULTIMATE_ICON, COMMAND_TXT, COMMAND_DESC, COMMAND_LEVEL)

        /**
         * LOAD_ALERT is the only feature not given one of the three tier icon constants. It
         * appears in an old-scheme group but in none of the current ones.
         */
        val LOAD_ALERT = Features("", LIVE_LOADS_ALERT_TXT, LIVE_LOADS_ALERT_DESC, LIVE_LOADS_ALERT_LEVEL)

        /**
         * Holds 16 entries: every feature value except PRICE_HIDE and COMMAND, with
         * RATE_CHECK_30_DAY present once under its EST_PRICE name.
         */
        val ALL_FEATURES = listOf(AD_FREE, BACKHAUL, DRIVING_TIME, FUEL_SURCHARGE, LIVE_LOAD_UPDATES,
                ROUND_TRIP, TOLL_CHARGE, UNLIMITED_VIEW, RATE_CHECK_1_7_15_DAY, EST_PRICE,
                BID_VISIBILITY, DTP_CS, CAPACITY_INDICATOR, HISTORICAL_TREND, LOAD_DENSITY_REPORT, LOAD_ALERT)

        /**
         * The old-scheme groups hold 4, 5 and 6 features, and together they cover ALL_FEATURES
         * except BACKHAUL. Their grouping does not match the icons: TOLL_CHARGE sits in
         * OLD_COMPLETE_FEATURE while carrying ESSENTIAL_ICON, and DTP_CS sits in
         * OLD_STANDARD_FEATURES while carrying PREFERRED_ICON.
         */
        val OLD_STANDARD_FEATURES = listOf(UNLIMITED_VIEW, DTP_CS, LIVE_LOAD_UPDATES, AD_FREE)
        val OLD_COMPLETE_FEATURE = listOf(TOLL_CHARGE, DRIVING_TIME, EST_PRICE, FUEL_SURCHARGE, LOAD_ALERT)
        val OLD_ULTIMATE_FEATURE = listOf(BID_VISIBILITY, ROUND_TRIP, LOAD_DENSITY_REPORT, RATE_CHECK_1_7_15_DAY, HISTORICAL_TREND, CAPACITY_INDICATOR)

        /**
         * The current-scheme groups hold 8, 4 and 4 features, share no entry, include COMMAND
         * (which ALL_FEATURES lacks) and leave out LOAD_ALERT.
         */
        val STANDARD_FEATURES = listOf(AD_FREE, BACKHAUL, DRIVING_TIME, FUEL_SURCHARGE, LIVE_LOAD_UPDATES, ROUND_TRIP, TOLL_CHARGE, UNLIMITED_VIEW)
        val COMPLETE_FEATURE = listOf(RATE_CHECK_1_7_15_DAY, EST_PRICE, BID_VISIBILITY, DTP_CS)
        val ULTIMATE_FEATURE = listOf(CAPACITY_INDICATOR, HISTORICAL_TREND, LOAD_DENSITY_REPORT, COMMAND)

        // Higher tiers list their own features first, followed by those of the lower tiers
        val essentialList: List<Features>
            get() = STANDARD_FEATURES

        /**
         * Each read runs the concatenation again and returns a new list. Here the 4
         * COMPLETE_FEATURE entries plus the 8 STANDARD_FEATURES entries give 12, and two reads are
         * equal but not the same object.
         */
        val preferredList: List<Features>
            get() = COMPLETE_FEATURE + STANDARD_FEATURES

        /**
         * 4 + 4 + 8 gives 16 entries, none repeated, because the three current groups share no
         * feature.
         */
        val ultimateList: List<Features>
            get() = ULTIMATE_FEATURE + COMPLETE_FEATURE + STANDARD_FEATURES

        /**
         * Returns the STANDARD_FEATURES instance itself on every read, unlike the concatenating
         * getters.
         */
        val oldEssentialList: List<Features>
            get() = OLD_STANDARD_FEATURES

        /**
         * 5 + 4 gives 9 entries.
         */
        val oldPreferredList: List<Features>
            get() = OLD_COMPLETE_FEATURE + OLD_STANDARD_FEATURES

        /**
         * 6 + 5 + 4 gives 15 entries, none repeated, because the old groups share no feature.
         */
        val oldUltimateList: List<Features>
            get() = OLD_ULTIMATE_FEATURE + OLD_COMPLETE_FEATURE + OLD_STANDARD_FEATURES

        /**
         * Two distinct const ints; being const, their literal values are inlined at each use site.
         */
        const val OLD_VIP = 0
        const val NEW_VIP = 1
    }
}
