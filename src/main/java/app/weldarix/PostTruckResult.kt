package app.weldarix

import com.dralerex.truckloads.view.post_truck.PostTruck
import com.google.gson.annotations.SerializedName

/**
 * One posted truck as stored after a create, update or delete; allPostTruckExpire is set when every
 * posted truck has expired.
 */
class PostTruckResult(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: PostTruck
) {
    @SerializedName("all_expire")
    val allPostTruckExpire: Boolean = false
}
