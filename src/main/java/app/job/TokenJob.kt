/*
 * Obtains an access token from the server's token path as a form POST, using either a refresh
 * token or an email and password. onResponse parses the body into a Token, keeps it on the job and
 * posts it inside a TokenResult. onError posts a TokenResult with only the code.
 */
package app.job

import android.net.Uri
import app.result.ApiResponse
import app.util.AppUtils
import app.util.GsonProvider
import com.birbit.android.jobqueue.Params
import com.dralerex.truckloads.jobs.response.Token
import okhttp3.FormBody
import okhttp3.Request
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

class TokenJob(private val email: String?, private val password: String?, private val refreshToken: String?) : AuthJob(PARAMS) {

    /**
     * Refresh form: email and password stay null, and configureRequest picks the refresh grant.
     */
    constructor(refreshToken: String) : this(null, null, refreshToken)

    /**
     * Keeps the last parsed token so code holding the job can read it directly. It stays null
     * until a streamed response arrives.
     */
    var token: Token? = null
        private set

    @Throws(IOException::class)
    override fun onResponse(tag: String?, resultCode: Int, stream: InputStream) {
        super.onResponse(tag, resultCode, stream)
        val result = TokenResult(resultCode = resultCode)
        result.statusCode = resultCode
        // Without a streamed body, both token and result.token stay null while the code is still
        // reported.
        if (isStreamed) {
            token = GsonProvider.gson.fromJson(InputStreamReader(stream, Charsets.UTF_8), Token::class.java)
            result.token = token
        }
        enqueueResult(result)
    }

    override fun onError(tag: String?, resultCode: Int) {
        super.onError(tag, resultCode)
        val result = TokenResult(resultCode = resultCode)
        result.statusCode = resultCode
        enqueueResult(result)
    }

    @Throws(IOException::class)
    override fun configureRequest(builder: Request.Builder) {
        super.configureRequest(builder)
        val formBody: FormBody
        // A non-null refreshToken wins: TokenJob(email, password, "r1") still sends
        // grant_type=refresh_token&refresh_token=r1 and ignores the credentials.
        if (refreshToken != null) {
            formBody = FormBody.Builder()
                    .add("grant_type", "refresh_token")
                    .add("refresh_token", refreshToken)
                    .build()
        } else {
            // The password grant sends the credentials as the form fields login and password.
            formBody = FormBody.Builder()
                    .add("grant_type", "password")
                    .add("login", email)
                    .add("password", password)
                    .build()
        }
        val url = Uri.parse(AppUtils.getServerAddress())
                .buildUpon()
                .appendEncodedPath("token")
                .toString()
        builder.url(url)
                .post(formBody)
    }

    override fun requiresAuth(): Boolean {
        return false
    }

    class TokenResult(var token: Token? = null, resultCode: Int) : ApiResponse(resultCode)

    companion object {

        private const val TAG = "TokenJob"

        private val PARAMS = Params(500).addTags(TAG)
    }
}
