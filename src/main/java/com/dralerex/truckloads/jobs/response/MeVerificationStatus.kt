package com.dralerex.truckloads.jobs.response

import com.dralerex.truckloads.model.user.User
import com.google.gson.annotations.SerializedName

/**
 * The verification parts of the user's profile (W-9 form, profile verification with the MCP
 * status, connected brokers), under the keys of the user object.
 */
class MeVerificationStatus(
    @SerializedName("w9form") val verifyStatus: VerificationStatus?,
    @SerializedName("w9formStatus") val w9formStatus: String?,
    @SerializedName("profileVerificate") val profileVerificate: User.ProfileVerificate,
    @SerializedName("connectedBroker") val connectedBrokers: List<User.ConnectedBroker>?
)
