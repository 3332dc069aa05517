/*
 * Response envelope whose data is a list of NoviceTaskItem tasks; code is an inferred Int
 * defaulting to 0.
 */
package app.model

import com.google.gson.annotations.SerializedName

class TaskListResponse {
    @SerializedName("code")
    val code = 0

    @SerializedName("message")
    val message: String? = null

    @SerializedName("data")
    val data: List<NoviceTaskItem>? = null
}
