/*
 * Error entry with a type and a value, both mutable strings.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class ApiError(
        @SerializedName("type") var type: String,
        @SerializedName("value") var value: String
) {

}
