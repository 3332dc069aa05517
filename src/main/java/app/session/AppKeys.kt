package app.session

import com.google.gson.JsonObject

/**
 * Keys of the third-party services (Mixpanel, OneSignal, the document scanner, AppsFlyer, HERE
 * routing). They come from the "apiKeys" object of the remote settings, read at the splash
 * screen; a key the settings do not carry stays empty.
 */
object AppKeys {

    private var mixpanelToken = ""
    private var oneSignalAppId = ""
    private var geniusScanKey = ""
    private var appsFlyerKey = ""
    private var hereApiKey = ""

    fun getMixpanelToken(): String = mixpanelToken

    fun getOneSignalAppId(): String = oneSignalAppId

    fun getGeniusScanKey(): String = geniusScanKey

    fun getAppsFlyerKey(): String = appsFlyerKey

    @JvmStatic
    fun getHereApiKey(): String = hereApiKey

    @JvmStatic
    fun applyRemoteConfig(apiKeys: JsonObject?) {
        if (apiKeys == null) return
        fun read(name: String, current: String): String =
            apiKeys.get(name)?.takeIf { it.isJsonPrimitive }?.asString ?: current
        mixpanelToken = read("mixpanel", mixpanelToken)
        oneSignalAppId = read("oneSignal", oneSignalAppId)
        geniusScanKey = read("geniusScan", geniusScanKey)
        appsFlyerKey = read("appsFlyer", appsFlyerKey)
        hereApiKey = read("here", hereApiKey)
    }
}
