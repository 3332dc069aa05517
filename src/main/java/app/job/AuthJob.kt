/*
 * Base for jobs that call the authenticated API. configureRequest adds the access token,
 * installation id and client version headers, and deliver screens 400 and 403 replies for auth
 * errors before subclasses see them. A revoked or invalid token broadcasts a logout and clears
 * isStreamed. An expired token that TokenManager.restoreSession accepts throws
 * TokenExpiredException, which shouldReRunOnThrowable turns into a retry.
 */
package app.job

import app.result.BaseEvent
import app.session.InstallationManager
import app.session.TokenManager
import app.util.AppUtils
import app.util.AppLogger
import app.util.GsonProvider
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import com.dralerex.truckloads.jobs.response.ErrorResponse
import com.google.gson.JsonParseException
import okhttp3.Request
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream

abstract class AuthJob(params: Params) : BaseNetworkJob(params) {

    /**
     * Bodies of 400 and 403 are checked for auth errors only when no token refresh runs or when this is a
     * token job; every other case passes the stream through untouched.
     */
    override fun deliver(responseCode: Int, inputStream: InputStream) {
        if (responseCode == 403 || responseCode == 400) {
            if (!TokenManager.isRefreshing() || this is TokenJob) {
                // buffer the body so it can be inspected and still be delivered afterwards
                val bytes = inputStream.readBytes()
                try {
                    val errorResponse = GsonProvider.gson.fromJson(
                            ByteArrayInputStream(bytes).reader(), ErrorResponse::class.java)
                    if (errorResponse != null)
                        // Values outside the listed strings, and a token_expired whose session
                        // restore returns false, fall through to delivery of the buffered copy.
                        when (errorResponse.getAuthError()) {
                            "token_revoked",
                            "token_invalid",
                            "refresh_token_already_used",
                            "invalid_refresh_token" -> {
                                TokenManager.broadcastLogout()
                                // With isStreamed false, the subclasses skip parsing the body in
                                // onResponse.
                                isStreamed = false
                                super.deliver(responseCode, inputStream)
                                return
                            }
                            "token_expired" -> {
                                if (TokenManager.restoreSession()) {
                                    // throw exception to tell ourself to retry task
                                    throw TokenExpiredException()
                                }
                            }
                        }
                } catch (e: IOException) {
                    AppLogger.logException(e)
                } catch (e: JsonParseException) {
                    AppLogger.logException(e)
                }

                // A fresh stream over the buffered bytes is needed because the inspection consumed
                // the original one.
                super.deliver(responseCode, ByteArrayInputStream(bytes))

                return
            }
        }
        super.deliver(responseCode, inputStream)
    }

    protected override fun configureRequest(builder: Request.Builder) {
        if (requiresAuth()) {
            TokenManager.getAccessToken()?.let {
                // A null or empty access token sends no X-Auth-Token header.
                if (!it.isNullOrEmpty())
                    builder.addHeader("X-Auth-Token", it)
            }
        }
        val installationId = InstallationManager.getInstallationId()
        if (!installationId.isNullOrEmpty()) {
            builder.addHeader("Installation-ID", installationId)
        }
        // Sent on every request, whether or not auth is required.
        builder.addHeader("client", "LoadBoard_Android/" + AppUtils.getCurrentVersion())
    }

    open fun requiresAuth(): Boolean {
        return true
    }

    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint {
        // Only TokenExpiredException retries; any other throwable cancels the job regardless of
        // runCount.
        if (throwable is TokenExpiredException) {
            return RetryConstraint.RETRY
        }
        return RetryConstraint.CANCEL
    }

    object AuthCancelState : BaseEvent()

    class TokenExpiredException : Exception()
}
