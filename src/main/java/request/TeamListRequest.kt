/*
 * Paged team list query whose defaults ask for page 0 with 20 entries, sorted ascending by id,
 * with no status filter and blank search text.
 */
package request

import com.google.gson.annotations.SerializedName

class TeamListRequest(

    @SerializedName("blurry")
    private val blurry: String = "",
    @SerializedName("predefinedType")
    private val predefinedType: Int = 0,
    @SerializedName("sortAs")
    private val sortAs: String = "ASC",
    @SerializedName("sortBy")
    private val sortBy: String = "id",
    @SerializedName("status")
    private val status: List<String> = arrayListOf(),
    @SerializedName("page")
    private val page: Int = 0,
    @SerializedName("size")
    private val size: Int = 20)
