/*
 * Holds one feature entry's icon, name, description and member levels, with Gson JSON keys and
 * Java serialization support.
 */
package com.dralerex.truckloads.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Features(
    @SerializedName("icon")
    var icon: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("description")
    val description: String,

    @SerializedName("member_level")
    val memberLevel: List<String>
) : Serializable
