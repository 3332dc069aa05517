package app.search

import app.result.ApiResponse
import com.dralerex.truckloads.jobs.response.LiveloadsSearchResponse

/**
 * Event model which is just a wrapper for the [LiveloadsSearchResponse] model produced by the
 * liveloads search job, so it has a distinct type of event.
 */
class SearchEvent(
    val response: LiveloadsSearchResponse? = null,
    val tag: String,
    resultCode: Int,
    val isExpired: Boolean = false,
    private val invalidShipments: List<String> = emptyList()
) : ApiResponse(resultCode) {

    /** The server ended the search ("expired"), so a new one has to be started. */
    val isNewSearch: Boolean
        get() = isExpired

    /** The request failed without an answer; the caller polls more slowly. */
    val isTimeout: Boolean
        get() = response == null && !isExpired && !isSuccessful

    /** The search answered with loads to merge. */
    val hasResult: Boolean
        get() = response != null
}
