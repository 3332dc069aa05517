/*
 * Gson-filled API reply with a status code and message, which only deserialization can set.
 */
package app.map

import com.google.gson.annotations.SerializedName

class ApiResponse {
    @SerializedName("code")
    var code: Int = 0
        private set
    @SerializedName("message")
    var message: String? = null
        private set

    override fun toString(): String {
        return "$code, $message"
    }
}
