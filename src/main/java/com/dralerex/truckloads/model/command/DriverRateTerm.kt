/*
 * Holds one Gson-parsed driver pay term, where payType chooses how getRatePerUnit renders the
 * rate; it is Serializable so it can be passed as a whole object.
 */
package com.dralerex.truckloads.model.command

import app.util.formatDecimalFloat
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DriverRateTerm(
        @SerializedName("paymentType") val payType: String? = null,
        @SerializedName("rate") val rate: Float? = null,
        @SerializedName("unit") val unit: String? = null,
        @SerializedName("id") val id: Long? = null,
        @SerializedName("driverId") val driverId: Long? = null,
        @SerializedName("mode") val mode: String? = null
) : Serializable {

    /**
     * Matches payType against the TYPE_ constants, and any other or null value yields an empty
     * string; for example, a rate of 0.5 under Per Loaded Mile gives "$", the formatted 0.5, then
     * " Per Loaded Mile".
     */
    fun getRatePerUnit(): String {
        return when (payType) {
            TYPE_PER_EMPTY_MILE -> "$" + rate?.let { formatDecimalFloat(it) } + " $TYPE_PER_EMPTY_MILE"
            TYPE_PER_LOADED_MILE -> "$" + rate?.let { formatDecimalFloat(it) } + " $TYPE_PER_LOADED_MILE"
            // Revenue share puts a percent sign after the number instead of a dollar sign before
            // it.
            TYPE_REVENUE_SHARE -> rate?.let { formatDecimalFloat(it) } + "% $TYPE_REVENUE_SHARE"
            else -> ""
        }
    }

    companion object {
        const val MAX_COUNT = 3

        const val TYPE_PER_EMPTY_MILE = "Per Empty Mile"
        const val TYPE_PER_LOADED_MILE = "Per Loaded Mile"
        const val TYPE_REVENUE_SHARE = "Revenue Share"

        const val UNIT_PER_MILE = "$ Per Mile"
        const val UNIT_SHARE = "%"

        const val MODE_SOLO = "Solo"
        const val MODE_TEAM = "Team"
    }
}
