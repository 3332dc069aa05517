/*
 * Rate trend payload with nullable Float pairs wow/wowRate, mom/momRate and yoy/yoyRate, plus
 * integer cut points for one, three and six months.
 */
package app.model

import com.google.gson.annotations.SerializedName

class RateTrend {
    @SerializedName("wow")
    val wow: Float? = null

    @SerializedName("wowRate")
    val wowRate: Float? = null

    @SerializedName("mom")
    val mom: Float? = null

    @SerializedName("momRate")
    val momRate: Float? = null

    @SerializedName("yoy")
    val yoy: Float? = null

    @SerializedName("yoyRate")
    val yoyRate: Float? = null

    @SerializedName("oneMonthCutPoint")
    val oneMonthCutPoint: Int? = null

    @SerializedName("threeMonthCutPoint")
    val threeMonthCutPoint: Int? = null

    @SerializedName("sixMonthCutPoint")
    val sixMonthCutPoint: Int? = null

    /**
     * curve and rateList share the TimeRatePoint element type but are filled from separate JSON
     * keys.
     */
    @SerializedName("curve")
    val curve: List<TimeRatePoint>? = null

    @SerializedName("rateList")
    val rateList: List<TimeRatePoint>? = null
}
