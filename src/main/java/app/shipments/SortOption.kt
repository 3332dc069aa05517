/*
 * Lists the sort choices, each tying a local preference key to a server sort field, direction,
 * radio-button id and label resource.
 */
package app.shipments

import android.text.TextUtils
import com.dralerex.truckloads.R

/**
 * Direction values stored in serverSortOrder.
 */
const val SORT_DIR_DESC = "desc"
const val SORT_DIR_ASC = "asc"

/**
 * prefKey is unique per option, but serverKey is not: LoadAge, BookFirst and BidFirst all send
 * "age" ascending. DistanceShortest and DistanceLongest differ only in direction. So server
 * parameters alone cannot tell these options apart.
 */
enum class SortOption  constructor(val prefKey: String, val serverKey: String, val serverSortOrder: String, val viewId: Int, val shortDescription: Int) {
    Smart("SORT_BY_SMART", "smart_sort", SORT_DIR_DESC, R.id.radio_sort_smart, R.string.sort_option_smart),
    Deadhead("SORT_BY_DEADHEAD", "dho", SORT_DIR_ASC, R.id.radio_sort_deadhead, R.string.sort_option_deadhaed),
    DistanceShortest("SORT_BY_DISTANCE_SHORTEST", "distance", SORT_DIR_ASC, R.id.radio_sort_distance_shortest, R.string.sort_option_distance),
    DistanceLongest("SORT_BY_DISTANCE_LONGEST", "distance", SORT_DIR_DESC, R.id.radio_sort_distance_longest, R.string.sort_option_distance),
    LoadAge("SORT_BY_LOAD_AGE", "age", SORT_DIR_ASC, R.id.radio_sort_load_age, R.string.sort_option_load_age),
    Rate("SORT_BY_RATE", "price", SORT_DIR_DESC, R.id.radio_sort_rate, R.string.sort_option_rate),
    BookFirst("SORT_BY_BOOK", "age", SORT_DIR_ASC, R.id.radio_sort_book, R.string.sort_option_book),
    BidFirst("SORT_BY_BID", "age", SORT_DIR_ASC, R.id.radio_sort_bid, R.string.sort_option_bid),
    PickupDate("SORT_BY_PICKUP_DATE", "pickup_date", SORT_DIR_ASC, R.id.radio_sort_pickup_date, R.string.sort_option_pickup_date),
    WEIGHT("SORT_BY_WEIGHT", "weight", SORT_DIR_DESC, R.id.radio_sort_weight, R.string.sort_option_weight),

    // placeholder for options that are not valid choices
    NotDefined("NOT_DEFINED_SORT", "", "", 0, 0);
    companion object {
        /**
         * Scans the values in declaration order and returns the first one whose prefKey equals
         * pref, or null when none match; "NOT_DEFINED_SORT" returns NotDefined rather than null.
         */
        fun fromPrefKey(pref: String): SortOption? {
            values().forEach {
                if (TextUtils.equals(it.prefKey, pref)) {
                    return it
                }
            }
            return null
        }
    }

}
