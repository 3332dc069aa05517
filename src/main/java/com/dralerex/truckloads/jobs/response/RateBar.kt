/*
 * Holds a weekly rate summary for a drop-off place, with a trend value, a point, chart history and
 * a failure flag.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName
import app.requests.GeoAddress

/**
 * avgPrice reads the key thisWeekRate and priceTrend reads compare. isFailed has no SerializedName
 * and starts as false.
 */
class RateBar(
	@SerializedName("thisWeekRate")
	val avgPrice: String?,
	@SerializedName("compare")
	val priceTrend: Float?,
	@SerializedName("dropOffCity")
	val dropOffCity: String?,
	@SerializedName("dropOffState")
	val dropOffState: String?,
	@SerializedName("point")
	val point: GeoAddress?,
	//历史信息，用于显示图表
	@SerializedName("imgData")
	val chartData: FloatArray?,

	) {
	//是否查询失败
	var isFailed = false
}
