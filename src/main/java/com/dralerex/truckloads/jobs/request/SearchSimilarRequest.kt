/*
 * Request body for a paged search, sent with Gson field names. userId is read from UserSession
 * each time an instance is built unless passed in. Paging defaults to 100 results from offset 0.
 */
package com.dralerex.truckloads.jobs.request

import com.dralerex.truckloads.jobs.request.SimilarBidRequest.Location
import com.google.gson.annotations.SerializedName
import app.session.UserSession

class SearchSimilarRequest(
    @SerializedName("userId")
    val userId: Long? = UserSession.getUserId(),

    @SerializedName("suggestId")
    var suggestId: String? = null,

    @SerializedName("location")
    var location: Location? = null,

    @SerializedName("limit")
    var limit: Int = 100,

    @SerializedName("offset")
    var offset: Int = 0,
)
