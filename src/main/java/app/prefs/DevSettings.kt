/*
 * Keeps developer-only switches in the DevSettings preferences file and lets a JSON string set
 * many of them at once. These include server address and environment, list page size and feature
 * flags. Server changes are written first and then pushed to serverUrlRelay so listeners can
 * react. applySettings handles SkipOnboarding and the server address explicitly. It then sets,
 * through reflection, each mutable property whose name matches a JSON key, which reaches the same
 * preference writes as the normal setters.
 */
package app.prefs

import app.util.AppUtils
import app.util.AppLogger
import app.util.EnumUtils
import app.util.ValueHolder

import com.google.gson.JsonElement
import com.google.gson.JsonParser

import com.jakewharton.rxrelay2.PublishRelay

import kotlin.reflect.KMutableProperty

import app.ui.onboarding.ShownStatus

import app.config.endpoints.Server

object DevSettings : BasePrefs(DevSettingsTag.TAG) {

    private val serverUrlKey = "PREF_SERVER_URL"
    private val serverEnvironmentKey = "PREF_SERVER_ENVIRONMENT"
    private val resetFilterOnStartKey = "PREF_RESET_FILTER_ON_START"
    private val loadListPageSizeKey = "PREF_LOAD_LIST_PAGE_SIZE"
    private val enableRecaptchaKey = "PREF_ENABLE_RECAPTCHA"
    private val showAuthRequiredKey = "PREF_SHOW_AUTH_REQUIRED"
    private val createInspayLeadKey = "PREF_CREATE_INSPAY_LEAD"
    private val videoEnabledKey = "PREF_VIDEO_ENABLED"
    private val showPromoSumKey = "PREF_SHOW_PROMO_SUM"
    private val skipOnboardingKey = "PREF_SKIP_ONBOARDING"
    private val showNetworkErrorsKey = "PREF_SHOW_NETWORK_ERRORS"
    private val bookingsUrlKey = "PREF_BOOKINGS_URL"
    private val showEveryStartKey = "show_every_start"
    private val popTimesPerDayKey = "popTimesPerDay"
    private val popAfterPullTimesKey = "popAfterPullTimes"

    /**
     * The address, null included, is wrapped in ValueHolder because the relay itself accepts no
     * null values.
     */
    fun setServerAddress(serverAddress: String?) {
        putString(serverUrlKey, serverAddress)
        serverUrlRelay.accept(ValueHolder(serverAddress))
    }

    /**
     * Also emits on serverUrlRelay, carrying the environment name as the value.
     */
    fun setServerEnvironment(value: String) {
        putString(serverEnvironmentKey, value)
        serverUrlRelay.accept(ValueHolder(value))
    }

    /**
     * Turning skipping on also marks the tutorial as already shown; turning it off leaves the
     * tutorial state as it is.
     */
    fun setSkipOnboarding(value: Boolean) {
        if (value) {
            AppPrefs.setTutorialState(ShownStatus.ALREADY_SHOWN)
        }
        putBoolean(skipOnboardingKey, value)
    }

    /**
     * Null or empty input is ignored. A parse error, a root that is not an object, or a value of
     * the wrong type is logged and stops processing, but settings applied before the failure stay
     * written.
     */
    fun applySettings(json: String?) {
        if (json == null || json.isEmpty()) {
            return
        }

        try {
            val jsonElement = JsonParser().parse(json)
            val result = LinkedHashMap<String, JsonElement>()

            val jsonObject = jsonElement.asJsonObject
            if (jsonObject.has("SkipOnboarding")) {
                setSkipOnboarding(jsonObject.get("SkipOnboarding").asBoolean)
            }

            // The server address key is matched ignoring case, so ServerAddress and serveraddress
            // both work. The environment switches to LocalDev before the address is stored, so the
            // last relay emission carries the address.
            val serverAddressEntry = jsonObject.entrySet().firstOrNull { it.key.lowercase() == "serveraddress" }
            if (serverAddressEntry != null) {
                setServerEnvironment(Server.LocalDev.name)
                setServerAddress(serverAddressEntry.value.asString)
                result[serverAddressEntry.key] = serverAddressEntry.value
            }

            val clazz = DevSettings::class

            // members lists functions as well as properties; only mutable properties with a
            // matching JSON key are applied.
            for (prop in clazz.members) {
                // An is prefix is dropped, so a property isX reads the JSON key X; the key lookup
                // itself is case-sensitive.
                val propName = prop.name.removePrefix("is")
                if (prop is KMutableProperty<*> && jsonObject.has(propName)) {
                    // The setter is called with a Boolean for Boolean or Boolean? properties and
                    // with a String for any other type. For example, createInspayLead set to false
                    // in the JSON calls that setter with false, which stores it under
                    // PREF_CREATE_INSPAY_LEAD.
                    when (propName.lowercase()) {
                        "serveraddress" -> {
                            setServerEnvironment(Server.LocalDev.name)
                            setServerAddress(jsonObject.get(propName).asString)
                        }
                        else -> when (prop.returnType.toString()) {
                            "kotlin.Boolean", "kotlin.Boolean?" -> prop.setter.call(DevSettings, jsonObject.get(propName).asBoolean)
                            else -> prop.setter.call(DevSettings, jsonObject.get(propName).asString)
                        }
                    }
                    // result only gathers the applied entries for the debug log below.
                    result[propName] = jsonObject.get(propName)
                }
            }

            AppLogger.debug(DevSettingsTag.TAG, "applied settings: $result")
        } catch (e: Exception) {
            AppLogger.debugWithThrowable(DevSettingsTag.TAG, "Dev settings apply error", e)
        }
    }

