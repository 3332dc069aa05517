/*
 * Describes one shipment entry with its addresses, pickup time, equipment list, price, estimate,
 * size, weight and status. Gson reads it from camelCase keys, except load_size.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only tName and shipmentId are declared non-null; the rest are nullable, so a missing JSON key
 * yields null that callers must check rather than a crash.
 */
class GroupCustom(@SerializedName("tname") val tName: String,
                  @SerializedName("shipmentId") val shipmentId: Long,
                  @SerializedName("origin") val origin: String?,
                  @SerializedName("pickupAddress") val pickupAddress: String?,
                  @SerializedName("dropOffAddress") val dropOffAddress: String?,
                  @SerializedName("pickupDate") val pickupDate: Long?,
                  @SerializedName("equipment") val equipment: List<String>?,
                  @SerializedName("price") val price: Float?,
                  @SerializedName("estPrice") val estPrice: Float?,
                  @SerializedName("load_size") val loadSize: String?,
                  @SerializedName("weight") val weight: Int?,
                  @SerializedName("status") val status: String?
) : Serializable
