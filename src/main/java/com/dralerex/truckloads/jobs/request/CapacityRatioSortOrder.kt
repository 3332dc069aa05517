/*
 * Sort spec serialized as a field name plus a direction string.
 */
package com.dralerex.truckloads.jobs.request

import com.google.gson.annotations.SerializedName

class CapacityRatioSortOrder(
    @SerializedName("field") val field: String,
    @SerializedName("sortOrder") val sortOrder: String
)
