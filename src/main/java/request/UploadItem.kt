/*
 * Describes one uploaded file by title, size, URL and type, with type serialized as "fileType";
 * every field defaults to null.
 */
package request

import com.google.gson.annotations.SerializedName

class UploadItem(
    @field:SerializedName("title")
    private val title: String? = null,
    @field:SerializedName("size")
    private val size: String? = null,
    @field:SerializedName("fileType")
    private val type: String? = null,
    @field:SerializedName("url")
    private val url: String? = null)
