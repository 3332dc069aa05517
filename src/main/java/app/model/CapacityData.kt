/*
 * Gson-mapped capacity payload: a show key plus nullable rate bar, capacity ratio and capacity
 * indicator objects, each null when absent.
 */
package app.model

import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.jobs.response.RateBar

/**
 * 运力数据
 */
class CapacityData {
    @SerializedName("show_key")
    val showKey: String? = null

    @SerializedName("rate_bar")
    val rateBar: RateBar? = null

    @SerializedName("capacity_ratio")
    val capacityRatio: CapacityRatio? = null

    @SerializedName("capacity_indicator")
    val capacityIndicator: CapacityIndicator? = null
}
