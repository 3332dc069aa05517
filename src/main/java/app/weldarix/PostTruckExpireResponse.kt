package app.weldarix

import com.google.gson.annotations.SerializedName

/**
 * Reply to renewing the user's expired truck posts: data and count are the number of posts
 * renewed.
 */
class PostTruckExpireResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: Int,
    @SerializedName("count") val count: Int
)
