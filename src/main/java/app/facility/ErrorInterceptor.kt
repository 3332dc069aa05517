/*
 * Reads every response body into a string. Successful responses go on with a rebuilt body, and any
 * other status is logged and then thrown as an ApiErrorException.
 */
package app.facility

import app.util.AppUtils
import com.dralerex.truckloads.jobs.response.ErrorResponse
import java.io.ByteArrayInputStream
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Interceptor that consumes error responses from the server and throws a cleaner ApiErrorException
 */
class ErrorInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // The whole body is read into memory for every response, whatever its status.
        val rawJson = response.body()?.string()
        val code = response.code()

        if (response.isSuccessful) {
            // string() consumes the body stream, so a success needs a new body built from the
            // saved text and the original content type.
            val responseBuilder = response.newBuilder()
            val contentType = response.body()?.contentType()
            val body = ResponseBody.create(contentType, rawJson)
            return responseBuilder
                .body(body)
                .build()
        }

        val url = chain.request().url().toString()

        AppUtils.logRequest(code, url, rawJson!!)

        // The error body is parsed from the saved text, because the stream was already consumed
        // above.
        val errorResponse =
            ErrorResponse.parseErrorResponse(ByteArrayInputStream(rawJson.toByteArray()))

        throw TruckloadsApi.ApiErrorException(errorResponse)
    }
}
