/*
 * Gson request body that pairs document tags with uploaded file entries, together with a document
 * type, a privacy flag and a fleet company id.
 */
package request

import com.google.gson.annotations.SerializedName

class ApproveRequest(
    @field:SerializedName("documentTagList")
    private val documentTagList: List<AttributeDoc>?,
    @field:SerializedName("type")
    private val type: String?,
    @field:SerializedName("isPrivate")
    private val isPrivate: Boolean?,
    @field:SerializedName("documentInfoList")
    private val documentInfoList: List<UploadItem>?,
    @SerializedName("fleetCompanyId")
    private val fleetCompanyId: String = "")
