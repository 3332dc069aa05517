/*
 * Gson model for the tool-window configuration reply. The top-level Data carries integer switches
 * and counters alongside three nested groups: the window's title and content, an email switch with
 * a chance value, and a times switch with a display flag. Every Data field is nullable, so callers
 * must null-check each one.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class ToolWindowResponse(
    @SerializedName("code") val code: Int, @SerializedName("data") val data: Data
) {

    /**
     * The tool_switch key appears both here and inside WindowInfo, and the two are read
     * independently.
     */
    class Data(
        @SerializedName("tool_switch") val tool_switch: Int?,
        @SerializedName("tool_window") val tool_window: WindowInfo?,
        @SerializedName("times") val times: Int?,
        @SerializedName("email_switch") val email_switch: EmailSwitch?,
        @SerializedName("times_switch") val times_switch: TimesSwitch?,
        @SerializedName("switch") val switch: Int?
    )

    /**
     * Declared non-null, but Gson leaves these fields null when keys are absent.
     */
    class WindowInfo(
        @SerializedName("title") val title: String,
        @SerializedName("tool_switch") val tool_switch: Int,
        @SerializedName("content") val content: String
    )

    /**
     * Pairs an integer chance with its own on/off switch value.
     */
    class EmailSwitch(
        @SerializedName("chance") val chance: Int,
        @SerializedName("switch") val switch: Int
    )

    /**
     * The blue_display key maps to blueDisplay.
     */
    class TimesSwitch(
        @SerializedName("times") val times: Int,
        @SerializedName("switch") val switch: Int,
        @SerializedName("blue_display") val blueDisplay: Int
    )
}
