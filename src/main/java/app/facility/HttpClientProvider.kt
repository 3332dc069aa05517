/*
 * Holds one eagerly created provider whose OkHttpClient is built lazily on first access.
 */
package app.facility

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * Provides a shared singleton instance of OkHttpClient
 */
class HttpClientProvider private constructor() {

    val okHttpClient: OkHttpClient by lazy {
        // Connect, read and write each get 20 seconds before the shared configureBuilder step
        // runs, so that step can still change them.
        val builder = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)

        TruckloadsApi.configureBuilder(builder)

        builder.build()
    }

    companion object {
        private val INSTANCE = HttpClientProvider()
        private val TIMEOUT_SECONDS = 20L

        fun getInstance(): HttpClientProvider = INSTANCE
    }
}
