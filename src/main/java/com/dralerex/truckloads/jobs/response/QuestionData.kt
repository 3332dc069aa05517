/*
 * Groups a place's question list with totals for all questions and for the user's own questions
 * and answers.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class QuestionData(
    @SerializedName("question_num")
    val questionNum: Int,
    @SerializedName("my_question_num")
    val myQuestionNum: Int,
    @SerializedName("my_answer_num")
    val myAnswerNum: Int,
    @SerializedName("place_title")
    val place_title: String,
    @SerializedName("question_list")
    val questionList: List<Question>?
)
