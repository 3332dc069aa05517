/*
 * Wraps a lookup result whose capitalised CarrierDetails key holds nullable carrier details.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class CarrierLookup(
    @SerializedName("CarrierDetails")
    val carrierDetails: CarrierDetails?
)
