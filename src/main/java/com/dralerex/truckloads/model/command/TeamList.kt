/*
 * Holds a page of team drivers from JSON. Items under data land in teamList, and every field is
 * nullable.
 */
package com.dralerex.truckloads.model.command

import com.google.gson.annotations.SerializedName

data class TeamList(
    @SerializedName("page") val page: Int?,
    @SerializedName("size") val size: Int?,
    @SerializedName("total") val total: Int?,
    @SerializedName("data") val teamList: List<CommandLoadTeamDriver>?,
    @SerializedName("blank") val blank: Boolean?,
)
