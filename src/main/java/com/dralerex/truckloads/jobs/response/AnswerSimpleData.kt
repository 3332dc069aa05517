/*
 * Answer model that carries the author name and photo as required strings. Unlike Answer, it reads
 * isMine from "isMine" and sendTime from "send_time", so the two classes do not parse the same
 * JSON the same way.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class AnswerSimpleData(
        @SerializedName("answer") var answer: String,
        @SerializedName("look_num") val likeNum: Int,
        @SerializedName("isMine") val isMine: Boolean,
        @SerializedName("isLike") val isLike: Boolean,
        @SerializedName("answer_id") val answerId: String,
        @SerializedName("send_time") val sendTime: String,
        @SerializedName("show_time") val showTime: Long,
        @SerializedName("author_photo") val authorPhoto: String,
        @SerializedName("author_name") val authorName: String,
        @SerializedName("source") val source: String?,
        @SerializedName("third_user_id") val third_user_id: String?) {

}
