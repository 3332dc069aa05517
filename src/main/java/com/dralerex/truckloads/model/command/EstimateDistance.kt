/*
 * Holds Gson-parsed trip estimates of distance, fuel gallons and time, each null when the JSON
 * omits it.
 */
package com.dralerex.truckloads.model.command

import com.google.gson.annotations.SerializedName

data class EstimateDistance (
        @SerializedName("estimateDistance") val estimateDistance: Float?,
        @SerializedName("estimateGallon") val estimateGallon: Float?,
        @SerializedName("estimateTime") val estimateTime: Float?
)
