/*
 * Reads the data_list array as plain question strings; the list may be null.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class QuestionList(
    @SerializedName("data_list")
    val questions: List<String>?
)
