/*
 * Builds one of four kinds of load search request and turns the server's JSON reply into a
 * SearchLoadsResult, which it passes to enqueueResult. configureRequest picks the request from the
 * part of url before '#' and from isFromAlert and alertId: a broker's loads, one of the my-loads
 * lists, an alert's results, or a filtered search that may re-run a stored search by id.
 * onResponse picks its parser from the part of the job tag before '#', so the tag and the kind of
 * request must agree for a reply to be read with the matching layout. Every parsed shipment is
 * stamped with the search_id the server returns, and the first page of an alert search also posts
 * an AlertSearchInfo on the EventBus. The companion holds state shared by all instances: a request
 * id counter and the last-read time used by alert requests.
 */
package app.search

import android.net.Uri
import com.birbit.android.jobqueue.Params
import com.google.gson.JsonParser
import com.dralerex.truckloads.jobs.request.SearchMyBrokersLoadsRequest
import com.dralerex.truckloads.jobs.request.SearchMyLoadsRequest
import com.dralerex.truckloads.jobs.request.SearchRequest
import com.dralerex.truckloads.jobs.response.SearchMeta
import com.dralerex.truckloads.jobs.response.SearchResponse
import com.dralerex.truckloads.model.filter.Filter
import app.job.AuthJob
import app.job.BaseNetworkJob
import app.result.ApiResponse
import app.prefs.AppPrefs
import app.prefs.DevSettings
import app.session.UserSession
import app.shipments.SortOption
import app.util.AppUtils
import app.util.GsonProvider
import app.util.ShipmentStateRepository
import loads.list.LoadsSearchView.SearchType
import app.eventbus.EventBus
import okhttp3.Request
import okhttp3.RequestBody
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.util.concurrent.atomic.AtomicInteger

/**
 * The primary constructor serves filtered and alert searches: limit and offset page the results,
 * and the given tag becomes the job tag that onResponse reads. Params(500) sets the job-queue
 * priority.
 */
