package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * The uploaded file as the file host stored it.
 */
class UploadFileResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: UploadFileData?
)
