/*
 * Pairs an integer amount with a time unit whose constants hold Android string or plural resource
 * ids for display.
 */
package com.dralerex.truckloads.model.util

import com.dralerex.truckloads.R

data class ValueUnit(val value: Int, val unit: Unit) {
    enum class Unit(val shortUnit: Int, val longUnit: Int, val pluralUnit: Int) {
        Seconds(R.string.unit_second_short, R.string.unit_second_long,
            NO_UNIT),
        Minutes(R.string.unit_minute_short, R.string.unit_minute_long,
            NO_UNIT),
        Hours(R.string.unit_hour_short, NO_UNIT, R.plurals.unit_hour_plural),
        Days(R.string.unit_day_short, NO_UNIT, R.plurals.unit_day_plural)
    }

    companion object {
        /**
         * Zero marks an absent resource: Seconds and Minutes have no plural form, while Hours and
         * Days have no long form.
         */
        private const val NO_UNIT = 0
    }
}
