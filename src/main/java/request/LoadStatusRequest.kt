/*
 * Gson body pairing a status string with a load id.
 */
package request

import com.google.gson.annotations.SerializedName

class LoadStatusRequest(
    @field:SerializedName("status")
    val status: String,

    @field:SerializedName("loadId")
    val loadId: Long
)
