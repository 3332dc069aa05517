/*
 * Describes one bid as Gson reads it, tying an optional shipment to counter and bottom display
 * info.
 */
package com.dralerex.truckloads.model.bid

import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.model.realm.BottomInfo
import com.dralerex.truckloads.model.realm.CounterInfo
import com.dralerex.truckloads.model.shipment.Shipment

/**
 * createdAt arrives as a string but updatedAt as a Long number; keys such as title_bg and
 * sub_status map snake_case JSON onto camelCase properties.
 */
data class ServerBid(
    val id: String,
    val message: String?,
    val status: String,
    val shipment: Shipment?,
    val isLoadDeleted: Boolean,
    @SerializedName("title") val title: String? = null,
    @SerializedName("title_bg") val titleBg: String? = null,
    @SerializedName("priceDollar") val priceDollar: Long,
    @SerializedName("created_at") var createdAt: String?,
    @SerializedName("updated_at") var updatedAt: Long,
    @SerializedName("sub_status") var subStatus: String?,
    @SerializedName("counter") var counterInfo: CounterInfo?,
    @SerializedName("bottom") var bottomInfo: BottomInfo?
)
