/*
 * Holds one question parsed from JSON with its author, place, counts, status, timestamps, nested
 * answer list and facility info.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * Several properties differ from their JSON keys: isMine reads is_myself and answer reads
 * answer_list. The keys mix snake_case and camelCase, so each SerializedName must match the
 * server's spelling exactly.
 */
class Question(
    @SerializedName("user_id")
    val userId: String?,
    @SerializedName("user_name")
    val userName: String?,
    @SerializedName("question")
    val question: String?,
    @SerializedName("question_id")
    val questionId: String,
    @SerializedName("is_myself")
    val isMine: Boolean,
    @SerializedName("answer_num")
    val answerNum: Int,
    @SerializedName("mergeNum")
    val mergeNum: Int,
    @SerializedName("questionStatus")
    val questionStatus: Int,
    @SerializedName("place_id")
    val placeId: String,
    @SerializedName("place_title")
    val placeTitle: String,
    @SerializedName("sendTime")
    val sendTime: String,
    @SerializedName("show_time")
    val showTime: Long,
    @SerializedName("authorName")
    val authorName: String,
    @SerializedName("authorPhoto")
    val authorPhoto: String,
    @SerializedName("points")
    val points: Int,
    @SerializedName("source")
    val source: String?,
    @SerializedName("third_user_id")
    val third_user_id: String?,
    @SerializedName("answer_list")
    val answer: List<Answer>?,
    @SerializedName("facility_info")
    val facility_info: FacilityInfo?,
    @SerializedName("is_delete")
    val isDelete: Boolean
)
