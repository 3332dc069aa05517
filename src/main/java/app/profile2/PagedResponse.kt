package app.profile2

import com.dralerex.truckloads.view.profile.BlockBroker
import com.google.gson.annotations.SerializedName

/**
 * A page of brokers from a DOT/MC/company search or from the user's blocked list.
 */
class PagedResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val payload: Page?
) {
    class Page(
        @SerializedName("total") val total: Int,
        @SerializedName("list") val brokers: List<BlockBroker>?
    )
}
