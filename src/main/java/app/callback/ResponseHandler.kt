/*
 * Callback contract that receives a JSON object together with a notification builder.
 */
package app.callback

import com.onesignal.OSNotification.OSNotificationBuilder
import org.json.JSONObject

interface ResponseHandler {
    fun onResponse(json : JSONObject, creator: OSNotificationBuilder)
}
