/*
 * Gson fills code, message and a data object; the data's loadsDocuments array becomes
 * DocumentPage.documents.
 */
package response

import com.dralerex.truckloads.view.document.model.CommandListDocument
import com.google.gson.annotations.SerializedName

/**
 * One page of fleet documents.
 */
class DriverRateResponse(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: DocumentPage?
) {
    /**
     * Either field stays null when its key is absent.
     */
    class DocumentPage(
        @SerializedName("total") val total: Int?,
        @SerializedName("loadsDocuments") val documents: List<CommandListDocument>?
    )
}
