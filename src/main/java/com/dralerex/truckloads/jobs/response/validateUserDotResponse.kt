/*
 * Holds a reply to a user DOT check: a code, a message, and nested DOT and MC verification flags.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class validateUserDotResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") var message: String,
    @SerializedName("data") var data:DateModel) {

    /**
     * Both flags are kept as Ints, not Booleans.
     */
    class DateModel(
        @SerializedName("dot_verified") val dot_verified:Int,
        @SerializedName("mc_verified") val mc_verified:Int)

    /**
     * Gives code and message, for example "200, OK", leaving data out.
     */
    override fun toString(): String {
        return "$code, $message"
    }

}
