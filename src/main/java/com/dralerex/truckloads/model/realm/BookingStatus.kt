/*
 * Lists booking states under the JSON names Gson maps them from, and parses one state string into
 * a constant.
 */
package com.dralerex.truckloads.model.realm

import app.util.GsonProvider
import com.google.gson.annotations.SerializedName

enum class BookingStatus {
    @SerializedName("pending")
    PENDING,

    @SerializedName("accepted")
    ACCEPTED,

    @SerializedName("rc_sent")
    RC_SENT,

    @SerializedName("rejected")
    REJECTED,

    @SerializedName("awarded")
    AWARDED,

    @SerializedName("expired")
    EXPIRED,

    @SerializedName("lost")
    LOST,

    @SerializedName("load_deleted")
    LOAD_DELETED,

    /**
     * Has no SerializedName, so Gson can match it only by the name UNKNOWN.
     */
    UNKNOWN;

    companion object {
        /**
         * Hands the string to Gson as JSON, so "rc_sent" gives RC_SENT; any parse exception is
         * printed and null is returned.
         */
        fun getStateByString(state: String): BookingStatus? {
            return try {
                GsonProvider.gson.fromJson(state, BookingStatus::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
