/*
 * Wraps the api_errors array, and the list stays null when the key is absent.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class ApiErrorList(
        @SerializedName("api_errors") val api_errors: List<ApiError>?
) {
}
