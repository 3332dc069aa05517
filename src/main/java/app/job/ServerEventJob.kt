/*
 * Sends one or more ServerEvent records to the server's events path as a single JSON POST and
 * publishes a ServerEventResult. Both callbacks post the callback's tag and code and never read
 * the response body. The constructor's tag becomes the job-queue tag, so batches can be grouped
 * under it.
 */
package app.job

import android.net.Uri
import okhttp3.RequestBody
import app.result.ApiResponse
import app.util.AppLogger
import app.util.AppUtils
import app.util.GsonProvider
import com.birbit.android.jobqueue.Params
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dralerex.truckloads.model.ServerEvent
import com.dralerex.truckloads.model.ServerEventType
import okhttp3.Request
import java.io.IOException
import java.io.InputStream

class ServerEventJob(private val events: List<ServerEvent>, tag: String = "ServerEventJob") : AuthJob(Params(500).addTags(tag)) {

    /**
     * Single-event form: for example, ServerEventJob(type) sends a list of one event with empty
     * data under the default "ServerEventJob" tag.
     */
    constructor(serverEventType: ServerEventType, data: Map<String, Any> = emptyMap()) : this(listOf(ServerEvent(serverEventType, data)))

    override fun onError(tag: String, resultCode: Int) {
        super.onError(tag, resultCode)
        AppLogger.debug("ServerEventJob", "onRequestError $tag $resultCode")
        enqueueResult(ServerEventResult(tag, resultCode))
    }

    @Throws(IOException::class)
    override fun onResponse(tag: String, resultCode: Int, inputStream: InputStream) {
        super.onResponse(tag, resultCode, inputStream)
        AppLogger.debug("ServerEventJob", "onRequestFinished $tag")
        enqueueResult(ServerEventResult(tag, resultCode))
    }

    @Throws(IOException::class)
    public override fun configureRequest(builder: Request.Builder): Unit {
        super.configureRequest(builder)
        val json = JsonObject()

        // The anonymous TypeToken subclass keeps the List<ServerEvent> element type for Gson. The
        // body comes out as {"events": [ ... ]}.
        json.add("events", GsonProvider.gson.toJsonTree(events, object : TypeToken<List<ServerEvent>>() {

        }.type))

        // The URL is the server address with "events" appended unescaped as a path segment.
        builder.post(RequestBody.create(BaseNetworkJob.JSON_MEDIA_TYPE, json.toString()))
                .url(Uri.parse(AppUtils.getServerAddress())
                        .buildUpon()
                        .appendEncodedPath("events")
                        .toString())
    }

    override fun requiresAuth(): Boolean {
        return false
    }

    internal class ServerEventResult(private val tag: String, resultCode: Int) : ApiResponse(resultCode)

}
