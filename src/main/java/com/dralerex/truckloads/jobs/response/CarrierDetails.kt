/*
 * Holds carrier identifiers: a nullable DotNumber object and the docketNumber value exposed as mc.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class CarrierDetails(
    @SerializedName("dotNumber")
    val dotNumber: DotNumber?,
    @SerializedName("docketNumber")
    val mc: String?
)
