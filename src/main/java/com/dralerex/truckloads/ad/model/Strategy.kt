/*
 * Gson model for one strategy entry. position holds the integers read from the JSON position
 * array.
 */
package com.dralerex.truckloads.ad.model

import com.google.gson.annotations.SerializedName

data class Strategy(
    @SerializedName("strategy_id")
    val strategyId: String,
    @SerializedName("ui_type")
    val uiType: Int,
    @SerializedName("loads_limit")
    val loadsLimit: Int,
    @SerializedName("position")
    val position: List<Int>
)
