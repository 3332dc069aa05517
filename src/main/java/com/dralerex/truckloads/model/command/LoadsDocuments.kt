/*
 * Holds one document record as Gson reads or writes it in JSON, with each property bound to its
 * JSON key through SerializedName. It implements Serializable, so instances can also go through
 * standard Java object serialization.
 */
package com.dralerex.truckloads.model.command

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is nullable and defaults to null, so any key missing from the JSON stays null and
 * callers must check before use. Note that size is kept as text, uploadDate is a number, and
 * createdAt is a string.
 */
data class LoadsDocuments(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("uploadDate")
    val uploadDate: Long? = null,
    @SerializedName("uploadedById")
    val uploadedById: Long? = null,
    @SerializedName("uploadedByName")
    val uploadedByName: String? = null,
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("avatar")
    val avatar: String? = null,
    @SerializedName("documentType")
    val documentType: String? = null,
    @SerializedName("fileType")
    val fileType: String? = null,
    @SerializedName("isPrivate")
    val isPrivate: Boolean? = null,
    @SerializedName("size")
    val size: String? = null,
    @SerializedName("documentThumbnailUrl")
    val documentThumbnailUrl: String? = null,
    @SerializedName("systemSource")
    val systemSource: String? = null,
    @SerializedName("documentTagList")
    val documentTagList: List<DocumentTagList>? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null,
    @SerializedName("createdUserName")
    val createdUserName: String? = null
) : Serializable
