/*
 * Maps display labels to lane suggestion tabs.
 */
package com.dralerex.truckloads.jobs.response

enum class EmptyLaneSuggestionTab(var value: String) {
    NEARBY_LOADS("Nearby Loads"),
    FREQUENTLY_SEARCHED("Frequently Searched"),
    PLENTIFUL_LOADS("Plentiful Loads"),
    TOP_RATE("Top Rate");

    companion object {
        /**
         * Searches the tabs in order with a case-sensitive match; null or unknown labels fall back
         * to NEARBY_LOADS, so "top rate" yields NEARBY_LOADS.
         */
        fun byValue(value: String?): EmptyLaneSuggestionTab {
            values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return NEARBY_LOADS
        }
    }
}
