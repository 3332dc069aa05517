/*
 * Holds the status code a device update returns, read from "status_code".
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class UpdateDeviceResponse(
        @SerializedName("status_code") val code: Int)
{
    /**
     * Printing gives just the number.
     */
    override fun toString(): String {
        return code.toString()
    }
}
