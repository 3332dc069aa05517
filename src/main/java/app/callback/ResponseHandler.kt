package app.callback

import com.onesignal.w2
import org.json.JSONObject

interface ResponseHandler {
    fun onResponse(json : JSONObject, creator: w2)
}
