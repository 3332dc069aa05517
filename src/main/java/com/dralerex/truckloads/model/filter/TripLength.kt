/*
 * Enum of trip-length filter buckets in miles, each tied to a string resource; the description
 * getters resolve text through AppContextHolder each time they are read, and the companion maps a
 * stored min/max pair back to a bucket.
 */
package com.dralerex.truckloads.model.filter

import androidx.annotation.StringRes
import com.dralerex.truckloads.R
import app.core.AppContextHolder

enum class TripLength(@StringRes private val description: Int, val minLength: Int, val maxLength: Int) {
    Any(R.string.any, 0, 0),
    Short(R.string.short_length, 1, 200),
    Medium(R.string.medium_length, 200, 700),
    /**
     * Neighbouring buckets share an edge (Short ends at 200, Medium starts at 200), so a bucket is
     * found only by matching both ends.
     */
    Long(R.string.long_length, 700, 3500);

    val fullDescription: String
        get() {
            val desc = AppContextHolder.getString(description)
            if (this == Any)
                return desc
            return "$desc: ${minLength}-${maxLength} ${AppContextHolder.getString(R.string.mi)}"
        }
    val shortDescription: String
        get() {
            if (this == Any)
                return AppContextHolder.getString(description)
            return "${minLength}-${maxLength} ${AppContextHolder.getString(R.string.mi)}"
        }

    companion object {
        /**
         * first throws when no entry matches both bounds, and the catch turns that into Any, so
         * (200, 500) gives Any.
         */
        fun fromTripLengthMinMax(tripLengthMin: Int, tripLengthMax: Int): TripLength {
            return try {
                TripLength.values()
                        .first { it.minLength == tripLengthMin && it.maxLength == tripLengthMax }
            } catch (e: Exception) {
                Any
            }
        }
    }
}
