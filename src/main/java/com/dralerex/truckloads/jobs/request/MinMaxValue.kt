/*
 * Optional numeric range with an allow_null flag. Being a data class, two instances compare equal
 * by their values.
 */
package com.dralerex.truckloads.jobs.request

import com.google.gson.annotations.SerializedName

data class MinMaxValue(
    @SerializedName("min") val min: Int? = null,
    @SerializedName("max") val max: Int? = null,
    @SerializedName("allow_null") val allow_null: Boolean? = null
)
