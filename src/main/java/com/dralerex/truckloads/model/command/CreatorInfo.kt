/*
 * Holds a creator's name, id and avatar as Gson maps them; each absent field stays null.
 */
package com.dralerex.truckloads.model.command

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CreatorInfo(
    @SerializedName("name")
    val name: String?=null,

    @SerializedName("id")
    val id: Long?=null,

    @SerializedName("avatar")
    val avatar: String? = null


) : Serializable
