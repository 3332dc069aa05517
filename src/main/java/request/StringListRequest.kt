/*
 * Sends a list of strings under the JSON key "email".
 */
package request

import com.google.gson.annotations.SerializedName

class StringListRequest(
    @SerializedName("email")
    private val list: List<String>)
