/*
 * Document filter body for one related id. The type and uploader lists and the uploadedFrom and
 * uploadedTo bounds are optional, and documentType defaults to "driver".
 */
package request

import com.google.gson.annotations.SerializedName

class DocumentsRequest(
    @field:SerializedName("type")
    private val type: List<String>? = null,
    @field:SerializedName("relatedId")
    private val relatedId: Long,
    @field:SerializedName("uploadedBy")
    private val uploadedBy: List<Long>? = null,
    @field:SerializedName("documentType")
    private var documentType: String? = "driver",
    @field:SerializedName("uploadedFrom")
    private val uploadedFrom: Long? = null,
    @field:SerializedName("uploadedTo")
    private val uploadedTo: Long? = null)
