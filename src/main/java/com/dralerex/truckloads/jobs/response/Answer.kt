/*
 * Gson model of one answer. sendTime arrives as a string while showTime is a Long number, and only
 * the source, third_user_id, user_id and user_name fields are nullable.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class Answer(
        @SerializedName("answer") var answer: String,
        @SerializedName("look_num") val likeNum: Int,
        @SerializedName("is_myself") val isMine: Boolean,
        @SerializedName("isLike") val isLike: Boolean,
        @SerializedName("answer_id") val answerId: String,
        @SerializedName("sendTime") val sendTime: String,
        @SerializedName("show_time") val showTime: Long,
        @SerializedName("source") val source: String?,
        @SerializedName("third_user_id") val third_user_id: String?,
        @SerializedName("user_id") val userId: String?,
        @SerializedName("user_name") val userName: String?
) {

}
