/*
 * Task item parsed from JSON with an id, finish status, count, title and description. Its DiffUtil
 * callback lets a list adapter match rows by id and redraw a row when any field changes. taskKey
 * turns a numeric id into a string key.
 */
package app.model

import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.SerializedName

data class NoviceTaskItem(
    @SerializedName("task_id") val id: Int,
    @SerializedName("finish_status") val finishStatus: String?,
    @SerializedName("task_num") val taskNum: Int? = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null
) {
    /**
     * Two status strings count as done, "finished" and "init_finished"; null or any other value
     * counts as unfinished.
     */
    fun isFinished(): Boolean = finishStatus == "finished" || finishStatus == "init_finished"

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<NoviceTaskItem>() {
            override fun areItemsTheSame(oldItem: NoviceTaskItem, newItem: NoviceTaskItem): Boolean {
                // Identity is the task id alone, so a row whose status changes is still treated as
                // the same row.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: NoviceTaskItem, newItem: NoviceTaskItem): Boolean {
                // Data class equality compares all five constructor fields.
                return oldItem == newItem
            }
        }

        /**
         * Returns the key of the given task id, or an empty string for an unknown id.
         */
        fun taskKey(taskId: Int): String {
            // Only ids 1 through 8 map to a key, so id 9 or 0 returns an empty string.
            return when (taskId) {
                1 -> "complete_profile"
                2 -> "push_notifications"
                3 -> "verify_email"
                4 -> "verify_phone"
                5 -> "post_truck"
                6 -> "device_location"
                7 -> "enter_mpg"
                8 -> "verify_business_profile"
                else -> ""
            }
        }
    }
}
