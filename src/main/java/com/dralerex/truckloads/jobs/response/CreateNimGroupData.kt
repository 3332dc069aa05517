/*
 * Holds a nullable teamId string read from JSON.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class CreateNimGroupData(
    @SerializedName("teamId")
    val teamId: String?
)
