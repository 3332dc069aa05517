/*
 * Turns a Throwable into a user-facing string resource. Timeouts, unknown hosts, a blocked device,
 * HTTP 500 responses, API error payloads and ErrorGroup wrappers each get their own lookup, and
 * anything else falls back to the generic error text.
 */
package app.facility

import com.dralerex.truckloads.R
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import app.core.AppContextHolder
import retrofit2.HttpException

/**
 * Maps Throwable class to error message strings.
 */
object ErrorMessages {
    /**
     * Resolved once, when the object is first accessed, and then reused for every fallback below.
     */
    private val defaultMessage = AppContextHolder.getString(R.string.generic_error)

    /**
     * Only 500 has a specific message; a 404 or any other code returns defaultMessage.
     */
    private fun messageForResponseCode(responseCode: Int): String {
        return when (responseCode) {
            500 ->
                AppContextHolder.getString(R.string.error_message_internal_server_error)
            else ->
                defaultMessage
        }
    }

    fun messageFor(e: Throwable): String {
        return when (e) {
            is TruckloadsApi.DeviceBlockedException ->
                AppContextHolder.getString(R.string.no_internet_connection)
            is SocketTimeoutException,
            is UnknownHostException ->  // No internet connection
                AppContextHolder.getString(R.string.error_message_no_internet_connection)
            is HttpException -> { // Http response error
                messageForResponseCode(e.code())
            }
            is TruckloadsApi.ApiErrorException -> {
                apiErrorMessage(e)
            }
            is ErrorGroup -> {
                // Only the first wrapped exception is examined, by recursing into messageFor; an
                // empty list gives the default.
                e.exceptions.getOrNull(0)?.let { messageFor(it) } ?: defaultMessage
            }
            else ->
                defaultMessage
        }
    }

    private fun apiErrorMessage(e: TruckloadsApi.ApiErrorException): String {
        // Uses the text of the first error entry; a null list, an empty list or null text all give
        // the default.
        return e.errorResponse.errorList?.firstOrNull()?.text ?: defaultMessage
    }

}
