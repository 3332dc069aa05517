/*
 * Gson fills statusCode and errorMessage from code and message, and data into a LoadList page.
 */
package response

import com.dralerex.truckloads.model.command.CommandLoad
import com.google.gson.annotations.SerializedName

/**
 * One page of fleet loads.
 */
class LoadListResponse(
    @SerializedName("code") val statusCode: Int?,
    @SerializedName("message") val errorMessage: String?,
    @SerializedName("data") val data: LoadList?
) {
    /**
     * The page's nested data array becomes loads, beside total.
     */
    class LoadList(
        @SerializedName("total") val total: Int?,
        @SerializedName("data") val loads: List<CommandLoad>?
    )
}
