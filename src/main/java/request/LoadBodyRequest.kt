/*
 * Gson body that assigns a primary and a secondary driver to a team, each with their own
 * settlement rate terms. Only teamId may be null, and it is the only field readable from outside.
 */
package request

import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.model.command.DriverRateTerm
import com.dralerex.truckloads.network.command.response.DriverInfo

class LoadBodyRequest(
    @field:SerializedName("teamId")
    val teamId: Long?,
    @SerializedName("primaryDriver")
    private val primaryDriver: DriverInfo,
    @SerializedName("primarySettlementTerms")
    private val primarySettlementTerms: List<DriverRateTerm>,
    @SerializedName("secondaryDriver")
    private val secondaryDriver: DriverInfo,
    @SerializedName("secondarySettlementTerms")
    private val secondarySettlementTerms: List<DriverRateTerm>)
