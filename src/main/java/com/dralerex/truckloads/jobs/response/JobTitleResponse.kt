/*
 * One saved job-title record with its ids, owner, and creation and update times; every field is
 * nullable, so any missing key parses as null.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class JobTitleResponse constructor(
    @SerializedName("id") val id: Long?,
    @SerializedName("uuid") val uuid: String?,
    @SerializedName("userId") val userId: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("updatedAt") val updatedAt: Long?,
    @SerializedName("createdAt") val createdAt: Long?
)
