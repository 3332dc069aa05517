package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * 地点的情报问题，只包含部分内容
 */
class QuestionSimpleData(
    @SerializedName("question_id")
    val questionId: String,
    @SerializedName("question")
    val question: String?,
    @SerializedName("answer_list") val answerList: List<AnswerSimpleData>?,
    @SerializedName("answer") val answer: String?,
    @SerializedName("show_time") val showTime: Long,
    @SerializedName("answer_num") val answerNum: Int,
    @SerializedName("look_num") val lookNum: Int,
)
