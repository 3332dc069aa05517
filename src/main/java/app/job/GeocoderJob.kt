/*
 * Resolves a place identifier into an address by posting the identifier to the app server and
 * publishing a GeocodeResult. configureRequest builds the JSON POST. The job then calls onResponse
 * or onError, and each one enqueues one result carrying the same placeId, so a listener can match
 * each reply to its request.
 */
package app.job

import okhttp3.RequestBody
import app.result.ApiResponse
import app.util.AppUtils
import app.util.GsonProvider
import com.birbit.android.jobqueue.Params
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.geo.PlaceDetails
import com.dralerex.truckloads.model.geo.PlaceResult
import okhttp3.Request
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

class GeocoderJob(private val placeId: String) : AuthJob(PARAMS) {

    override fun onError(tag: String, resultCode: Int) {
        super.onError(tag, resultCode)
        // On failure the result carries only the code, and address stays null.
        enqueueResult(GeocodeResult(placeId, resultCode = resultCode))
    }

    @Throws(IOException::class)
    override fun onResponse(tag: String, resultCode: Int, inputStream: InputStream) {
        super.onResponse(tag, resultCode, inputStream)
        val parser = JsonParser()
        // The body is read once into a JSON tree and then mapped, so the stream cannot be read
        // again after this line.
        val element: JsonElement = parser.parse(InputStreamReader(inputStream, Charsets.UTF_8))
        val location: PlaceDetails = GsonProvider.gson
                .fromJson(element, PlaceResult::class.java)
                .results[0]
        val address = LocationAddress(location)
        enqueueResult(GeocodeResult(placeId = placeId,
                address = address,
                resultCode = resultCode))
    }

    @Throws(IOException::class)
    override fun configureRequest(builder: Request.Builder) {
        super.configureRequest(builder)
        val json = JsonObject()
        json.addProperty("placeId", placeId)
        // Sends {"placeId": "<id>"} as JSON to the server address with /tl/city/place joined on by
        // plain string concatenation.
        builder.url(AppUtils.getServerAddress() + "/tl/city/place")
                .post(RequestBody.create(BaseNetworkJob.JSON_MEDIA_TYPE, json.toString()))
    }

    class GeocodeResult(val placeId: String, val address: LocationAddress? = null, resultCode: Int)
        : ApiResponse(resultCode)

    companion object {
        /**
         * Queued at priority 500 under the GeocoderJob tag. TAG is a compile-time constant, so
         * using it above its declaration is fine.
         */
        private val PARAMS = Params(500).addTags(TAG)

        private const val TAG = "GeocoderJob"
    }

}
