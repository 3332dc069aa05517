/*
 * Gson model for suggested destinations, grouped into three nullable lists of DestinationData.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class SuggestionDestinationData(
    @SerializedName("tightCapacity") val tightCapacity: List<DestinationData>?,
    @SerializedName("plentifulLoads") val plentifulLoads: List<DestinationData>?,
    @SerializedName("topRate") val topRate: List<DestinationData>?
) {

    /**
     * Returns true as soon as any one list is null or empty, not only when all three are. For
     * example, two filled lists plus an empty topRate still count as empty.
     */
    fun isEmpty(): Boolean {
        return tightCapacity == null ||
            tightCapacity.isEmpty() ||
            plentifulLoads == null ||
            plentifulLoads.isEmpty() ||
            topRate == null ||
            topRate.isEmpty()
    }
}
