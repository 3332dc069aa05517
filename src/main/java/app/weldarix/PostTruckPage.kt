package app.weldarix

import com.dralerex.truckloads.view.post_truck.PostTruck
import com.google.gson.annotations.SerializedName

/**
 * One page of the user's posted trucks. offset is the paging cursor (the last update time of the
 * page's oldest truck) that asks for the next page.
 */
class PostTruckPage(
    @SerializedName("total") val total: Int,
    @SerializedName("lastUpdateTime") val offset: Long,
    @SerializedName("hasMore") val hasMore: Boolean,
    @SerializedName("list") val trucks: List<PostTruck>?
)
