/*
 * Gson model for the strategy payload. Snake_case JSON keys such as placement_id map to camelCase
 * properties, and strategy holds the Strategy entries.
 */
package com.dralerex.truckloads.ad.model

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("version")
    val version: Int,
    @SerializedName("client")
    val client: String,
    @SerializedName("placement_id")
    val placementId: String,
    @SerializedName("update_time")
    val updateTime: Long,
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("strategy")
    val strategy: List<Strategy>
)
