/*
 * Posts a liveloads search built from the stored search-since value and criteria, then turns the
 * server's answer into a SearchEvent passed to enqueueResult. configureRequest builds the URL from
 * the server address plus getEndpointPath and posts the JSON from buildRequestBody. onResponse
 * reads the streamed JSON root and checks "status" first. An expired search gets a flagged event,
 * and any other answer is parsed into new shipments, deleted ids and the server's next
 * search-since value. The open methods are the hooks a subclass overrides to change the endpoint,
 * request body and response layout.
 */
package app.search

import android.net.Uri
import app.job.AuthJob
import app.job.BaseNetworkJob
import app.util.AppUtils
import app.util.GsonProvider
import app.util.ShipmentStateRepository
import com.birbit.android.jobqueue.Params
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dralerex.truckloads.jobs.request.SearchRequest
import com.dralerex.truckloads.jobs.response.LiveloadsSearchResponse
import okhttp3.Request
import okhttp3.RequestBody
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicInteger

/**
 * Job that posts a liveloads search request. Upon receiving a valid response, the json result
 * is parsed into shipments and posted as a [SearchEvent].
 */
open class LiveloadSearchJob(
    tag: String,
    private val searchSince: String,
    private val criteria: SearchRequest
) : AuthJob(Params(500).addTags(tag)) {

    /**
     * A path relative to the server address, appended as already encoded, so its slashes are kept
     * as path separators.
     */
    private val endpointPath = "tl/liveloads/filter"

    /**
     * Each class has its own counter, so ids are unique only per class. The counter starts at 0,
     * so the first nextId returns 1, and AtomicInteger keeps ids distinct across threads.
     */
    companion object {
        /** backs [nextId] **/
        private val requestCounter = AtomicInteger()

        /** returns a unique incremental id */
        fun nextId() = requestCounter.incrementAndGet()
    }

    /**
     * Produces {"search_since": <value>, "criteria": <criteria serialized by the shared Gson>}.
     */
    open fun buildRequestBody() = JsonObject().apply {
        val calendar = Calendar.getInstance().apply {
            this.timeInMillis = System.currentTimeMillis()
            this.timeZone = TimeZone.getTimeZone("UTC")
        }
        this.addProperty("search_since", searchSince)
        this.add("criteria", GsonProvider.gson.toJsonTree(criteria))
    }


    /**
     * A missing "deleted_shipments" key yields null, which onResponse replaces with an empty list.
     * Each element must be readable as a long, or asLong throws.
     */
    open fun parseDeletedShipmentIds(parser: JsonElement) = parser.asJsonObject.get("deleted_shipments")
        ?.asJsonArray
        ?.toList()
        ?.map { it.asLong }


    /**
     * The tag must be non-null, because the `!!` throws otherwise. The event carries only the tag
     * and result code, with no response.
     */
    override fun onError(tag: String?, resultCode: Int) {
        super.onError(tag, resultCode)
        enqueueResult(SearchEvent(tag = tag!!, resultCode = resultCode))
    }

    override fun onResponse(tag: String?, resultCode: Int, inputStream: InputStream) {
        super.onResponse(tag, resultCode, inputStream)
        // When the base job reports no stream, the event carries no response and is neither
        // expired nor a result.
        enqueueResult(if (isStreamed) {
            val parser = JsonParser()
            val root = parser.parse(BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8)))
            // Gson returns null for a missing "status", so that case also takes the parsing
            // branch.
            when (GsonProvider.gson.fromJson(root.asJsonObject.get("status"), String::class.java)) {
                "expired" -> SearchEvent(tag = tag!!, resultCode = resultCode, isExpired = true)
                else -> {
                    val result = parseShipments(root)
                    val deletedShipmentsOrNull = parseDeletedShipmentIds(root)
                    val searchSince = GsonProvider.gson.fromJson(root.asJsonObject.get("search_since"), String::class.java)

                    // Every shipment from this response is flagged new before it reaches
                    // listeners.
                    result.shipments.forEach { it.isNew = true }
                    val deletedShipments = deletedShipmentsOrNull ?: emptyList()

                    // This searchSince comes from the response and shadows the constructor field,
                    // so the caller gets the server's value for its next request.
                    val response = LiveloadsSearchResponse(result.shipments, deletedShipments, searchSince)

                    SearchEvent(response = response, tag = tag!!, resultCode = resultCode)
                }
            }
        } else {
            SearchEvent(tag = tag!!, resultCode = resultCode)
        })
    }

    /**
     * The base configuration runs first, then the URL and POST body are set. For example, the
     * server address followed by "/tl/liveloads/filter".
     */
    override fun configureRequest(builder: Request.Builder) {
        super.configureRequest(builder)
        val uriBuilder = Uri.parse(AppUtils.getServerAddress()).buildUpon().appendEncodedPath(
            getEndpointPath()
        )
        val jsonBody = buildRequestBody()
        builder.url(uriBuilder.toString())
        builder.post(RequestBody.create(BaseNetworkJob.JSON_MEDIA_TYPE, jsonBody.toString()))
    }

    /**
     * returns LIVELOADS API endpoint path
     */
    open fun getEndpointPath() = endpointPath

    /**
     * Reads "new_shipments" and leaves validation, including the split into valid and invalid
     * entries, to ShipmentStateRepository.
     */
    open fun parseShipments(parser: JsonElement): ShipmentParseResult = ShipmentStateRepository.parseValidShipments(parser.asJsonObject.get("new_shipments"))

}
