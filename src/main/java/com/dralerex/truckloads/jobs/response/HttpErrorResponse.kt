/*
 * Turns a server error body into an exception, so callers can throw it and still read its code and
 * message.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

import app.util.GsonProvider

import java.io.InputStream
import java.io.InputStreamReader

class HttpErrorResponse(
        @field:SerializedName("code") val code: Int?,
        @field:SerializedName("message") val errorMessage: String?
) : Exception() {
    companion object {

        // Reads a JSON error body into an HttpErrorResponse
        fun parseErrorResponse(stream: InputStream): HttpErrorResponse {
            // Decodes the body as UTF-8 and does not close the stream, which the caller still
            // owns.
            return GsonProvider.gson.fromJson(InputStreamReader(stream, Charsets.UTF_8),
                    HttpErrorResponse::class.java)
        }
    }
}
