package com.dralerex.truckloads.model.shipment

import androidx.annotation.StringRes
import com.dralerex.truckloads.R

/**
 * The load weight buckets of the search filter, in pounds; Any has no range.
 */
enum class Weight(@StringRes val description: Int, val range: Range?) {
    Any(R.string.any, null),
    WEIGHT_UP_TO_26(R.string.weight_up_to_26, Range(0, 26000)),
    WEIGHT_26_33(R.string.weight_26_33, Range(26000, 33000)),
    WEIGHT_33_40(R.string.weight_33_40, Range(33000, 40000)),
    WEIGHT_40(R.string.weight_40, Range(40000, 80000));

    class Range(val min: Int, val max: Int)
}
