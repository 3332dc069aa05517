/*
 * Gson body for sending an email: content, recipients, optional cc list, subject, and a list of
 * ids serialized under "ids".
 */
package request

import com.google.gson.annotations.SerializedName

class EmailRequest(
    @field:SerializedName("content")
    val content: String,

    @field:SerializedName("emailList")
    val emailList: List<String>,

    @field:SerializedName("cc")
    val ccList: List<String>?,

    @field:SerializedName("subject")
    val subject: String,

    @field:SerializedName("ids")
    val docIdList: List<Long>
)
