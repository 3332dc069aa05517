/*
 * Describes one uploaded file as Gson reads it: name, title, size, type and link, all nullable
 * strings, and Serializable.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only title is a var, so it alone can change after parsing.
 */
class UploadFileData (@SerializedName("filename") val filename: String?,
                      @SerializedName("title") var title: String?,
                      @SerializedName("size")val size: String?
            ,@SerializedName("type") val type: String?,
                      @SerializedName("url") val url: String?): Serializable
