/*
 * Bundles the result of a DOT/MC check: identity, optional carrier-lookup and operation sections,
 * plus an isNoInternet flag.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * "CarrierService.CarrierLookup" is matched as one literal key, not a path; isNoInternet has no
 * annotation.
 */
class ValidateDotMcResponse(@SerializedName("identity") val identity: Identity,
                             @SerializedName("CarrierService.CarrierLookup") val carrierLookup: CarrierLookup?,
                             @SerializedName("operation") val operation: Operation?,
                            val isNoInternet: Boolean = false)
