/*
 * Gson document search body: paging starts at page 0 with 20 items, and every filter defaults to
 * null, so with Gson's default settings unset filters are left out of the JSON.
 */
package request

import com.google.gson.annotations.SerializedName

class DocumentSearchRequest(
    @field:SerializedName("page")
    var page: Int = 0,

    @field:SerializedName("size")
    var size: Int = 20,

    @field:SerializedName("blurry")
    var blurry: String? = null,

    @field:SerializedName("uploadByIds")
    var uploadByIds: List<Long>? = null,

    @field:SerializedName("documentTypes")
    var documentTypes: List<String>? = null,

    @field:SerializedName("uploadDate")
    var uploadDate: List<Long>? = null,

    @field:SerializedName("search")
    var search: String? = null
)
