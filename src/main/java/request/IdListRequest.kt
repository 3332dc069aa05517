/*
 * Gson body wrapping a list of ids under the snake_case key "id_list".
 */
package request

import com.google.gson.annotations.SerializedName

class IdListRequest (
    @field:SerializedName("id_list")
    val idList: List<Long>
)
