/*
 * Parses an error reply and queries its entries for an "already_booked" value or the first auth
 * error.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName
import app.util.CollectionUtils
import app.util.GsonProvider
import java.io.InputStream
import java.io.InputStreamReader

class ErrorResponse(
        @SerializedName("api_errors") var errorList: List<Error>?,
        @SerializedName("code") var code: Int?,
        @SerializedName("message") var message: String?
) {
    companion object {
        /**
         * Reads the stream as UTF-8; the caller keeps the stream and closes it.
         */
        fun parseErrorResponse(stream: InputStream): ErrorResponse {
            return GsonProvider.gson.fromJson(InputStreamReader(stream, Charsets.UTF_8),
                ErrorResponse::class.java)
        }
    }

    fun isAlreadyBooked(): Boolean {
        // A null list gives false through the == true check.
        return errorList?.any { it.value == "already_booked" } == true
    }

    /**
     * Returns the value of the first entry typed "auth", or empty when there is none or the list
     * is null.
     */
    fun getAuthError(): String {
        return if (CollectionUtils.isEmpty(errorList)) {
            ""
        } else {
            errorList?.firstOrNull { it.type == "auth" }?.value ?: ""
        }
    }
}
