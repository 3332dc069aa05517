package response

import com.google.gson.annotations.SerializedName

/**
 * The number of fleet loads in one status.
 */
data class LoadItem(
    @SerializedName("count") val count: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("status") val status: String?
)
