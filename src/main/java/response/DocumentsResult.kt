package response

import com.dralerex.truckloads.model.command.DocumentData
import com.google.gson.annotations.SerializedName

/**
 * Documents of a driver, with their uploaders and types.
 */
class DocumentsResult(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: DocumentData?
)
