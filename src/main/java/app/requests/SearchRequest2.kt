/*
 * Gson body for a sorted search: equipment, interval, sort order and a pickup GeoAddress are
 * required, and states may be null.
 */
package app.requests

import com.google.gson.annotations.SerializedName

class SearchRequest2(
    @SerializedName("equipment") private val equipment: String,
    @SerializedName("interval") private val interval: String,
    @SerializedName("sort") private val sort: String,
    @SerializedName("pickUp") private val pickup: GeoAddress,
    @SerializedName("states") private val states: List<String>?
)
