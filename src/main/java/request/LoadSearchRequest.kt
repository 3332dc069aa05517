/*
 * Gson body with a type, load ids and an optional note; the ids serialize as "loadsId".
 */
package request

import com.google.gson.annotations.SerializedName

class LoadSearchRequest(
    @field:SerializedName("type")
    private val type: String,
    @field:SerializedName("loadsId")
    private val loadId: List<Long>,
    @field:SerializedName("note")
    private val note: String?)
