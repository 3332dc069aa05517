/*
 * Models a coded reply whose data block carries two integer switches and a popup definition with a
 * question, an answer, an open rate and a force flag. Gson builds the nested DateModel and
 * DotWindow from the data and dot_window keys.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class GetSwitchResponse constructor(
    @SerializedName("code") val code: Int,
    @SerializedName("message") var message: String,
    @SerializedName("data") var data: DateModel
) {

    /**
     * Shows only the code and message, so the nested data block stays out of any log line built
     * from this object.
     */
    override fun toString(): String {
        return "$code, $message"
    }

    class DateModel constructor(
        @SerializedName("dot_window") var dot_window: DotWindow,
        @SerializedName("dot_sign_switch") val dot_sign_switch: Int,
        @SerializedName("dot_validate_switch") val dot_validate_switch: Int
    )

    class DotWindow constructor(
        @SerializedName("answer") val answer: String,
        @SerializedName("question") val question: String,
        @SerializedName("open_rate") val open_rate: Int,
        @SerializedName("is_force_open") val is_force_open: Int
    )
}
