/*
 * Base result event that keeps an HTTP status code, a message and optional errors, and exposes
 * computed flags that classify that code.
 */
package app.result

import app.util.HttpStatusUtils
import com.dralerex.truckloads.jobs.response.Error

open class ApiResponse(resultCode : Int = 200) : BaseEvent() {

    var statusCode = resultCode
    var message = ""
    var errors : List<Error>? = null
    /**
     * Negative codes are not HTTP statuses: -2 sets isNoConnection and -1 sets isUnknownError.
     */
    val isNoConnection : Boolean
            get() = statusCode == -2

    val isUnknownError : Boolean
        get() = statusCode == -1

    val isSuccessful : Boolean
            get() = HttpStatusUtils.isSuccessCode(statusCode)
    val isRateLimited : Boolean
        get() = statusCode == 423 || statusCode == 429

}
