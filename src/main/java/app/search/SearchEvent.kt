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
) : ApiResponse(resultCode)
