package app.weldarix

import com.google.gson.annotations.SerializedName

/**
 * A page of posted trucks; allPostTruckExpire is set when every posted truck has expired.
 */
class PostTruckResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: PostTruckPage
) {
    @SerializedName("all_expire")
    val allPostTruckExpire: Boolean = false
}
