/*
 * Gson request body that carries a single email address under the key "email".
 */
package app.auth

import com.google.gson.annotations.SerializedName

class EmailBody (
    @field:SerializedName("email")
    private val email : String
)
