/*
 * Holds purchase settings parsed by Gson: an active flag, an image URL, optional test labels, a
 * feature list, several product lists and a version flag. Each product list reuses Products, so
 * every entry carries its own price and text fields.
 */
package com.dralerex.truckloads.jobs.response.info

import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.model.Features

/**
 * The var fields abTest, vipProducts, uiStyle and isNewVip can be reassigned after parsing, while
 * the rest stay fixed.
 */
class InAppPurchase(@field:SerializedName("active") val active: Boolean,
                    @field:SerializedName("image_url") val imageUrl: String,
                    @field:SerializedName("ab_test")
                    var abTest: String?,
                    @field:SerializedName("vip_functions") val vipFunctions: List<Features>? = emptyList(),
                    @field:SerializedName("vip_products") var vipProducts: List<Products>,
                    @field:SerializedName("page_ab") var uiStyle: String = "A",
                    @field:SerializedName("offer_products") val offerProducts: List<Products>?,
    @field:SerializedName("new_vip_products")
    val newVipProducts: List<Products>,
    @field:SerializedName("is_new_vip_version")
    var isNewVip: Boolean?
                    )