class SearchLoadsJob(
    private val filter: Filter?,
    private val sortType: SortOption,
    private val limit: Int,
    private val offset: Int = 0,
    tag: String = "SearchLoadsListJob",
    private val source: String = "",
    private var searchId: Int = -1,
    private var markNewSince: String? = null,
    private val createdAt: String? = null,
    private val roadMiles: Boolean = false,
    private val bookNowFirst: Boolean = false,
    private val isFromAlert: Boolean = false,
    private val alertId: Int = 0,
    private val equipment: String = "",
    private val showLastUpdate: Boolean = false,
    private val analyticsId: Long? = null,
    private val triHaul: Boolean? = null,
    private val price_group: Boolean? = null,
    private val forMap: Boolean = false,
    private val withLocations: Boolean = false
) : AuthJob(Params(500).addTags(tag)) {

    /**
     * Device location is sent only in the my-loads request; it stays 0.0 unless the location
     * constructor sets it.
     */
    private var latitude: Double = 0.toDouble()
    private var longitude: Double = 0.toDouble()
    /**
     * Its typeName is sent as the list name in the my-loads body; only the secondary constructors
     * change it from MY_LOADS_SAVED.
     */
    private var searchType: SearchType = SearchType.MY_LOADS_SAVED
    /**
     * Set only by the broker constructor, and asserted non-null by buildMyBrokersRequest.
     */
    private var brokerDot: String? = null

    /**
     * Has three states for SearchRequest: null when DevSettings.showAuthRequired is on, otherwise
     * true for a guest and false for a logged-in user.
     */
    val notifyEnabled: Boolean?
        get() = if (DevSettings.showAuthRequired) null else !UserSession.isLoggedIn()

    /**
     * The search type's name (or [tag]: that name, "#" and a number) becomes the job tag, which
     * configureRequest and onResponse compare to choose the request and parser; the page size is
     * fixed at 20.
     */
    constructor(lat: Double, lng: Double, searchType: SearchType, tag: String = searchType.typeName) : this(null, SortOption.NotDefined, 20, 0, tag) {
        latitude = lat
        longitude = lng
        this.searchType = searchType
    }

    /**
     * With MY_BROKERS_SAVED as searchType, the tag equals that type's name, so both the request
     * and the parser take the broker branch; the page size is 20 from offset 0.
     */
    constructor(searchType: SearchType, brokerDot: String?) : this(null, SortOption.NotDefined, 20, 0, searchType.typeName) {
        this.searchType = searchType
        this.brokerDot = brokerDot
    }

    /**
     * Sends a GET whose values are joined into the path as they are, for example alertId 7,
     * equipment V, offset 0 and limit 20 give /7?q=1&equipment=V&offset=0&limit=20&search_since=
     * followed by markNewSince.
     */
    private fun buildAlertRequest(requestBuilder: Request.Builder) {
        var path = "/" + alertId +
                "?q=1&equipment=" + equipment +
                "&offset=" + offset +
                "&limit=" + limit +
                "&search_since=" + markNewSince
        // lastReadAt is the companion value shared by all jobs and set through setLastReadAt; when
        // it is unset, the parameter is sent empty.
        if (showLastUpdate) {
            path += "&last_read_at=${lastReadAt ?: ""}"
        }
        val url = Uri.parse(AppUtils.getServerAddress()).buildUpon()
            .appendEncodedPath("v1/search/shipments/alert/v2" + path).toString()
        requestBuilder.url(url)
        requestBuilder.get()
    }

    /**
     * POSTs brokerDot in a SearchMyBrokersLoadsRequest to tl/search/filter, with no version or id
     * suffix.
     */
    private fun buildMyBrokersRequest(requestBuilder: Request.Builder) {
        val url = Uri.parse(AppUtils.getServerAddress()).buildUpon()
            .appendEncodedPath("tl/search/filter")
        val searchRequest = SearchMyBrokersLoadsRequest(brokerDot!!)
        val json = GsonProvider.gson.toJson(searchRequest)
        requestBuilder.url(url.toString())
        requestBuilder.post(RequestBody.create(BaseNetworkJob.JSON_MEDIA_TYPE, json.toString()))
    }

    /**
     * POSTs only the location and the list name to tl/myloads; limit and offset are not sent here.
     */
    private fun buildMyLoadsRequest(requestBuilder: Request.Builder) {
        val url = Uri.parse(AppUtils.getServerAddress()).buildUpon()
            .appendEncodedPath("tl/myloads")
        val searchRequest = SearchMyLoadsRequest(SearchMyLoadsRequest.Location(latitude, longitude), searchType.typeName)
        val json = GsonProvider.gson.toJson(searchRequest)
        requestBuilder.url(url.toString())
        requestBuilder.post(RequestBody.create(BaseNetworkJob.JSON_MEDIA_TYPE, json.toString()))
    }

    /**
     * A searchId of 0 or more re-runs that stored search at tl/search/filter/v2/<id>, while -1
     * starts a new one. The SearchRequest is built in both cases, so filter must be non-null even
     * when only the id is used.
     */
    private fun buildSearchRequest(requestBuilder: Request.Builder) {
        val id = if (searchId > -1) "/$searchId" else ""
        // Spaces in source become underscores, so "saved search" is sent as "saved_search".
        val src = source.replace(' ', '_')
        val url = Uri.parse(AppUtils.getServerAddress()).buildUpon()
            .appendEncodedPath("tl/search/filter/v2$id")
        // The map page asks for its results as map results, with each load's locations.
        if (forMap) url.appendQueryParameter("for_map", "true")
        if (withLocations) url.appendQueryParameter("with_locations", "true")
        // markNewSince also drives the flag that follows it, so marking is on exactly when a since
        // time is given.
        val searchRequest = SearchRequest(
            filter!!,
            sortType,
            limit,
            offset,
            AppPrefs.isNewLoadsNotify(),
            notifyEnabled,
            markNewSince,
            markNewSince != null,
            createdAt,
            roadMiles,
            bookNowFirst,
            true,
            analyticsId,
            src,
            triHaul,
            price_group
        )
        // When re-running by id, the body is empty.
        val body = if (searchId > -1) "" else GsonProvider.gson.toJson(searchRequest)
        requestBuilder.url(url.toString())
        requestBuilder.post(RequestBody.create(BaseNetworkJob.JSON_MEDIA_TYPE, body.toString()))
    }

    /**
     * Failures still produce a result without a response, so listeners receive the error code; tag
     * must be non-null here.
     */
    override fun onError(tag: String?, resultCode: Int) {
        super.onError(tag, resultCode)
        enqueueResult(SearchLoadsResult(null, tag!!, resultCode))
    }

    @Throws(IOException::class)
    override fun onResponse(tag: String?, resultCode: Int, inputStream: InputStream) {
        super.onResponse(tag, resultCode, inputStream)
        // Each parsing branch must match the request branch chosen by the same tag in
        // configureRequest; a my-loads tag may carry "#" and its search's number.
        val type = tag?.substringBefore('#')
        val result = if (type == SearchType.MY_BROKERS_SAVED.typeName) {
            // When isStreamed is false, no body is read and the result carries only resultCode.
            if (isStreamed) {
                val jsonResponse = JsonParser().parse(BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))).asJsonObject
                val itemsField = jsonResponse.get("items")
                if (itemsField != null) {
                    val parsed = ShipmentStateRepository.parseValidShipments(itemsField)
                    val meta = GsonProvider.gson.fromJson(jsonResponse.get("meta"), SearchMeta::class.java)
                    val searchSince = GsonProvider.gson.fromJson(jsonResponse.get("search_since"), String::class.java)
                    val search_id = GsonProvider.gson.fromJson(jsonResponse.get("search_id"), Long::class.java)
                    for (shipment in parsed.shipments)
                        shipment.searchId = search_id

                    SearchLoadsResult(SearchResponse(parsed.shipments, meta, searchSince, search_id), tag!!, resultCode, parsed.invalidShipments)
                } else {
                    // A reply without items is reported as HTTP 400 even when the call itself
                    // returned a success code.
                    SearchLoadsResult(null, tag!!, HttpURLConnection.HTTP_BAD_REQUEST)
                }

            } else {
                SearchLoadsResult(null, tag!!, resultCode)
            }
        } else if (type == SearchType.MY_LOADS_SAVED.typeName ||
            type == SearchType.MY_LOADS_VIEWED.typeName ||
            type == SearchType.MY_LOADS_CALLED.typeName ||
            type == SearchType.MY_LOADS_EMAILED.typeName
        ) {
            if (isStreamed) {
                val jsonResponse = JsonParser().parse(BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))).asJsonObject
                // My-loads replies keep their shipments under data and go through parseShipments
                // instead of parseValidShipments.
                val parsed = ShipmentStateRepository.parseShipments(jsonResponse.get("data"))
                val meta = GsonProvider.gson.fromJson(jsonResponse.get("meta"), SearchMeta::class.java)
                val searchSince = GsonProvider.gson.fromJson(jsonResponse.get("search_since"), String::class.java)
                val search_id = GsonProvider.gson.fromJson(jsonResponse.get("search_id"), Long::class.java)
                for (shipment in parsed.shipments)
                    shipment.searchId = search_id

                SearchLoadsResult(SearchResponse(parsed.shipments, meta, searchSince, search_id), tag!!, resultCode, parsed.invalidShipments)
            } else {
                SearchLoadsResult(null, tag!!, resultCode)
            }
        } else {
            if (isStreamed) {
                val jsonStream = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))
                val jsonResponse = JsonParser().parse(jsonStream).asJsonObject
                // A missing "code" field counts as success
                val code = jsonResponse.get("code")?.asInt ?: HttpURLConnection.HTTP_OK
                // A body code other than 200 replaces resultCode: a reply sent with HTTP 200 but
                // code 404 in its body yields a result with 404 and no response.
                if (code == HttpURLConnection.HTTP_OK) {
                    val parsed = ShipmentStateRepository.parseValidShipments(jsonResponse.get("items"))
                    val meta = GsonProvider.gson.fromJson(jsonResponse.get("meta"), SearchMeta::class.java)
                    @Suppress("RedundantInitializer")
                    val searchSince =
                        GsonProvider.gson.fromJson(jsonResponse.get("search_since"), String::class.java)
                    val searchedId = GsonProvider.gson.fromJson(jsonResponse.get("search_id"), Long::class.java)
                    var lastCheckAt = ""
                    // last_checked_at is read only for alert searches; other searches pass an
                    // empty string.
                    if (isFromAlert) {
                        lastCheckAt =
                            GsonProvider.gson.fromJson(jsonResponse.get("last_checked_at"), String::class.java)
                        // Only the first page posts AlertSearchInfo, so loading later pages does
                        // not report the alert's search_since again.
                        if (offset == 0) {
                            EventBus.post(AlertSearchInfo(alertId, searchSince))
                        }
                    }

                    for (shipment in parsed.shipments)
                        shipment.searchId = searchedId

                    SearchLoadsResult(
                        SearchResponse(
                            parsed.shipments,
                            meta,
                            searchSince,
                            searchedId,
                            lastCheckAt
                        ), tag!!, resultCode, parsed.invalidShipments
                    )
                } else
                    SearchLoadsResult(null, tag!!, code)
            } else {
                SearchLoadsResult(null, tag!!, resultCode)
            }
        }
        enqueueResult(result)
    }

    @Throws(IOException::class)
    public override fun configureRequest(builder: Request.Builder) {
        super.configureRequest(builder)
        // Takes the part of url before '#', so a type name followed by #3 still matches its type.
        // The typed lists are checked before the alert and search cases.
        val type = url?.substringBefore('#')
        when {
            type == SearchType.MY_BROKERS_SAVED.typeName -> buildMyBrokersRequest(builder)
            type == SearchType.MY_LOADS_SAVED.typeName ||
                    type == SearchType.MY_LOADS_VIEWED.typeName ||
                    type == SearchType.MY_LOADS_CALLED.typeName -> buildMyLoadsRequest(builder)
            type == SearchType.MY_LOADS_EMAILED.typeName -> buildMyLoadsRequest(builder)
            // Only an alert search with a positive alertId uses the alert endpoint; isFromAlert
            // with an alertId of 0 or less falls through to a filtered search.
            isFromAlert && alertId > 0 -> buildAlertRequest(builder)
            else -> {
                // Such an alert search never re-runs a stored search by id, so it always sends the
                // filter body.
                if (isFromAlert) searchId = -1

                buildSearchRequest(builder)
            }
        }
    }

    companion object SearchLoadsCompanion {
        /**
         * Shared by all instances; incrementAndGet is atomic, so concurrent callers get distinct
         * ids starting at 1.
         */
        private val idCounter = AtomicInteger()

        fun nextRequestId() = idCounter.incrementAndGet()

        /**
         * Computed on each access: the dev setting in dev mode, otherwise 100.
         */
        val pageSize: Int
            get() {
                val pageSize = if (AppUtils.isDevMode) {
                    DevSettings.getLoadListPageSize()
                } else {
                    100
                }
                return pageSize
            }
        /**
         * Shared by every job in the process and read only when showLastUpdate is set.
         */
        private var lastReadAt: String? = null

        fun setLastReadAt(lastReadAt: String?) {
            SearchLoadsJob.lastReadAt = lastReadAt
        }
    }

    /**
     * response is null on errors and whenever no body was parsed; invalidShipments holds the
     * parser's invalid entries.
     */
    class SearchLoadsResult(
        val response: SearchResponse? = null,
        val tag: String,
        resultCode: Int,
        val invalidShipments: List<String> = emptyList()
    ) : ApiResponse(resultCode)

    /**
     * Posted on the EventBus for the first page of an alert search.
     */
    class AlertSearchInfo(val alertId: Int, val searchSince: String)
}
