/*
 * Fetches a token from users/refresh_token with a GET, since no method is set and OkHttp's builder
 * defaults to GET. It then enqueues a RefreshTokenResult holding the token's refreshToken and the
 * status code. onResponse enqueues nothing when the body is not streamed.
 */
package app.job

import android.net.Uri
import app.result.ApiResponse
import app.util.AppUtils
import app.util.GsonProvider
import com.birbit.android.jobqueue.Params
import com.dralerex.truckloads.jobs.response.Token
import okhttp3.Request
import java.io.InputStream

class GetRefreshTokenJob : AuthJob(PARAMS) {

    override fun onResponse(tag: String?, resultCode: Int, inputStream: InputStream?) {
        super.onResponse(tag, resultCode, inputStream)

        val result = TokenJob.TokenResult(resultCode = resultCode)
        result.statusCode = resultCode

        if (isStreamed) {
            val token = GsonProvider.gson.fromJson(inputStream?.reader(), Token::class.java)
            result.token = token
            enqueueResult(RefreshTokenResult(token.refreshToken, resultCode))
        }
    }

    override fun configureRequest(builder: Request.Builder) {
        super.configureRequest(builder)
        builder.url(
                Uri.parse(AppUtils.getServerAddress()).buildUpon().appendEncodedPath("users/refresh_token").toString()
        )
    }

    class RefreshTokenResult : ApiResponse {

        /**
         * Null when the parsed Token carries no refresh token.
         */
        val refreshToken: String?

        constructor(refreshToken: String?, statusCode: Int) : super(statusCode) {
            this.refreshToken = refreshToken
        }
    }

    companion object {
        private const val TAG = "GetRefreshTokenJob"

        /**
         * Declared after TAG, so TAG is already set when the tags are built.
         */
        private val PARAMS = Params(500).addTags(TAG)
    }

}
