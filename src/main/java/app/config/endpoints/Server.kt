package app.config.endpoints

import app.prefs.DevSettings

/**
 * Each environment pairs an API base with web, bookings and file-upload addresses.
 */
enum class Server(

    private val baseAddress: String,
    private val instapayUrl: String,
    private val bookingsAddress: String,
    private val fileUploadAddress: String

) {

    /**
     * Only Prod uses the https bookings address; Prodhttp and DraleRex use the plain http one.
     */
    Prod("https://api.fleetapp.example", WebUrls.siteUrl, ServerEnv.prodSecureUrl, FileUploadUrls.url),

    BookingsTeam("https://test-api.fleetapp.example", WebUrls.webDevUrl, ServerEnv.testUrl, FileUploadUrls.testUrl),

    Dip("http://dip-public-api.fleetapp.example", WebUrls.webDevUrl, ServerEnv.testUrl, FileUploadUrls.testUrl),

    Mobile("http://mobile-api.fleetapp.example", WebUrls.webDevUrl, ServerEnv.testUrl, FileUploadUrls.testUrl),

    LocalDev("http://192.168.14.85:5000", WebUrls.webDevUrl, ServerEnv.testUrl, FileUploadUrls.testUrl),

    Abtv("http://abtv-api.fleetapp.example", WebUrls.webDevUrl, ServerEnv.testUrl, FileUploadUrls.testUrl),

    DraleRex("http://fleetapp-stand-api.fleetapp.example", WebUrls.webDevUrl, ServerEnv.prodFallbackUrl, FileUploadUrls.url),

    Prodhttp("http://api.fleetapp.example", WebUrls.webDevUrl, ServerEnv.prodFallbackUrl, FileUploadUrls.url),

    Test("http://test-api.fleetapp.example", WebUrls.webDevUrl, ServerEnv.testUrl, FileUploadUrls.testUrl);

    companion object {
        fun getDefault(): Server {
            return Prod
        }
    }

    val baseUrl
        get() = baseAddress

    /**
     * Any non-null DevSettings.bookingsUrl switches to ServerEnv.testUrl; that setting's own value
     * is never returned. LocalDev, whose address is the dev settings' server URL, serves bookings
     * there too.
     */
    val bookingsUrl
        get() =
            if (isLocalDev) DevSettings.serverUrl ?: bookingsAddress
            else if (DevSettings.bookingsUrl != null) ServerEnv.testUrl
            else bookingsAddress

    /**
     * LocalDev takes file uploads at the dev settings' server URL as well.
     */
    val fileUploadUrl
        get() = if (isLocalDev) DevSettings.serverUrl ?: fileUploadAddress else fileUploadAddress

    /**
     * LocalDev asks for truck routes (tolls and summary) at the dev settings' server URL as well.
     */
    val routingUrl
        get() = if (isLocalDev) DevSettings.serverUrl ?: RoutingUrls.url else RoutingUrls.url

    val isLocalDev
        get() = this == LocalDev

    override fun toString() = "$name $baseAddress"

    private object WebUrls {
        val webDevUrl = "http://webdev.fleetapp.example"
        val siteUrl = "https://fleetapp.example"
    }

    object ServerEnv {
        val emulatorUrl = "http://10.0.2.3:5000"

        /**
         * These addresses end in "/", unlike the base and upload addresses, and each fallback
         * equals its primary.
         */
        val testUrl = "http://test-core-api.fleetapp.example/"
        val testFallbackUrl = "http://test-core-api.fleetapp.example/"

        val prodUrl = "http://core-api.fleetapp.example/"
        val prodFallbackUrl = "http://core-api.fleetapp.example/"
        val prodSecureUrl = "https://core-api.fleetapp.example/"
        val prodSecureFallbackUrl = "https://core-api.fleetapp.example/"
    }

    private object RoutingUrls {
        val url = "https://router.hereapi.com"
    }

    private object FileUploadUrls {
        val testUrl = "https://fileupload-test.fleetapp.example"
        val url = "https://fileupload.fleetapp.example"
    }
}
