/*
 * Summarizes a place's questions: totals, visit count, title, short question entries and preset
 * prompts.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * Unlike PresetQuestionListData, this class reads preset_list as plain strings rather than
 * objects.
 */
class QuestionListData(
    @SerializedName("question_num")
    val questionNum: Int,
    @SerializedName("visit_num")
    val visitNum: Int,
    @SerializedName("question_list")
    val questionList: List<QuestionSimpleData>?,
    @SerializedName("place_title")
    val place_title: String,
    @SerializedName("preset_list")
    val presetQuestionList: List<String>?
)
