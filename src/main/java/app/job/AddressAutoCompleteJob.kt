/*
 * Asks the server for city predictions matching a typed query by POSTing {"city": query} as JSON.
 * Every reply, success or error, produces one AddressAutoCompleteResult carrying the original
 * query as initialQuery alongside the status code. Predictions and isFinal are filled only when
 * the body is streamed and parses to a non-null AutoCompleteResponse.
 */
package app.job

import android.net.Uri
import okhttp3.RequestBody
import app.result.ApiResponse
import app.util.AppUtils
import app.util.GsonProvider
import com.birbit.android.jobqueue.Params
import com.google.gson.JsonObject
import com.dralerex.truckloads.jobs.response.AutoCompleteResponse
import com.dralerex.truckloads.model.geocoding.AutoCompletePrediction
import okhttp3.Request
import java.io.InputStream

class AddressAutoCompleteJob(private val query: String) : AuthJob(PARAMS) {


    override fun onError(tag: String, resultCode: Int) {
        super.onError(tag, resultCode)

        val result = AddressAutoCompleteResult(query)
        // Error results keep predictions null and isFinal false.
        result.statusCode = resultCode
        enqueueResult(result)
    }

    override fun onResponse(tag: String, resultCode: Int, inputStream: InputStream) {
        super.onResponse(tag, resultCode, inputStream)

        val response = AddressAutoCompleteResult(query)
        response.statusCode = resultCode

        if (isStreamed) {
            val autoCompleteResponse = GsonProvider.gson.fromJson(
                    inputStream.reader(), AutoCompleteResponse::class.java)

            // Gson returns null for an empty body, and the result is then sent with null
            // predictions and isFinal still false.
            autoCompleteResponse?.apply {
                response.predictions = predictions
                response.isFinal = true
            }
        }
        enqueueResult(response)
    }

    override fun configureRequest(builder: Request.Builder) {
        super.configureRequest(builder)
        val jsonObject = JsonObject()
        jsonObject.addProperty("city", query)
        builder.url(Uri.parse(AppUtils.getServerAddress())
                .buildUpon()
                .appendEncodedPath("tl/city/city-auto-complete")
                .toString())
                .post(RequestBody.create(JSON_MEDIA_TYPE, jsonObject.toString()))
    }

    class AddressAutoCompleteResult : ApiResponse {
        val initialQuery: String
        var predictions: List<AutoCompletePrediction>? = null

        /**
         * True when the server answered the query, so an empty list means it has no match rather
         * than that the query is still too short.
         */
        var isFinal: Boolean = false

        constructor(initialQuery: String) : super() {
            this.initialQuery = initialQuery
        }
    }

    companion object {
        /**
         * TAG is declared below PARAMS but is a const and is inlined, so the tag here is the real
         * string rather than null.
         */
        private val PARAMS = Params(500).addTags(TAG)
        private const val TAG = "AddressAutoCompleteJob"
    }

}
