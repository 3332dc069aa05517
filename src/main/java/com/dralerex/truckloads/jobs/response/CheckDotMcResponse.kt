/*
 * Holds a DOT/MC check reply: a code and a message, nullable data with the legal name, linked
 * status, dot and mc, and a nullable api_errors object.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class CheckDotMcResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String?,
    @SerializedName("data")
    val data: DotMcData?,
    @SerializedName("api_errors")
    val error: ApiError?
) {

    /**
     * Every field is a nullable string, so absent keys come through as null.
     */
    class DotMcData(@SerializedName("legalName")
                    val legalName: String?,
                    @SerializedName("linkedStatus")
                    val linkedStatus: String?,
                    @SerializedName("dot")
                    val dot: String?,
                    @SerializedName("mc")
                    val mc: String?)

    /**
     * Both fields may be null, unlike the non-null ApiError fields in the email check response.
     */
    class ApiError(@SerializedName("type")
                   val type: String?,
                   @SerializedName("value")
                   val value: String?)
}
