/*
 * Paged, sorted driver list query for Gson. With no arguments it asks for page 0 with 20 entries,
 * ascending by id, with empty filters and blank search text.
 */
package request

import com.google.gson.annotations.SerializedName

/**
 * Page index and size are sent in the body exactly as given.
 */
class DriverListRequest(

    @SerializedName("blurry")
    private val blurry: String = "",
    @SerializedName("groupIds")
    private val groupIds: List<String> = arrayListOf(),
    @SerializedName("predefinedType")
    private val predefinedType: Int = 0,
    @SerializedName("sortAs")
    private val sortAs: String = "ASC",
    @SerializedName("sortBy")
    private val sortBy: String = "id",
    @SerializedName("workStatus")
    private val workStatus: List<String> = arrayListOf(),
    @SerializedName("ownerIds")
    private val ownerIds: List<Int> = arrayListOf(),
    @SerializedName("page")
    private val page: Int = 0,
    @SerializedName("size")
    private val size: Int = 20)
