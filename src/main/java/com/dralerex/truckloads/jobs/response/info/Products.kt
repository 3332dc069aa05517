/*
 * Describes one purchasable product parsed by Gson: an id, a numeric price and discount price,
 * plus display strings such as plan, bill content and per-period price. It implements
 * Serializable, so instances can be written with Java serialization.
 */
package com.dralerex.truckloads.jobs.response.info

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Some Kotlin names differ from their JSON keys, for example per_price maps to pricePreMonth and
 * is_selected to is_select, so search by key when tracing a field.
 */
class Products(
    @field:SerializedName("id") val id: String,
    @field:SerializedName("price") val price: Double,
    @field:SerializedName("payType") val payType: String,
    @field:SerializedName("expired_price") val expiredPrice: String?,
    @field:SerializedName("up_tab_title") val upTabTitle: String,
    @field:SerializedName("memberType") val memberType: String,
    @field:SerializedName("member_name") val memberName: String,
    @field:SerializedName("plan") val plan: String,
    @field:SerializedName("bill_content") val billContent: String,
    @field:SerializedName("sub_first") val subFirst: String,
    @field:SerializedName("sub_second") val subSecond: String?,
    @field:SerializedName("per_content") val perContent: String,
    @field:SerializedName("per_price") val pricePreMonth: String?,
    @field:SerializedName("discount_title") val discountTitle: String?,
    @field:SerializedName("discount_price") val discountPrice: Double,
    @field:SerializedName("web_url") val web_url: String?,
    @field:SerializedName("is_selected") val is_select: Boolean = false) : Serializable
