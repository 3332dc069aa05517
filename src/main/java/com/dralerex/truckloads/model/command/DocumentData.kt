/*
 * Groups creator records, load documents and type strings from one Gson payload, along with a
 * nullable blank flag.
 */
package com.dralerex.truckloads.model.command

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The Kotlin property origin is filled from the JSON key creatorInfo, not from origin.
 */
data class DocumentData(

    @SerializedName("creatorInfo")
    val origin: List<CreatorInfo>?=null,

    @SerializedName("loadsDocuments")
    val loadsDocuments: List<LoadsDocuments>?=null,

    @SerializedName("typeList")
    val typeList: List<String>?=null,

    @SerializedName("is_blank")
    val is_blank: Boolean?=true
) : Serializable
