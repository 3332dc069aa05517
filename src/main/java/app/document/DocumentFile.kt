/*
 * Models a stored document that Gson fills from JSON by the SerializedName keys, plus local upload
 * state: the picked File, progress, and the failed and uploading flags. Every field is nullable,
 * and all but file and progress have defaults, so callers must pass those two. The display type is
 * worked out from mimeType, and toString prints the private fields as well.
 */
package app.document

import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.jobs.response.UploadFileData
import java.io.File
import java.io.Serializable

data class DocumentFile(
    @SerializedName("id") var id: Long? = 0L,
    @SerializedName("name") var name: String? = "",
    @SerializedName("createAt") private val createdAt: String? = "",
    @SerializedName("ownerId") private val ownerId: Long? = 0L,
    @SerializedName("originalFilename") private val originalFilename: String? = "",
    @SerializedName("mimeType") val mimeType: String? = "",
    @SerializedName("fileSize") private val fileSize: Long? = 0L,
    @SerializedName("url") val url: String? = "",
    @SerializedName("email") private val email: String? = "",
    @SerializedName("source") private val source: String? = "",
    @SerializedName("folderId") private val folderId: Long? = 0L,
    @SerializedName("deleted") private val deleted: Boolean? = false,
    @SerializedName("thumbnailUrl") private val thumbnailUrl: String? = "",
    @SerializedName("uploadFileData") var uploadFileData: UploadFileData? = null,
    val file: File?,
    private var progress: Int?,
    val failed: Boolean? = false,
    private val uploading: Boolean? = false

) : Serializable {

    /**
     * The getter ignores the stored value and reads mimeType on each call. Exactly
     * "application/pdf" gives PDF; anything else, including null, empty or "image/jpeg", gives
     * PHOTO.
     */
    var type : DocumentType = DocumentType.PHOTO
        get() = if (mimeType == "application/pdf") DocumentType.PDF else DocumentType.PHOTO
        private set

    /**
     * Declared in the body, so it is left out of equals, hashCode, copy and the generated
     * component functions, and only code inside the class can set it.
     */
    var sortIndex : Long? = 0
        private set

    /**
     * Returns the local file's length in bytes, read on each call, or null when file is null; this
     * is separate from the fileSize field.
     */
    fun getFileSize() = file?.length()

    /**
     * Labels name as fileName in the output.
     */
    override fun toString(): String {
        return "DocumentFile(id=$id, fileName=$name, createAt=$createdAt, ownerId=$ownerId, " +
                "originalFilename=$originalFilename, mimeType=$mimeType, fileSize=$fileSize, url=$url, " +
                "email=$email, source=$source, folderId=$folderId, deleted=$deleted, " +
                "thumbnailUrl=$thumbnailUrl, uploadFileData=$uploadFileData, file=$file, " +
                "progress=$progress, failed=$failed, isUploading=$uploading)"
    }

}
