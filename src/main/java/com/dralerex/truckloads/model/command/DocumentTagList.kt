/*
 * Holds a name, a tag and an integer related_id, each nullable and filled by Gson from matching
 * keys.
 */
package com.dralerex.truckloads.model.command

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DocumentTagList(
    @SerializedName("name")
    val name: String?=null,

    @SerializedName("tag")
    val tag: String?=null,

    @SerializedName("related_id")
    val related_id: Int?=null
) : Serializable
