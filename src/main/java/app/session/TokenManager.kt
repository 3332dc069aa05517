/*
 * Holds the access and refresh tokens in memory, backed by AuthPrefs, and updates them from job
 * results delivered on the event bus. Under the lock, the getters reload an empty in-memory token
 * from preferences, and any read failure clears both tokens. restoreSession runs a TokenJob in
 * place with the refresh token; a successful TokenResult stores the new pair and posts
 * TokenStoredEvent. clearTokens wipes memory and preferences and posts TokenEvent. It runs when
 * called directly or on an AuthCancelState, which broadcastLogout posts.
 */
package app.session

import app.eventbus.EventBus
import app.job.AuthJob
import app.job.GetRefreshTokenJob
import app.job.SignupJob
import app.job.TokenJob
import app.prefs.AuthPrefs
import app.result.BaseEvent
import app.util.AppLogger
import com.dralerex.truckloads.jobs.response.Token

object TokenManager {
    /**
     * JVM monitors are reentrant, so methods already holding lock can call the getters, which lock
     * it again.
     */
    private val lock = Any()
    private var accessToken: String? = null
    private var refreshToken: String? = null

    /**
     * Volatile because isRefreshing reads it without the lock and restoreSession writes it without
     * the lock.
     */
    @Volatile
    private var refreshing = false

    init {
        EventBus.register(this)
    }

    private fun storeToken(token: Token?) {
        // A null token leaves both tokens and the refreshing flag unchanged.
        if (token == null) return

        synchronized(lock) {
            // Storing a new token marks the refresh as done and posts TokenStoredEvent after
            // the lock is released.
            refreshing = false
            accessToken = token.token
            refreshToken = token.refreshToken
            AuthPrefs.setToken(getAccessToken())
            AuthPrefs.setRefreshToken(getRefreshToken())
        }

        EventBus.post(TokenStoredEvent)
    }

    fun getAccessToken(): String? {
        synchronized(lock) {
            // Null and empty both trigger a reload, so an empty stored token is read from
            // preferences on every call.
            if (accessToken.isNullOrEmpty()) {
                try {
                    accessToken = AuthPrefs.getToken()
                } catch (e: Exception) {
                    AppLogger.logException(e)
                    // clearTokens re-enters the lock, wipes both tokens and posts TokenEvent.
                    clearTokens()
                }
            }
            return accessToken
        }
    }

    fun getRefreshToken(): String? {
        synchronized(lock) {
            if (refreshToken.isNullOrEmpty()) {
                try {
                    refreshToken = AuthPrefs.getRefreshToken()
                } catch (e: Exception) {
                    AppLogger.logException(e)
                    clearTokens()
                }
            }
            return refreshToken
        }
    }

    fun restoreSession(): Boolean {
        val hasRefreshToken = getRefreshToken() != null
        if (!hasRefreshToken) return false

        // refreshing is set before the job runs, so it stays true even when the refresh fails.
        refreshing = true

        // Calls onRun directly on the calling thread instead of scheduling the job, then reports
        // success as a non-null token on the job itself.
        return TokenJob(getRefreshToken()!!).run {
            onRun()
            token != null
        }
    }

    fun hasAccessToken(): Boolean {
        synchronized(lock) { return !getAccessToken().isNullOrEmpty() }
    }

    fun hasRefreshToken(): Boolean {
        synchronized(lock) { return !getRefreshToken().isNullOrEmpty() }
    }

    fun clearTokens() {
        synchronized(lock) {
            // Also ends any pending refresh, so isRefreshing reports false after logout.
            refreshing = false
            accessToken = null
            refreshToken = null
            AuthPrefs.setToken(null)
            AuthPrefs.setRefreshToken(null)
            EventBus.post(TokenEvent())
        }
    }

    /**
     * Sets only the in-memory and stored access token; the refreshing flag and events are left
     * untouched.
     */
    fun setAccessToken(accessToken: String) {
        synchronized(lock) {
            this.accessToken = accessToken
            AuthPrefs.setToken(accessToken)
        }
    }

    fun setRefreshToken(refreshToken: String) {
        synchronized(lock) {
            this.refreshToken = refreshToken
            AuthPrefs.setRefreshToken(refreshToken)
        }
    }

    fun onEvent(result: TokenJob.TokenResult) {
        if (result.isSuccessful) {
            storeToken(result.token)
        }
    }

    fun onEvent(result: SignupJob.SignupResult) {
        if (result.isSuccessful) {
            storeToken(result.token)
        }
    }

    fun onEvent(state: AuthJob.AuthCancelState) {
        clearTokens()
    }

    fun onEvent(refreshTokenResult: GetRefreshTokenJob.RefreshTokenResult) {
        // Only the refresh token is replaced, and the access token is kept.
        if (refreshTokenResult.isSuccessful && refreshTokenResult.refreshToken != null) {
            setRefreshToken(refreshTokenResult.refreshToken!!)
        }
    }

    fun isRefreshing(): Boolean {
        return refreshing
    }

    fun broadcastLogout() {
        // The tokens are cleared in onEvent(AuthCancelState) when the bus delivers this, not here.
        EventBus.post(AuthJob.AuthCancelState)
    }

    object TokenStoredEvent : BaseEvent()

    class TokenEvent : BaseEvent()
}
