/*
 * Describes one broker to invite, with all fields mutable.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson keeps these
 * defaults, such as isCarrierInputBroker false, for keys the JSON lacks.
 */
class InviteBrokers(
        @SerializedName("brokerId") var brokerId: Long? = null,
        @SerializedName("editEmailName") var editEmailName: String? = null,
        @SerializedName("email") var email: String? = null,
        @SerializedName("name") var name: String? = null,
        @SerializedName("isCarrierInputBroker") var isCarrierInputBroker: Boolean? = false
)
