/*
 * Maps the preset_list array to PresetQuestionData objects; the list itself may be null.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class PresetQuestionListData(
    @SerializedName("preset_list")
    val presetQuestionList: List<PresetQuestionData>?
)