    /**
     * Looks up the stored environment name in Server, passing Server.getDefault() as the fallback.
     */
    fun getServer(): Server = EnumUtils.valueOfOrDefault(Server::class.java, getString(serverEnvironmentKey), Server.getDefault())

    val serverUrl: String? get() = getString(serverUrlKey)
    /**
     * A PublishRelay delivers only values emitted after a subscriber subscribes; nothing is
     * replayed.
     */
    val serverUrlRelay: PublishRelay<ValueHolder<String>> = PublishRelay.create()

    /**
     * Until a value is stored, reads true outside dev mode and false in dev mode.
     */
    var createInspayLead: Boolean
        get() = getBoolean(createInspayLeadKey, !AppUtils.isDevMode)
        set(value) {
            putBoolean(createInspayLeadKey, value)
        }
    /**
     * These flags read false until set, except videoEnabled, which defaults to true.
     */
    val enableRecaptcha: Boolean get() = getBoolean(enableRecaptchaKey, false)
    val showAuthRequired: Boolean get() = getBoolean(showAuthRequiredKey, false)
    val showNetworkErrors: Boolean get() = getBoolean(showNetworkErrorsKey, false)
    val showPromoSum: Boolean get() = getBoolean(showPromoSumKey, false)
    val videoEnabled: Boolean get() = getBoolean(videoEnabledKey, true)

    fun setEnableRecaptcha(value: Boolean) {
        putBoolean(enableRecaptchaKey, value)
    }

    fun setResetFilterOnStart(value: Boolean) {
        putBoolean(resetFilterOnStartKey, value)
    }

    fun setShowAuthRequired(value: Boolean) {
        putBoolean(showAuthRequiredKey, value)
    }
    fun setShowNetworkErrors(value: Boolean) {
        putBoolean(showNetworkErrorsKey, value)
    }

    fun setShowPromoSum(value: Boolean) {
        putBoolean(showPromoSumKey, value)
    }

    fun setVideoEnabled(enabled: Boolean) {
        putBoolean(videoEnabledKey, enabled)
    }

    var bookingsUrl: String?
        get() = getString(bookingsUrlKey)
        set(value) = putString(bookingsUrlKey, value)

    fun setShowEveryStart(value: Boolean) {
        putBoolean(showEveryStartKey, value)
    }

    fun getShowEveryStart(): Boolean {
        return getBoolean(showEveryStartKey, false)
    }

    fun setLoadListPageSize(value: Int) {
        putInt(loadListPageSizeKey, value)
    }

    fun getLoadListPageSize(): Int {
        // Reads 100 until a page size is stored.
        return getInt(loadListPageSizeKey, 100)
    }

    fun setPopAfterPullTimes(value: Boolean) {
        putBoolean(popAfterPullTimesKey, value)
    }

    fun getPopAfterPullTimes(): Boolean {
        return getBoolean(popAfterPullTimesKey, false)
    }

    fun setPopTimesPerDay(value: Boolean) {
        putBoolean(popTimesPerDayKey, value)
    }

    fun getPopTimesPerDay(): Boolean {
        return getBoolean(popTimesPerDayKey, false)
    }

}
