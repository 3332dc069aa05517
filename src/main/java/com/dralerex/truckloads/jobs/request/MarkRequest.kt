/*
 * Gson body that sets a status on a shipment. source is sent as "default" unless a caller passes
 * another value.
 */
package com.dralerex.truckloads.jobs.request

import com.google.gson.annotations.SerializedName

class MarkRequest(
  @SerializedName("shipment_id") val shipment_id: Long?,
  @SerializedName("origin") val origin: String?,
  @SerializedName("status") val status: String,
  @SerializedName("source") val source: String = "default"
)
