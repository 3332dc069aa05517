/*
 * Bundles two optional lane suggestions: the plentiful-loads entry and the top-rate entry.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class LaneSuggestionData(
    @SerializedName("plentifulLoads") val plentifulLoads: PlentifulLoads?,
    @SerializedName("topRate") val topRate: TopRate?
)
