package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A photo or video attached to a facility review; type 1 is a video, whose list thumbnail is
 * coverPic.
 */
class Picture(
    @SerializedName("url") val url: String,
    @SerializedName("type") val type: Int,
    @SerializedName("cover_pic") val coverPic: String?
) : Serializable
