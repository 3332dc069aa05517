/*
 * Holds an optional list of lane suggestions.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class EmptyLaneSuggestionData(
    @SerializedName("laneSuggestion")
    val laneSuggestion: List<LaneData>?
) {
    /**
     * Uses no instance state and matches "Nearby Loads" exactly and case-sensitively, so null
     * gives false.
     */
    fun isNearbyLoadsLane(tabStr: String?): Boolean {
        return tabStr == EmptyLaneSuggestionTab.NEARBY_LOADS.value
    }
}
