/*
 * Holds a session's type and ID, filled by Gson from the keys sessionType and sessionID.
 */
package chat.room

import com.google.gson.annotations.SerializedName

class SessionInfo {

    @SerializedName("sessionType")
    var sessionType = 0
        private set

    @SerializedName("sessionID")
    var sessionId: String? = null
        private set
}
