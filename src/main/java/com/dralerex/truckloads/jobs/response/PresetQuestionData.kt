/*
 * Wraps a single preset question text parsed from JSON; the text may be null.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PresetQuestionData(
    @SerializedName("question")
    val question: String?
) : Serializable
