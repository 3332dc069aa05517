/*
 * Holds a feature's icon, name and optional description, read from JSON by Gson.
 */
package com.dralerex.truckloads.jobs.response.info

import com.google.gson.annotations.SerializedName

class Features(
        @SerializedName("icon")
        val icon: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("description")
        val description: String? = ""
)
