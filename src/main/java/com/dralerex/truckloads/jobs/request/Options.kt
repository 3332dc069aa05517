/*
 * Search option flags sent as JSON. repeat_search, new_first and road_miles must always be passed,
 * while the other flags are nullable. Only featuredFirst has a default, which is null.
 */
package com.dralerex.truckloads.jobs.request

import com.google.gson.annotations.SerializedName

class Options(
    @SerializedName("featured_first") var featuredFirst: Boolean? = null,
    @SerializedName("repeat_search") var repeatSearch: Boolean,
    @SerializedName("include_auth_required") var includeAuthRequired: Boolean?,
    @SerializedName("mark_new_since") var markNewSince: String?,
    @SerializedName("new_first") var newFirst: Boolean,
    @SerializedName("road_miles") var roadMiles: Boolean,
    @SerializedName("bid_first") var bidFirst: Boolean?,
    @SerializedName("book_now_first") var bookNowFirst: Boolean?
)
