/*
 * Its defaults are evaluated from UserSession when an instance is built. userId comes from the
 * session, and lastStep is 1 when logged in and null otherwise. shipmentIdList starts empty.
 */
package com.dralerex.truckloads.jobs.request

import com.dralerex.truckloads.jobs.request.SimilarBidRequest.Location
import com.google.gson.annotations.SerializedName
import app.session.UserSession

class SimilarRequest(
    @SerializedName("userId")
    val userId: Long? = UserSession.getUserId(),

    @SerializedName("shipmentIdList")
    var shipmentIdList: List<Long> = emptyList(),

    @SerializedName("lastStep")
    var lastStep: Int? = if (UserSession.isLoggedIn()) 1 else null,

    @SerializedName("suggestId")
    var suggestId: String? = null,

    @SerializedName("location")
    var location: Location? = null,
)
