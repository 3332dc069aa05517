/*
 * Tag entry for a document request; every field is optional and defaults to null.
 */
package request

import com.google.gson.annotations.SerializedName

class AttributeDoc(
    @field:SerializedName("name")
    private val name: String? = null,
    @field:SerializedName("relatedId")
    private val relatedId: Long? = null,
    @field:SerializedName("tag")
    private val tag: String? = null)
