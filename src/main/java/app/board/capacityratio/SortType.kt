/*
 * Each sort choice links the order sent to the server (a field name and a direction) with the
 * dialog option's view id and a short description string. The presenter puts sortOrder in its page
 * request, and the dialog finds its options through viewId.
 */
package app.board.capacityratio

import androidx.annotation.StringRes
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.request.CapacityRatioSortOrder

enum class SortType(val sortOrder: CapacityRatioSortOrder, val viewId: Int, @StringRes val shortDescriptionRes: Int) {
    BookFirst(CapacityRatioSortOrder("Book", "DESC"), R.id.sort_option_book_first, R.string.sort_description_book_first),
    BidFirst(CapacityRatioSortOrder("Bid", "DESC"), R.id.sort_option_bid_first, R.string.sort_description_bid_first),
    Rate(CapacityRatioSortOrder("Rate", "DESC"), R.id.sort_option_rate, R.string.sort_description_rate),
    LoadAge(CapacityRatioSortOrder("Age", "DESC"), R.id.sort_option_age, R.string.sort_description_age),
    Price(CapacityRatioSortOrder("Price", "DESC"), R.id.sort_option_price, R.string.sort_description_price),
    /**
     * Sorts by pickup date in ascending order, so the earliest pickups come first.
     */
    PickupDate(CapacityRatioSortOrder("pickup_date", "ASC"), R.id.sort_option_pickup_date, R.string.sort_description_pickup_date),
    WEIGHT(CapacityRatioSortOrder("weight", "DESC"), R.id.sort_option_weight, R.string.sort_description_weight),
    /**
     * This and DistanceShortest share one description string and differ only in direction.
     */
    DistanceLongest(CapacityRatioSortOrder("Distance", "DESC"), R.id.sort_option_distance_longest, R.string.sort_description_distance),
    DistanceShortest(CapacityRatioSortOrder("Distance", "ASC"), R.id.sort_option_distance_shortest, R.string.sort_description_distance)
}
