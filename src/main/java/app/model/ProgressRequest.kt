/*
 * Request body that sends the given task items under the key "progress".
 */
package app.model

import com.google.gson.annotations.SerializedName

class ProgressRequest(
    @SerializedName("progress") private val progress: List<NoviceTaskItem>
)
