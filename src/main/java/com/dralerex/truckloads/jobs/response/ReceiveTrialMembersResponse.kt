package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * The free trial membership that was just claimed.
 */
class ReceiveTrialMembersResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: TrialMember
)

/**
 * A claimed trial: its plan and when it ends (milliseconds, as text).
 */
class TrialMember(
    @SerializedName("plan") val memberPlan: String,
    @SerializedName("expired") val nextBillDate: String
)
