/*
 * Asks the server for shipments similar to a search and posts the outcome as a
 * SimilarShipmentsResult on the EventBus. The search is either passed whole to the second
 * constructor or built from filter, sort, roadMiles and bookNow the first time configureRequest
 * runs, and then kept in searchRequest. configureRequest wraps that search as criteria next to any
 * cached similar-search rules. onResponse merges every group under similars into one list, tags
 * each shipment's extSource, and posts the list with the groups' invalid entries and search_since;
 * errors and unstreamed replies post an empty list with the result code.
 */
package app.search

import android.net.Uri
import com.birbit.android.jobqueue.Params
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dralerex.truckloads.jobs.request.SearchRequest
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.utils.json.JsonPair
import app.job.AuthJob
import app.job.BaseNetworkJob
import app.result.ApiResponse
import app.session.SettingsCache
import app.shipments.SortOption
import app.util.AppUtils
import app.util.GsonProvider
import app.util.ShipmentStateRepository
import app.eventbus.EventBus
import okhttp3.Request
import okhttp3.RequestBody
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.atomic.AtomicInteger

/**
 * When no SearchRequest is supplied, filter and sort must be set, since configureRequest asserts
 * both non-null.
 */
class SimilarShipmentsJob(
    private val filter: Filter? = null,
    private var sort: SortOption? = null,
    private val markNewSince: String? = null,
    private val roadMiles: Boolean = false,
    private val bookNow: Boolean = false,
    tag: String
) : AuthJob(Params(500).addTags(tag)) {
    /**
     * Switches configureRequest to the custom similar endpoint, so it must be set before the
     * request is configured.
     */
    var customEndpoint = false
    /**
     * Built in configureRequest when null, and its sort and options are changed there in place.
     */
    private var searchRequest: SearchRequest? = null

    constructor(
        searchRequest: SearchRequest,
        tag: String
    ) : this(tag = tag) {
        this.searchRequest = searchRequest
    }

    override fun onError(tag: String?, resultCode: Int) {
        super.onError(tag, resultCode)
        // Posts straight to the EventBus with an empty list, so listeners still get the tag and
        // the error code.
        EventBus.post(SimilarShipmentsResult(emptyList(), tag!!, resultCode))
    }

    @Throws(IOException::class)
    override fun onResponse(tag: String?, resultCode: Int, inputStream: InputStream?) {
        super.onResponse(tag, resultCode, inputStream)
        if (isStreamed) {
            val jsonResponse = JsonParser().parse(BufferedReader(inputStream?.reader()))
            val sses = ArrayList<Shipment>()
            val invalid = ArrayList<String>()
            // Parses each element of similars separately by its items, so groups with 3 and 2
            // valid shipments give one list of 5.
            jsonResponse.asJsonObject.get("similars").asJsonArray
                .map { ShipmentStateRepository.parseValidShipments(it.asJsonObject.get("items")) }
                .forEach {
                    it.shipments.forEach { it.extSource = "ext similar" }
                    sses.addAll(it.shipments)
                    invalid.addAll(it.invalidShipments)
                }

            val searchSince =
                GsonProvider.gson.fromJson(jsonResponse.asJsonObject.get("search_since"), String::class.java)

            // When no group yields a shipment, the invalid entries are left out and only
            // search_since is kept.
            if (sses.size > 0)
                EventBus.post(
                    SimilarShipmentsResult(
                        similarShipments = sses,
                        tag = tag!!,
                        resultCode = resultCode,
                        invalidShipments = invalid,
                        searchSince = searchSince
                    )
                )
            else
                EventBus.post(
                    SimilarShipmentsResult(
                        similarShipments = emptyList(),
                        tag = tag!!,
                        resultCode = resultCode,
                        searchSince = searchSince
                    )
                )
        } else {
            EventBus.post(
                SimilarShipmentsResult(
                    similarShipments = emptyList(),
                    tag = tag!!,
                    resultCode = resultCode
                )
            )
        }

    }

    @Throws(IOException::class)
    override fun configureRequest(builder: Request.Builder) {
        super.configureRequest(builder)
        val url = Uri.parse(AppUtils.getServerAddress()).buildUpon()
            .appendEncodedPath(if (customEndpoint) "tl/shipments/search/similar/custom" else "shipments/search/similar")
            .toString()
        builder.url(url)
        val requestJson = JsonObject()
        // The built request is stored, so a later configureRequest reuses the same object,
        // including the sort change below.
        if (searchRequest == null) {
            searchRequest = SearchRequest(
                filter = filter!!,
                sort = sort!!,
                roadMiles = roadMiles,
                bookNowFirst = bookNow
            )
        }
        val criteria = searchRequest!!
        // Fall back to load-age sorting when no sort is set or Smart sorting is selected
        if (criteria.sort?.indexOfFirst { it.first == SortOption.Smart.serverKey } != -1)
            criteria.sort = listOf(JsonPair(SortOption.LoadAge.serverKey, SortOption.LoadAge.serverSortOrder))
        // A markNewSince given to the constructor overrides the one already in the criteria
        // options.
        if (markNewSince != null) criteria.options.markNewSince = markNewSince

        requestJson.add("criteria", GsonProvider.gson.toJsonTree(criteria))
        // The rules are sent only when the cached settings hold them; otherwise the body carries
        // criteria alone.
        if (SettingsCache.infoSettings?.similarSearchRules != null) {
            requestJson.add("similar", SettingsCache.infoSettings!!.similarSearchRules)
        }
        builder.post(RequestBody.create(BaseNetworkJob.JSON_MEDIA_TYPE, requestJson.toString()))
    }

    companion object SimilarShipmentsCompanion {
        private val idCounter = AtomicInteger()

        /**
         * Atomic counter shared by all instances; the first call returns 1.
         */
        fun nextRequestId() = idCounter.incrementAndGet()
    }

    /**
     * similarShipments is never null and is empty on errors, so listeners can read it without a
     * null check.
     */
    class SimilarShipmentsResult(
        val similarShipments: List<Shipment>,
        val tag: String,
        resultCode: Int,
        val invalidShipments: List<String> = emptyList(),
        val searchSince: String? = null
    ) : ApiResponse(resultCode)
}
