/*
 * Turns a failed call's ApiResponse into a localized user message.
 */
package app.facility

import android.content.Context
import app.result.ApiResponse
import com.dralerex.truckloads.R
import app.core.AppContextHolder

/**
 * Given an Error occurred while executing a network call, get its message based on type
 */

object ErrorMessageMapper {

    /**
     * The context is read once, when the object is first used.
     */
    private val context: Context = AppContextHolder.getContext()

    fun getErrorMessage(jobEvent: ApiResponse): String {
        // Checks run in order, so no connection wins over the other flags; with none set, the
        // generic message stays.
        var errorMessage: String = context.getString(R.string.error_message_some_error_occurred)
        if (jobEvent.isNoConnection) {
            errorMessage = context.getString(R.string.error_message_no_internet_connection)
        } else if (jobEvent.isUnknownError) {
            errorMessage = context.getString(R.string.error_message_internal)
        } else if (jobEvent.isRateLimited) {
            errorMessage = context.getString(R.string.error_message_too_many_request)
        }

        return errorMessage
    }
}
