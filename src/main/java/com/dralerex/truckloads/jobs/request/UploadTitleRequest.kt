/*
 * Body that pairs a uuid with a title string, both required.
 */
package com.dralerex.truckloads.jobs.request

import com.google.gson.annotations.SerializedName

class UploadTitleRequest(
        @SerializedName("uuid") val uuid: String,
        @SerializedName("title") val title: String
)
