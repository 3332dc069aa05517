/*
 * Top-level system info reply: an optional error list plus compatibility and settings objects,
 * with hasErrors checking the list.
 */
package com.dralerex.truckloads.jobs.response.info

import com.google.gson.annotations.SerializedName
import app.util.CollectionUtils
import com.dralerex.truckloads.jobs.response.Error

class SystemInfoResponse {
    @SerializedName("api_errors")
    var errorList: List<Error>? = null

    @SerializedName("compatibility")
    var compatibility: Compatibility? = null

    @SerializedName("settings")
    var settings: InfoSettings? = null

    /**
     * Returns true when errorList is not empty according to CollectionUtils.isEmpty.
     */
    fun hasErrors(): Boolean {
        return !CollectionUtils.isEmpty(errorList)
    }
}
