/*
 * Gson body naming one file by its id, with a new file name and a privacy flag.
 */
package request

import com.google.gson.annotations.SerializedName

class DocumentUpdateRequest(
    @field:SerializedName("fileId")
    private val fileId: Long?,
    @field:SerializedName("isPrivate")
    private val isPrivate: Boolean?,
    @field:SerializedName("fileName")
    private val fileName: String?)
