/*
 * Holds one facility question and answer pair with counts, a show time and preset questions; the
 * ids and texts may be null.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Counts and showTime are primitives, so a missing key reads as zero after Gson parsing;
 * presetQuestionList may be null rather than empty.
 */
class FacilityQAInfo (@SerializedName("question_num") val questionNum: Int,
                      @SerializedName("question") val question: String?,
                      @SerializedName("question_id") val questionId: String?,
                      @SerializedName("answer") val answer: String?,
                      @SerializedName("answer_id") val answerId: String?,
                      @SerializedName("answer_num") val answerNum: Int,
                      @SerializedName("show_time") val showTime: Long,
                      @SerializedName("look_num") val lookNum: Int,
                      @SerializedName("visit_num") val visitNum: Int,
                      @SerializedName("preset_list") val presetQuestionList: List<String>?):Serializable
