package com.dralerex.truckloads.model.im

import com.netease.nimlib.sdk.team.model.Team

/**
 * @param origin Origin Team object is stored here.
 * @param id is [Team.getId]
 * @param extension is [Team.getExtServer]
 */
data class Group(
    val origin: Team,
    val id: String,
    val extension: String?
) {
    /**
     * Copies id and the server extension out of the Team at construction; later Team changes are
     * not reflected.
     */
    constructor(team: Team) : this(team, team.id, team.extServer)
}
