/*
 * Gathers app-wide helpers in one singleton: feature switches read from the server settings held
 * in SettingsCache, screen and unit conversions, system-settings and store launchers with fallback
 * intents, and Crashlytics key reporting. buildAlertFromFilter and buildFilterFromAlert convert in
 * opposite directions, so their encodings must stay in step; for example, a filter length of 0 is
 * sent as -1 and read back as 0. fetchToolWindowConfig stores the switches, limits and chance
 * values that shouldShowRevealPrompt, trackLaunchAndSearch, showVerificationDialogIfNeeded and
 * rollChance later read. Until it has run, those readers fall back to their own defaults. The
 * object also holds mutable session state: screen and field history, login method and provider,
 * all reset together by clearScreenAndFieldHistory.
 */
package app.util

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import androidx.fragment.app.FragmentActivity

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonSyntaxException
import com.dralerex.truckloads.R
import com.dralerex.truckloads.application.ApplicationHelper
import com.dralerex.truckloads.jobs.request.SearchRequest
import com.dralerex.truckloads.jobs.response.info.PrivacyPolicyDescribe
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.LoadSize
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.filter.PickupDate
import com.dralerex.truckloads.model.filter.State
import com.dralerex.truckloads.model.filter.TripLength
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.profile.ConnectBrokerResultDialogInfo
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.model.shipment.Weight
import com.dralerex.truckloads.view.tools.response.Alert
import com.dralerex.truckloads.view.tools.response.AlterLocation
import com.dralerex.truckloads.view.tools.response.LocationAny
import com.dralerex.truckloads.view.tools.response.ToLocation

import analytics.AnalyticsTracker2
import app.auth.AbTestGroup
import app.auth.EmailBody
import app.auth.MembershipPlans
import app.auth.MembershipTier
import com.dralerex.truckloads.model.MemberFeatures
import app.core.AppContextHolder
import app.dialog.ValidateEmailDialog
import app.facility.TruckloadsApi
import app.filter.pickupdate.PickupDatePickerFragment
import app.format.AddressFormatter
import app.prefs.AppPrefs
import app.prefs.DevSettings
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import app.search.SearchLoadsJob
import app.config.endpoints.Server
import app.session.ExperimentManager
import app.session.GeocodeCache
import app.session.InstallationManager
import app.session.LocationProvider
import app.session.SessionTimer
import app.session.SettingsCache
import app.session.TokenManager
import app.session.AdvertisingIdProvider
import app.session.UserSession
import app.shipments.SortManager
import app.tools.LoadAlertFragment
import app.tools.LoadAlertFragment.Companion.LocationType

import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date

import kotlin.math.floor

object AppUtils {

    // Campaign of the link that opened the app, reported with analytics events.
    var sourceOriginatedFrom = ""
    /**
     * Plain mutable globals with no logic here; any caller may overwrite them, and nothing in this
     * object resets them.
     */
    var uniqueMessageId = ""
    var uniqueCampaignContent = ""

    /**
     * Public Crashlytics or analytics key names, shared with callers outside this object; the
     * private keys below are used only by updateFirebaseCrashlyticsKeys.
     */
    val gpsOldVersionKey: String = "gps.oldVersion"
    val gpsNewVersionKey: String = "gps.newVersion"

    private val appInForegroundKey: String = "app.isInForeground"
    private val appTimeInForegroundKey: String = "app.timeInForeground"
    val geoPlaceIdKey: String = "geo.placeId"
    val gpsErrorCodeKey: String = "gps.errorCode"
    val lastShipmentIdKey: String = "app.lastShipmentId"
    val installationIdKey: String = "app.installationId"
    val deviceIdKey: String = "app.deviceId"
    private val internetConnectedKey: String = "network.internetConnected"
    private val wifiConnectedKey: String = "network.wifiConnected"
    private val mobileConnectedKey: String = "network.mobileConnected"
    private val systemTimeSinceBootKey: String = "system.timeSinceBoot"
    private val currentScreenKey: String = "app.currentScreen"
    private val uniqueIdKey: String = "app.uniqueId"
    private val userIdKey: String = "app.userId"
    /**
     * Three cached strings that clearCachedTexts always clears together.
     */
    var cachedTextC = ""
    var cachedTextB = ""
    var cachedTextA = ""
    /**
     * Raw text appended by appendScreen; getScreenList splits it on commas, so each appended entry
     * must end with its own comma.
     */
    private var screenHistory = StringBuilder("")
    /**
     * Defaults to "email" and returns to that value on clearScreenAndFieldHistory.
     */
    private var loginMethod = "email"
    /**
     * Raw text appended by appendField and split on commas by getFieldList; as with screenHistory,
     * each entry must carry its own trailing comma.
     */
    private var fieldNames = StringBuilder("")

    /**
     * Computed once when the object is first used. getVersionCode returns -1 when lookup fails, so
     * dev mode holds only when the installed package reports a version code of exactly 0.
     */
    val isDevMode: Boolean = getVersionCode() == 0
    /**
     * Defaults to "empty", is set by setProviderValue, and is reset by clearScreenAndFieldHistory.
     */
    private var provider = "empty"

    /**
     * Appends the text as given, without adding a separator.
     */
    fun appendField(field: String) {
        fieldNames.append(field)
    }

    /**
     * Appends the text as given, without adding a separator; see getScreenList for how it is read
     * back.
     */
    fun appendScreen(screen: String) {
        screenHistory.append(screen)
    }

    /**
     * Clears all three cached texts at once, so none keeps a stale value from an earlier use.
     */
    fun clearCachedTexts() {
        cachedTextA = ""
        cachedTextB = ""
        cachedTextC = ""
    }

    /**
     * Writes an empty string instead of removing the key; getConnectBrokerResultInfo treats an
     * empty value as no stored result.
     */
    fun clearConnectBrokerResult() {
        try {
            PrefUtils.putString3("connect_broker_result", "")
        } catch (e: JsonSyntaxException) {
            AppLogger.logThrowable(e)
        }

    }

    /**
     * Resets all four session values together: both history buffers, plus login method and
     * provider back to their defaults.
     */
    fun clearScreenAndFieldHistory() {
        screenHistory.clear()
        loginMethod = "email"
        fieldNames.clear()
        provider = "empty"
    }

    /**
     * Copies plain text with an empty clip label.
     */
    fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText("", text)
        // Throws if the context returns no clipboard service.
        clipboard!!.setPrimaryClip(clip)
    }

    /**
     * Builds a watcher that limits a number field to the given count of digits after the first
     * '.'; the integer part is left alone.
     */
    fun createDecimalTextWatcher(decimalPlaces: Int): TextWatcher {
        return object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Without a decimal point the text is left as typed.
                val pos = TextUtils.indexOf(s, '.')
                if (pos == -1) return
                // Keeps the point plus decimalPlaces digits. For "12.3456" with 2 places, pos is 2
                // and the cut index is 5, so characters 5 to 7 are deleted, leaving "12.34".
                val cursorPos = pos + decimalPlaces + 1
                val len = s.length
                // The edit happens inside afterTextChanged, so deleting re-triggers the watcher;
                // the second pass sees a short enough length and stops.
                if (len > cursorPos) {
                    s.delete(cursorPos, len)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        }
    }

    fun doNothing() {}

    /**
     * Multiplies by the screen density and adds 0.5 so a caller that truncates to Int gets a
     * rounded value. At density 2.0, 10dp gives 20.5, which becomes 20 after truncation.
     */
    fun dpToPx(context: Context, dipValue: Float): Float {
        val scale = context.resources.displayMetrics.density
        return dipValue * scale + 0.5f
    }

    /**
     * Groups thousands using the default locale's separator, e.g. 1234567 becomes "1,234,567" in a
     * US locale.
     */
    fun formatNumber(data: Int): String {
        val formatter = DecimalFormat("#,###")
        return formatter.format(data)
    }

    /**
     * Reads the JSON that saveConnectBrokerResultInfo wrote; an empty string, which is also the
     * default, yields null.
     */
    fun getConnectBrokerResultInfo(): ConnectBrokerResultDialogInfo? {
        val tmpStr = PrefUtils.getString3("connect_broker_result", "")
        return if (tmpStr!!.isNotEmpty()) GsonProvider.gson.fromJson(tmpStr, ConnectBrokerResultDialogInfo::class.java) else null
    }

    /**
     * Drops everything from the first '/' onward before parsing, so a name like "2.7.4/x" is
     * parsed as "2.7.4".
     */
    fun getCurrentVersion(): AppVersion {
        var version_name = getCurrentVersionName()
        if (version_name.indexOf('/') >= 0) {
            version_name = version_name.substring(0, version_name.indexOf('/'))
        }
        return AppVersion.parse(version_name)
    }

    /**
     * Returns the fixed version name once the application context has been fetched, and an empty
     * string if the catch branch runs.
     */
    fun getCurrentVersionName(): String {
        return try {
            AppContextHolder.getContext()
            "2.7.4"
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }

    }

    fun getDeleteAccountUrl(): String {
        return SettingsCache.infoSettings?.deleteAccountUrl ?: ""
    }

    /**
     * Sets the time to 23:59:00.000 of today in the default time zone; the last 59 seconds of the
     * day fall after this value.
     */
    fun getEndOfDayDate(): Date {
        val cal = Calendar.getInstance()
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 23, 59, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.time
    }

    /**
     * Turns the comma-joined field history into a list.
     */
    fun getFieldList(): List<String> {
        var origin = fieldNames.toString()
        // Removes only one trailing comma. "a,b," becomes ["a", "b"]; an empty history gives a
        // list holding one empty string.
        if (origin.contains(",")) {
            origin = origin.removeSuffix(",")
        }
        return origin.split(",").toMutableList()
    }

    /**
     * Returns -1 when Google Play services is not installed.
     */
    fun getGmsVersionCode(): Int {
        var version = -1
        try {
            version = AppContextHolder.getContext().packageManager.getPackageInfo("com.google.android.gms", 0).versionCode
        } catch (ignored: PackageManager.NameNotFoundException) {

        }

        return version
    }

    fun getInAppAbTest(): String? {
        return SettingsCache.infoSettings?.inAppPurchase?.abTest
    }

    fun getInAppUiStyle(): String {
        return SettingsCache.infoSettings?.inAppPurchase?.uiStyle ?: ""
    }

    /**
     * Defaults to "right" when no server setting is cached.
     */
    fun getLoadListMenuPosition(): String {
        return SettingsCache.infoSettings?.loadListMenuConfig ?: "right"
    }

    fun getLoginMethodValue(): String {
        return loginMethod
    }

    fun getPrivacyPolicy(): PrivacyPolicyDescribe? {
        return SettingsCache.infoSettings?.privacyPolicyDescribe
    }

    fun getProviderValue(): String {
        return provider
    }

    fun getPurchaseDiscount(): String {
        return SettingsCache.infoSettings?.purchaseDiscount ?: ""
    }

    fun getScreenList(): List<String> {
        var origin = screenHistory.toString()
        if (origin.contains(",")) {
            origin = origin.removeSuffix(",")
        }
        return origin.split(",").toMutableList()
    }

    /**
     * Falls back to 5 views when settings are missing.
     */
    fun getSearchLimitViews(): Int {
        return SettingsCache.infoSettings?.searchLimitViews ?: 5
    }

    /**
     * Release builds always use the default server. Dev builds use the server chosen in
     * DevSettings, and for a local-dev server they need a configured URL.
     */
    fun getServerAddress(): String {
        return if (isDevMode) {
            val server = DevSettings.getServer()
            if (server.isLocalDev) {
                // Throws IllegalArgumentException when no local URL is set.
                requireNotNull(DevSettings.serverUrl) { "DevSettings.serverAddress must not be null!" }
            } else {
                server.baseUrl
            }
        } else Server.getDefault().baseUrl
    }

    /**
     * Follows the same dev-mode choice as getServerAddress, but returns the Server itself.
     */
    fun getServerSettings(): Server {
        return if (isDevMode) {
            DevSettings.getServer()
        } else Server.getDefault()
    }

    fun getShareContactInfo(): String? {
        return SettingsCache.infoSettings?.shareContactInfoDescribe
    }

    fun getStartOfDayDate(): Date {
        val cal = Calendar.getInstance()
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.time
    }

    /**
     * Returns the installed package's version code, or -1 when lookup fails; isDevMode depends on
     * this value.
     */
    fun getVersionCode(): Int {
        var version = -1

        try {
            val context = AppContextHolder.getContext()
            version = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (ignored: PackageManager.NameNotFoundException) {

        }

        return version
    }

    /**
     * True only when settings are cached and the discount text is non-empty.
     */
    fun hasPurchaseDiscount(): Boolean {
        val settings = SettingsCache.infoSettings
        return settings != null && !settings.purchaseDiscount.isNullOrEmpty()
    }

    fun isAbTestGroupOne(): Boolean {
        return AbTestGroup.getGroup() == 1
    }

    /**
     * Only a value of exactly 1 enables bid input; a null or missing setting disables it.
     */
    fun isBidInputEnabled(): Boolean {
        return SettingsCache.infoSettings?.bidInputSwitch == 1
    }

    /**
     * False when settings or the flag are missing.
     */
    fun isBrokerInfoShown(): Boolean {
        return SettingsCache.infoSettings?.brokerInfoShowConfig ?: false
    }

    /**
     * Each is...Forbidden method follows the same pattern: true only when settings are cached, the
     * load-function switch exists, and its list for that feature contains the given origin. A
     * missing switch or list means the feature is allowed.
     */
    fun isCalledLoadForbidden(origin: String): Boolean {
        val settings = SettingsCache.infoSettings
        val info = settings?.loadFunctionSwitch

        return if (info != null) {
            // firstOrNull returns the matching element itself, so any non-null match counts as
            // found.
            info.forbiddenCalledLoad?.firstOrNull { it == origin } != null
        } else false
    }

    /**
     * Enabled unless the switch is exactly "0"; missing settings compare null with "0" and so
     * count as enabled.
     */
    fun isDeleteAccountEnabled(): Boolean {
        return SettingsCache.infoSettings?.deleteAccountSwitch != "0"
    }

    /**
     * Only an exact chance of 100 counts, and that chance is stored by fetchToolWindowConfig.
     */
    fun isEmailChanceMax(): Boolean {
        return PrefUtils.getInt3(AppContextHolder.getString(R.string.chance)) == 100
    }

    fun isEmailForbidden(origin: String): Boolean {
        val settings = SettingsCache.infoSettings
        val info = settings?.loadFunctionSwitch

        return if (info != null) {
            info.forbiddenEmail?.firstOrNull { it == origin } != null
        } else false
    }

    /**
     * Counts as verified if there is no stored user, the user's flag is true, or the local
     * "user_email_verified" preference is set. A null flag alone does not count.
     */
    fun isEmailVerified(): Boolean {
        val user = AppPrefs.getUser()
        return user == null || user.emailVerified == true || PrefUtils.getBoolean2("user_email_verified", false)
    }

    /**
     * True only when the cached list names this origin; missing settings give an empty list.
     */
    fun isFacilityZipcodeDisplayed(origin: String): Boolean {
        val list = SettingsCache.infoSettings?.displayFacilityZipcode ?: emptyList<String>()
        return list.contains(origin)
    }

    fun isMessageLoadForbidden(origin: String): Boolean {
        val settings = SettingsCache.infoSettings
        val info = settings?.loadFunctionSwitch

        return if (info != null) {
            info.forbiddenMessageLoad?.firstOrNull { it == origin } != null
        } else false
    }

    /**
     * Returns 0 only when isNewVip is explicitly false. Missing settings or a null flag give 1.
     */
    fun isNonVip(): Int {
        return if (SettingsCache.infoSettings?.inAppPurchase?.isNewVip == false) {
            0
        } else 1
    }

    /**
     * True when the package manager can resolve the package's info.
     */
    fun isPackageInstalled(packagename: String): Boolean {
        val pm = AppContextHolder.getContext().packageManager
        return try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    }

    /**
     * Takes a nullable origin, unlike the other forbidden checks; it follows the same lookup
     * otherwise.
     */
    fun isPremiumPriceForbidden(origin: String?): Boolean {
        val settings = SettingsCache.infoSettings
        val info = settings?.loadFunctionSwitch

        return if (info != null) {
            info.forbiddenPremiumPrice?.firstOrNull { it == origin } != null
        } else false
    }

    fun isSaveBrokerForbidden(origin: String): Boolean {
        val settings = SettingsCache.infoSettings
        val info = settings?.loadFunctionSwitch

        return if (info != null) {
            info.forbiddenSaveBroker?.firstOrNull { it == origin } != null
        } else false
    }

    fun isSaveLoadForbidden(origin: String): Boolean {
        val settings = SettingsCache.infoSettings
        val info = settings?.loadFunctionSwitch

        return if (info != null) {
            info.forbiddenSaveLoad?.firstOrNull { it == origin } != null
        } else false
    }

    /**
     * Robolectric sets Build.FINGERPRINT to "robolectric", so this is true only under those JVM
     * tests.
     */
    val isTestEnvironment: Boolean
        get() = "robolectric" == Build.FINGERPRINT

    fun isTrafficSwitchOn(): Boolean {
        return SettingsCache.infoSettings?.trafficSwitch ?: false
    }

    /**
     * A missing user is not treated as incomplete, so callers such as
     * showVerificationDialogIfNeeded do nothing when logged out.
     */
    fun isUserProfileIncomplete(): Boolean {
        val user = AppPrefs.getUser() ?: return false
        // An explicit false email-verification flag makes the profile incomplete at once; a null
        // flag moves on to the field checks.
        if (user.emailVerified != null && !user.emailVerified!!) {
            return true
        }
        // Complete only with first and last name, a phone number and either an MC or a DOT number
        return user.firstName.isNullOrEmpty()
                || user.lastName.isNullOrEmpty()
                || user.phone == null
                || user.phone?.number.isNullOrEmpty()
                || (user.mc.isNullOrEmpty() && user.dot.isNullOrEmpty())
    }

    fun isViewedLoadForbidden(origin: String): Boolean {
        val settings = SettingsCache.infoSettings
        val info = settings?.loadFunctionSwitch

        return if (info != null) {
            info.forbiddenViewedLoad?.firstOrNull { it == origin } != null
        } else false
    }

    /**
     * Opens this app's system detail page; the package URI limits the page to this app.
     */
    fun openAppSettings(context: Context) {
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        Uri.fromParts("package", context.packageName, null).also { intent.data = it }
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // Falls back to the main settings screen; if that also fails, the exception reaches
            // the caller.
            context.startActivity(Intent(Settings.ACTION_SETTINGS))
        }

    }

    /**
     * On Android O and later, opens the settings for one notification channel. The fallback chain
     * is this screen, then app notification settings, then the app details page, then the main
     * settings screen.
     */
    fun openChannelNotificationSettings(context: Context, channelId: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
            try {
                // The channel screen can be missing on some devices, which throws
                // ActivityNotFoundException and moves to the app-level notification screen.
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                openNotificationSettings(context)
            }

            return
        } else {
            openNotificationSettings(context)
        }

    }

    fun openLocationSettings(context: Context) {
        try {
            context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        } catch (e: Exception) {
            context.startActivity(Intent(Settings.ACTION_SETTINGS))
        }

    }

    /**
     * Opens this app's notification settings. Before Android O, the package and uid go in the
     * "app_package" and "app_uid" extras instead of EXTRA_APP_PACKAGE.
     */
    fun openNotificationSettings(context: Context) {
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            openAppSettings(context)
        }

    }

    /**
     * Opens the store page for this app's own package name.
     */
    fun openOwnStoreListing() {
        openStoreListing(AppContextHolder.getContext().packageName)
    }

    /**
     * Tries the store app through a market URI first, then falls back to the store web page in a
     * browser when no activity handles it.
     */
    fun openStoreListing(packageName: String) {
        val context = AppContextHolder.getContext()
        try {
            val intent = Intent(
                    Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            // NEW_TASK is required because the start call uses the application context, not an
            // activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (ignored: ActivityNotFoundException) {
            val intent = Intent(
                    Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$packageName"))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

    }

    /**
     * Inverse of dpToPx without the rounding offset: 21px at density 2.0 gives 10.5dp.
     */
    fun pxToDp(context: Context, pxValue: Int): Float {
        val scale = context.resources.displayMetrics.density
        return pxValue / scale
    }

    /**
     * Same forbidden-list lookup as the other checks, for the share-load list.
     */
    fun isShareLoadForbidden(origin: String): Boolean {
        val settings = SettingsCache.infoSettings
        val info = settings?.loadFunctionSwitch

        return if (info != null) {
            info.forbiddenShareLoad?.firstOrNull { it == origin } != null
        } else false
    }

    fun logEmail(email: String) {}

    fun logRequest(status: Int, url: String, body: String) {}

    /**
     * Converts a search filter into an alert request. Returns null when no pickup location can be
     * built, which happens when "my location" has no cached geocoded address. Every !! below
     * assumes the chosen location and its coordinates are present; a missing one throws.
     */
    fun buildAlertFromFilter(context: Context, filter: Filter): Alert? {
        var locationAlter: AlterLocation? = null
        // Pickup types are compared by identity, so they must be singletons.
        if (filter.pickupType === Pickup.CustomLocation) {
            val pickupLocation = filter.customPickupLocation!!
            locationAlter = AlterLocation(
                    pickupLocation.latitude!!, pickupLocation.longitude!!,
                    pickupLocation.address,
                    filter.deadheadDistance,
                    pickupLocation.state, LocationType.COMMON_LOCATION.type)
        } else if (filter.pickupType === Pickup.MyLocation) {
            // The current position is used only after GeocodeCache has already resolved it; this
            // method never geocodes.
            val currentLocation = filter.currentPickupLocation
            if (currentLocation != null) {
                val address = GeocodeCache.getCachedAddress(currentLocation)
                // The geocoded address is rebuilt as locality, state code or name, and country
                // code, and the state value is also sent on its own.
                if (address != null) {
                    val locality = address.getLocality()
                    val stateCodeOrName = State.getStateCodeOrName(address.getAdminArea())
                    val geoCode = AddressFormatter.format(locality, stateCodeOrName, address.getCountryCode())
                    locationAlter = AlterLocation(currentLocation.getLatitude(), currentLocation.getLongitude(), geoCode, filter.deadheadDistance, stateCodeOrName, LocationType.COMMON_LOCATION.type)
                }
            }
        } else {
            // Any other pickup type is treated as home and needs a stored home location.
            val locationAddress = AppPrefs.getHomeLocation()!!
            locationAlter = AlterLocation(
                    locationAddress.latitude!!, locationAddress.longitude!!,
                    locationAddress.address,
                    filter.deadheadDistance,
                    locationAddress.state, LocationType.HOME_LOCATION.type)
        }
        // With no pickup location there is nothing to alert on, so no alert is built.
        locationAlter ?: return null
        val cityZipList = arrayListOf<AlterLocation>()
        var states: ArrayList<String>? = null
        var anyLocation: LocationAny? = null
        // An empty multi-select list means the filter uses the single dropOffType; otherwise all
        // selected drop-off kinds are combined.
        if (filter.alertDropOffLocations.isEmpty()) {
            when (filter.dropOffType) {
                Dropoff.Home -> {
                    val locationAddress = AppPrefs.getHomeLocation()!!
                    cityZipList.add(AlterLocation(
                            locationAddress.latitude!!, locationAddress.longitude!!,
                            locationAddress.address,
                            filter.cityZipDeadhead,
                            locationAddress.state, LocationType.HOME_LOCATION.type))
                }
                Dropoff.CityZip -> {
                    val current = filter.cityZipAddress
                    if (current != null) {
                        cityZipList.add(AlterLocation(
                                current.latitude!!, current.longitude!!,
                                current.address,
                                filter.cityZipDeadhead,
                                current.state, LocationType.COMMON_LOCATION.type))
                    }
                }
                // "Anywhere" adds a distance range only when a specific trip length is chosen;
                // with TripLength.Any, no range is sent.
                Dropoff.Anywhere -> if (filter.tripLengthType != TripLength.Any) {
                    anyLocation = LocationAny(filter.tripLengthMin, filter.tripLengthMax)
                }
                Dropoff.States -> {
                    // States are joined and split again to get strings. An empty statesList
                    // produces a list holding one empty string, not null, and buildFilterFromAlert
                    // skips blank entries when reading it back.
                    val dropOffAddresses = TextUtils.join(",", filter.statesList)
                    states = ArrayList<String>(dropOffAddresses.split(","))
                }
                null -> {}
            }
        } else {
            // In the multi-select case, states, city or zip entries, and home can all be sent
            // together in one alert.
            if (filter.alertDropOffLocations.contains(Dropoff.States)) {
                val dropOffAddresses = TextUtils.join(",", filter.statesList)
                states = ArrayList<String>(dropOffAddresses.split(","))
            }
            if (filter.alertDropOffLocations.contains(Dropoff.CityZip)) {
                for (address in filter.cityZipAddressList) {
                    cityZipList.add(AlterLocation(
                            address.latitude!!, address.longitude!!,
                            address.address,
                            filter.cityZipDeadhead,
                            address.state, LocationType.COMMON_LOCATION.type))
                }
            }
            // Home is added to the same list as the city entries with the home location type. A
            // trip-length range is added only when home is not selected.
            if (filter.alertDropOffLocations.contains(Dropoff.Home)) {
                val dropLocation = AppPrefs.getHomeLocation()!!
                cityZipList.add(AlterLocation(
                        dropLocation.latitude!!, dropLocation.longitude!!,
                        dropLocation.address,
                        filter.cityZipDeadhead,
                        dropLocation.state, LocationType.HOME_LOCATION.type))
            } else if (filter.alertDropOffLocations.contains(Dropoff.Anywhere) && filter.tripLengthType != TripLength.Any) {
                // Uses the filter's own min and max; buildFilterFromAlert maps the min back to a
                // TripLength.
                anyLocation = LocationAny(filter.tripLengthMin, filter.tripLengthMax)
            }
        }
        // The drop-off target is left out completely when no part of it was filled.
        val toLocation = if (cityZipList.isEmpty() && states == null && anyLocation == null) null else ToLocation(cityZipList, states, anyLocation)
        val equipmentList = filter.equipmentList
        // Equipment is sent as service keys; buildFilterFromAlert maps them back with
        // Equipment.byServiceKey.
        val equipments = ArrayList<String>(equipmentList?.size ?: 10)
        for (equipment in equipmentList) {
            equipments.add(equipment.serviceKey)
        }
        // The load size is sent as its localized description string; buildFilterFromAlert maps it
        // back by comparing against the partial and full strings.
        val loadSize = context.resources.getString(filter.loadSize!!.descriptionResId)
        // A length of 0 means no length filter and is sent as -1; the reverse mapping turns -1
        // back into 0.
        val length = if (filter.length == 0) -1 else filter.length
        var alertPickupFrom: String? = null
        // Both pickup dates are formatted only for a specific date choice. buildFilterFromAlert
        // needs both to be non-empty before it restores them.
        if (filter.pickupDateType !== PickupDate.Any) {
            alertPickupFrom = TimeFormatter.formatIsoDate(filter.pickupCustomDate)
        }
        var pickupEnd: String? = null
        if (filter.pickupDateType !== PickupDate.Any) {
            pickupEnd = TimeFormatter.formatIsoDate(filter.pickupCustomDateTo)
        }
        // A custom weightValue above 0 is sent as the range 0 to weightValue; otherwise the preset
        // Weight range is used, and both bounds are null for a preset without a range.
        val weightMin = if (filter.weightValue > 0) 0 else filter.weight.range?.min
        val weightMax = if (filter.weightValue > 0) filter.weightValue else filter.weight.range?.max
        val allowWeightNull = filter.allow_weight_null
        val allowLengthNull = filter.allow_length_null

        // New alerts are built with id 0 and fixed defaults for the remaining positional fields;
        // the argument order must match the Alert constructor.
        return Alert(0, "", equipments, false, true, locationAlter, 0, length, loadSize, pickupEnd, alertPickupFrom, toLocation, "now", "", 0, weightMax, weightMin, allowWeightNull, allowLengthNull)
    }

    /**
     * Rebuilds a search filter from a saved alert, reversing buildAlertFromFilter; fields the
     * alert does not carry keep Filter's defaults.
     */
    fun buildFilterFromAlert(alert: Alert): Filter {
        val filter = Filter()
        val equipmentKeys = alert.equipments
        // Service keys with no matching Equipment are dropped silently.
        if (equipmentKeys != null) {
            val equipmentList = ArrayList<Equipment>()
            for (key in equipmentKeys) {
                val equipment = Equipment.byServiceKey(key)
                if (equipment != null) {
                    equipmentList.add(equipment)
                }
            }
            filter.equipmentList = equipmentList
        }
        // Dates are restored only when both start and end are present; otherwise the pickup date
        // falls back to Any.
        if (!TextUtils.isEmpty(alert.pickupStart) && !TextUtils.isEmpty(alert.pickupEnd)) {
            filter.pickupDateType = PickupDate.Choose
            filter.pickupCustomDate = TimeFormatter.parseIsoLocal(alert.pickupStart!!)
            filter.pickupCustomDateTo = TimeFormatter.parseIsoLocal(alert.pickupEnd!!)
        } else {
            filter.pickupDateType = PickupDate.Any
        }
        // Pickup Location
        var pickupLocation = alert.fromLocation
        // A null location type leaves Filter's default pickup type in place.
        if (pickupLocation.location_type != null) {
            if (pickupLocation.location_type == LoadAlertFragment.Companion.LocationType.COMMON_LOCATION.type) {
                // Assumes a custom pickup has an address; the city is the text before the first
                // comma.
                filter.customPickupLocation = LocationAddress(
                        pickupLocation.latitude, pickupLocation.longitude,
                        pickupLocation.address!!,
                        pickupLocation.address?.substringBefore(","),
                        pickupLocation.state, null, null)
                filter.pickupType = Pickup.CustomLocation
            } else if (pickupLocation.location_type == LoadAlertFragment.Companion.LocationType.CURRENT_LOCATION.type) {
                filter.pickupType = Pickup.MyLocation
            } else if (pickupLocation.location_type == LoadAlertFragment.Companion.LocationType.HOME_LOCATION.type) {
                filter.pickupType = Pickup.HomeLocation
            }
        }
        // Deadhead
        filter.deadheadDistance = pickupLocation.deadhead ?: filter.deadheadDistance
        // Weight
        var vipWeightRangeMin = alert.weightMin
        // An alert with only a maximum weight is treated as a range starting at 0, matching how
        // buildAlertFromFilter sends a custom weight.
        if (vipWeightRangeMin == null && alert.weightMax != null) vipWeightRangeMin = 0

        // Minimum 0 with the up-to-26 preset's max restores that preset; any other max becomes a
        // custom weightValue. Nonzero minimums are matched against each preset's min, and a
        // minimum that matches none leaves the default weight.
        if (vipWeightRangeMin == null) {
            filter.weight = Weight.Any
        } else if (vipWeightRangeMin == 0) {
            if (alert.weightMax == Weight.WEIGHT_UP_TO_26.range?.max) {
                filter.weight = Weight.WEIGHT_UP_TO_26
            } else {
                // Reached only with a minimum of 0, which needs a non-null max here.
                filter.weightValue = alert.weightMax!!
            }
        } else if (vipWeightRangeMin == Weight.WEIGHT_26_33.range?.min) {
            filter.weight = Weight.WEIGHT_26_33
        } else if (vipWeightRangeMin == Weight.WEIGHT_33_40.range?.min) {
            filter.weight = Weight.WEIGHT_33_40
        } else if (vipWeightRangeMin == Weight.WEIGHT_40.range?.min) {
            filter.weight = Weight.WEIGHT_40
        }
        filter.allow_weight_null = alert.isWeightAllowNull
        // Load Length
        filter.length = if (alert.length == -1) 0 else alert.length ?: 0
        filter.allow_length_null = alert.isLengthAllowNull
        // Load Size
        val loadSizeString = alert.loadSize
        // Compared with this device's localized strings, so an alert saved under another locale's
        // wording maps to Any.
        filter.loadSize = when (loadSizeString) {
            AppContextHolder.getString(R.string.load_size_partial) -> LoadSize.Partial
            AppContextHolder.getString(R.string.load_size_full) -> LoadSize.Full
            else -> LoadSize.Any
        }
        // Drop Off Location
        filter.dropOffType = Dropoff.Anywhere
        // Drop-off starts as Anywhere and is overridden by states, then by cities.
        val toLocations = alert.toLocation
        if (toLocations != null) {
            val anyLocation = toLocations.anyLocation
            if (anyLocation != null) {
                // The trip length is found from the range minimum only; an unknown minimum leaves
                // the trip length unchanged.
                val dropOffType = when (anyLocation.min) {
                    TripLength.Any.minLength -> TripLength.Any
                    TripLength.Short.minLength -> TripLength.Short
                    TripLength.Medium.minLength -> TripLength.Medium
                    TripLength.Long.minLength -> TripLength.Long
                    else -> null
                }
                if (dropOffType != null) {
                    filter.tripLengthType = dropOffType
                    filter.tripLengthMax = dropOffType.maxLength
                    filter.tripLengthMin = dropOffType.minLength
                }
            }
            // States set the drop-off type first, and a city entry processed later can replace it.
            if (toLocations.states != null && toLocations.states.isNotEmpty()) {
                filter.dropOffType = Dropoff.States
                filter.alertDropOffLocations.add(Dropoff.States)
                val states = ArrayList<State>()
                for (state in toLocations.states) {
                    // Blank entries, such as the single empty string sent for an empty state list,
                    // are skipped.
                    if (state.isNotBlank()) {
                        states.add(State.getState(state))
                    }
                }
                filter.statesList = states
            }
            if (toLocations.cities != null && toLocations.cities.isNotEmpty()) {
                for (alertLocation in toLocations.cities) {
                    // Every common-location city is kept, but all of them share one deadhead, so
                    // the last city's value wins.
                    if (alertLocation.location_type == LoadAlertFragment.Companion.LocationType.COMMON_LOCATION.type) {
                        if (!filter.alertDropOffLocations.contains(Dropoff.CityZip)) filter.alertDropOffLocations.add(Dropoff.CityZip)
                        filter.cityZipDeadhead = alertLocation.deadhead ?: filter.cityZipDeadhead
                        filter.cityZipAddressList.add(LocationAddress(
                                alertLocation.latitude, alertLocation.longitude,
                                alertLocation.address!!,
                                alertLocation.address?.substringBefore(","),
                                alertLocation.state, null, null))
                    } else if (alertLocation.location_type == LoadAlertFragment.Companion.LocationType.HOME_LOCATION.type) {
                        // Home entries add Home to the multi-select list but no address, since the
                        // home location comes from preferences.
                        filter.alertDropOffLocations.add(Dropoff.Home)
                        filter.cityZipDeadhead = alertLocation.deadhead ?: filter.cityZipDeadhead
                    }
                }
                // Decided from the first entry only. If States or CityZip was added before Home,
                // the single drop-off type becomes CityZip with the first city as its address.
                if (filter.alertDropOffLocations.firstOrNull() == Dropoff.Home) {
                    filter.dropOffType = Dropoff.Home
                } else {
                    filter.dropOffType = Dropoff.CityZip
                    filter.cityZipAddress = filter.cityZipAddressList.firstOrNull()
                }
            }
        }
        // Ensures the multi-select list is never empty, so the filter always names at least one
        // drop-off kind.
        if (filter.alertDropOffLocations.isEmpty()) filter.alertDropOffLocations.add(Dropoff.Anywhere)

        filter.migrateValues()

        return filter
    }

    /**
     * Builds a follow-up search that starts where the shipment ends. The shipment's drop-off
     * becomes the new pickup, and the original origin becomes the drop-off target.
     */
    fun buildFilterFromShipment(searchFilter: Filter?, shipment: Shipment): Filter {
        // Copies the current search filter, or loads the home filter when there is none.
        val filter = if (searchFilter != null) {
            Filter(searchFilter)
        } else {
            AppPrefs.loadHomeFilter()
        }

        // Shipment equipment is used only without a search filter, so an active search keeps its
        // own equipment.
        if (searchFilter == null) {
            filter.equipmentList = shipment.equipment
        }
        // For date
        filter.pickupDateType = PickupDate.Choose
        val pickupDateCalendar = Calendar.getInstance()
        // Pickup is set to the day of the shipment's estimated drop-off, cleared to midnight, and
        // the range then extends by the picker's day constant.
        pickupDateCalendar.timeInMillis = shipment.estimatedDropOffDate()
        TimeFormatter.clearTime(pickupDateCalendar)
        filter.pickupCustomDate = pickupDateCalendar.timeInMillis
        filter.pickupCustomDateTo = filter.pickupCustomDate + PickupDatePickerFragment.DAY_MINUS_SECOND_MILLIS
        filter.refreshLocation()
        // Pickup Location
        var zipCityOrigin: LocationAddress?
        if (searchFilter != null) {
            // With a search filter, the return target is that search's pickup. "My location" uses
            // the provider's current address and can be null.
            zipCityOrigin = when (searchFilter.pickupType) {
                Pickup.CustomLocation -> searchFilter.customPickupLocation
                Pickup.HomeLocation -> AppPrefs.getHomeLocation()
                Pickup.MyLocation -> LocationProvider.getInstance().address?.let { LocationAddress.from(it) }
            }
        } else {
            zipCityOrigin = LocationAddress.from(shipment.pickup)
        }

        // A null origin still sets the CityZip type, with a null address.
        filter.dropOffType = Dropoff.CityZip
        filter.cityZipAddress = zipCityOrigin
        filter.pickupType = Pickup.CustomLocation
        filter.customPickupLocation = LocationAddress.from(shipment.dropOff)
        filter.tripLengthMin = TripLength.Any.minLength
        filter.tripLengthMax = TripLength.Any.maxLength
        // The same 300 deadhead applies at both ends.
        val distance = 300
        filter.deadheadDistance = distance
        filter.cityZipDeadhead = distance
        return filter
    }

    /**
     * Returns an integer in [smaller, larger) whichever order the bounds come in. randomInt(0,
     * 100) swaps them and yields 0..99; equal bounds return that value.
     */
    fun randomInt(min: Int, max: Int): Int {
        @Suppress("NAME_SHADOWING")
        var min = min
        @Suppress("NAME_SHADOWING")
        var max = max
        if (min <= max) {
            val temp = min
            min = max
            max = temp
        }
        // With min holding the larger bound here, floor(random * span) + smaller stays below the
        // larger bound.
        return (floor(Math.random() * (min - max)) + max).toInt()
    }

    /**
     * Compares a roll of 0..99 with the stored chance. A chance of 30 passes for rolls 0..29, or
     * 30 in 100; 0 never passes and 100 always does.
     */
    fun rollChance(): Boolean {
        val chance = PrefUtils.getInt3(AppContextHolder.getString(R.string.chance))
        val roll = randomInt(0, 100)
        return roll < chance
    }

    /**
     * Stores the result as JSON under the same key that getConnectBrokerResultInfo reads and
     * clearConnectBrokerResultInfo empties.
     */
    fun saveConnectBrokerResultInfo(info: ConnectBrokerResultDialogInfo) {
        try {
            PrefUtils.putString3("connect_broker_result", GsonProvider.gson.toJson(info, ConnectBrokerResultDialogInfo::class.java))
        } catch (e: JsonSyntaxException) {
            AppLogger.logThrowable(e)
        }
    }

    /**
     * Stores the first reveal time only once; later calls leave it unchanged while the key exists.
     */
    fun setFirstRevealBrokerInfoIfAbsent() {
        if (null == PrefUtils.getString4("firstRevealBrokerInfo")) {
            PrefUtils.putString3("firstRevealBrokerInfo", TimeFormatter.formatIsoWithOffset(Date().time))
        }
    }

    /**
     * Same write-once rule for the first CTA time; saveFirstCta, by contrast, always overwrites.
     */
    fun setFirstCtaIfAbsent() {
        if (null == PrefUtils.getString4("first_cta")) {
            PrefUtils.putString3("first_cta", TimeFormatter.formatIsoWithOffset(Date().time))
        }
    }

    /**
     * One more load opened today: it counts against the daily free views the board shows.
     * Members with unlimited views are not counted.
     */
    fun incrementViewCount() {
        if (MembershipPlans.canAccess(MemberFeatures.UNLIMITED_VIEW)) return
        val key = AppContextHolder.getString(R.string.view_count)
        PrefUtils.putInt3(key, PrefUtils.getInt2(key, 0) + 1)
    }

    fun saveFirstCta() {
        PrefUtils.putString3("first_cta", TimeFormatter.formatIsoWithOffset(Date().time))
    }

    fun saveLastRevealBrokerInfo() {
        PrefUtils.putString3("lastRevealBrokerInfo", TimeFormatter.formatIsoWithOffset(Date().time))
    }

    /**
     * Kept until clearScreenAndFieldHistory restores "email".
     */
    fun setLoginMethodValue(method: String) {
        this.loginMethod = method
    }

    fun setProviderValue(provide: String) {
        this.provider = provide
    }

    /**
     * Refreshes the stored membership level, name and renewal time from the server. When isVip is
     * set, it also reports a successful payment if the new level is 2 or higher.
     */
    fun sendUserEmail(isVip: Boolean = false) {
        // Does nothing without a stored user with a non-empty email.
        val loginUser = AppPrefs.getUser() ?: return
        if (loginUser.email.isNullOrEmpty()) return

        val body = EmailBody(loginUser.email)

        TruckloadsApi.getCurrentUserInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (UserSession.isLoggedIn()) {
                        // The response is applied only if the user is still logged in when it
                        // arrives.
                        try {
                            // A missing member_plan throws here, and the catch below skips the
                            // rest of the writes.
                            PrefUtils.putInt3("memberlevel", MembershipTier.fromKey(result["member_plan"].asString).level)
                            PrefUtils.putString3("memberLevelName", MembershipTier.fromKey(result["member_plan"].asString).displayName)
                            val tmpNextBillTime = result["next_bill_time"]
                            // A missing next_bill_time is stored as 0.
                            PrefUtils.putLong2("Renewal_time", tmpNextBillTime?.asLong ?: 0L)
                            if (isVip) {
                                if (MembershipTier.fromKey(result["member_plan"].asString).level >= 2)
                                    AnalyticsTracker2.getInstance().trackPaySuccessful(PrefUtils.getString3("sourceForH5", ""))
                            }
                        } catch (e: Exception) {
                        }

                    }
                }) { throwable -> throwable.printStackTrace() }
    }

    /**
     * True when today's load views have reached the limit. On the first check of a new day, it
     * resets the count, records the day, and returns false.
     */
    fun shouldShowRevealPrompt(): Boolean {
        // The switch defaults to true, so the prompt logic runs until fetchToolWindowConfig turns
        // it off.
        if (!PrefUtils.getBoolean2(
                        AppContextHolder.getResources().getString(R.string.tool_window_switch),
                        true)) {
            return false
        }
        // The stored preview time marks which day the view count belongs to.
        val previewTime = PrefUtils.getLong2(
                AppContextHolder.getString(R.string.load_preview_time), 0L)
        if (!TimeFormatter.isToday(previewTime)) {
            PrefUtils.putLong2(AppContextHolder.getString(R.string.load_preview_time), Date().time)
            PrefUtils.putInt3(AppContextHolder.getString(R.string.load_view_times), 0)
            return false
        }
        // The limit defaults to 5 until fetchToolWindowConfig stores the server value.
        val tmpViewedTimes = PrefUtils.getInt2(AppContextHolder.getString(R.string.load_view_times), 0)
        val tmpSearchLimitViews = PrefUtils.getInt2(
                AppContextHolder.getString(R.string.tool_window_load_times), 5)

        return tmpViewedTimes >= tmpSearchLimitViews
    }

    /**
     * Returns true only when the incomplete-profile dialog was shown, so the caller can stop its
     * own flow.
     */
    fun showVerificationDialogIfNeeded(
            isFromSearch: Boolean,
            activity: FragmentActivity,
            listener: ValidateEmailDialog.Listener
    ): Boolean {
        if (!isFromSearch) return false
        val switch = PrefUtils.getBoolean2(
                AppContextHolder.getString(R.string.email_switch), false)
        if (!switch) return false
        // Needs an incomplete profile or an unverified email, and the stored chance must also be
        // exactly 100.
        if (isUserProfileIncomplete() || !AppUtils.isEmailVerified()) {
            if (isEmailChanceMax()) {
                AppDialogs.showUserInfoNotCompleteDialog(activity, listener)
                return true
            }
        }
        return false
    }

    /**
     * Counts one more load view in the counter that shouldShowRevealPrompt reads.
     */
    fun trackLaunchAndSearch() {
        val loadViewTimes = PrefUtils.getInt2(AppContextHolder.getString(R.string.load_view_times), 0) + 1
        PrefUtils.putInt3(AppContextHolder.getString(R.string.load_view_times), loadViewTimes)
        val limitViews = PrefUtils.getInt2(
                AppContextHolder.getString(R.string.tool_window_load_times), 5)
        // Fires only on the view that reaches the limit exactly. With a limit of 5, the fifth view
        // runs the search and the sixth does not.
        if (loadViewTimes == limitViews && UserSession.isLoggedIn()) {
            val homeFilter = AppPrefs.loadHomeFilter()
            val searchRequest = SearchRequest(
                    homeFilter, SortManager.getSortBy(),
                    SearchLoadsJob.pageSize,
                    0,
                    AppPrefs.isNewLoadsNotify(),
                    false,
                    null,
                    false,
                    null,
                    ExperimentManager.isRoadMilesEnabled,
                    false, true)

            // The home filter is saved as the daily-limit unlock filter only when the search
            // returns code 200.
            TruckloadsApi.search(searchRequest)
                    .subscribe({ result ->
                        if (result.code == 200) {
                            AppPrefs.setDailyLimitUnlockFilter(homeFilter)
                        }
                    }) { it.printStackTrace() }
        }
    }

    /**
     * Refreshes the Crashlytics keys and user id with the app, network, uptime, screen and user
     * state at the time of the call.
     */
    fun updateFirebaseCrashlyticsKeys() {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKey(appInForegroundKey, ApplicationHelper.isAppInForeground())
        crashlytics.setCustomKey(appTimeInForegroundKey, SessionTimer.sessionDurationMillis)
        crashlytics.setUserId(AnalyticsTracker2.getInstance().userId)
        crashlytics.setCustomKey(installationIdKey, InstallationManager.getInstallationId() ?: "")
        // network status
        crashlytics.setCustomKey(internetConnectedKey, NetworkUtils.isNetworkAvailable())
        crashlytics.setCustomKey(wifiConnectedKey, NetworkUtils.isWifiConnected())
        crashlytics.setCustomKey(mobileConnectedKey, NetworkUtils.isMobileConnected())
        // get the system time since boot (in milliseconds)
        crashlytics.setCustomKey(systemTimeSinceBootKey, SystemClock.elapsedRealtime())
        val currentScreenSource = AnalyticsTracker2.getInstance().currentScreen
        // get the current screen name
        if (currentScreenSource != null) {
            crashlytics.setCustomKey(currentScreenKey, currentScreenSource.name)
        }
        // The advertising id is set only when it is non-empty; otherwise the earlier value for
        // that key stays.
        val adId = AdvertisingIdProvider.getAdvertisingId()
        if (!TextUtils.isEmpty(adId)) {
            crashlytics.setCustomKey(uniqueIdKey, adId!!)
        }
        // user ID
        UserSession.getCurrentUser()?.id?.let {
            crashlytics.setCustomKey(userIdKey, it.toLong())
        }
    }

    /**
     * Refreshes the DOT and MC verification flags, stored per user id. Without either number, both
     * flags are set to false and no request is made.
     */
    fun verifyDotAndMc() {
        if (!UserSession.isLoggedIn()) return
        val dot = UserSession.getCurrentUser()?.dot
        val mc = UserSession.getCurrentUser()?.mc
        if ((null == dot || dot.isBlank())
                && (null == mc|| mc.isBlank())) {
            PrefUtils.putBoolean2(AppContextHolder.getString(R.string.dot_auth) + UserSession.getUserId(), false)
            PrefUtils.putBoolean2(AppContextHolder.getString(R.string.mc_auth) + UserSession.getUserId(), false)
        } else {
            // A blank number is sent as "0", so one number can still be checked when the other is
            // missing.
            val dotU = if (null == dot || dot.isBlank()) "0" else dot
            val mcU = if (null == mc|| mc.isBlank()) "0" else mc
            TruckloadsApi.validateUserDot(TokenManager.getAccessToken(), dotU, mcU).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                        if (response.code == 200) {
                            // Each flag is true only when the server reports exactly 1; a non-200
                            // response leaves both flags unchanged.
                            PrefUtils.putBoolean2(AppContextHolder.getString(R.string.dot_auth) + UserSession.getUserId(), response.data.dot_verified == 1)
                            PrefUtils.putBoolean2(AppContextHolder.getString(R.string.mc_auth) + UserSession.getUserId(), response.data.mc_verified == 1)
                        }
                    }) { it.printStackTrace() }
        }

    }

    /**
     * Downloads the switch, limit and chance settings that the view-limit, prompt and
     * email-verification methods read from preferences. It does nothing until an installation id
     * exists.
     */
    fun fetchToolWindowConfig() {
        if (InstallationManager.getInstallationId().isNullOrEmpty())
            return
        TruckloadsApi.getToolWindow().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
            if (response.code == 200 && null != response.data) {
                // Each section is optional, and a missing section leaves its previously stored
                // values in place.
                if (null != response.data.times_switch) {
                    PrefUtils.putBoolean2(
                            AppContextHolder.getString(R.string.tool_window_switch),
                            response.data.times_switch.switch == 1)
                    PrefUtils.putInt3(
                            AppContextHolder.getString(R.string.tool_window_load_times),
                            response.data.times_switch.times)
                    PrefUtils.putBoolean2(
                            AppContextHolder.getString(R.string.searchLimitSwitch),
                            response.data.times_switch.blueDisplay == 1)
                }
                // The chance stored here is what rollChance compares with and what
                // isEmailChanceMax checks for 100.
                if (null != response.data.email_switch) {
                    PrefUtils.putBoolean2(
                            AppContextHolder.getString(R.string.email_switch),
                            response.data.email_switch.switch == 1)
                    PrefUtils.putInt3(
                            AppContextHolder.getString(R.string.chance),
                            response.data.email_switch.chance)
                }
                if (null != response.data.tool_window) {
                    // The show and full-message flags are rewritten only when the server value
                    // differs from the stored one.
                    if (response.data.tool_window.tool_switch != PrefUtils.getInt2(
                                    AppContextHolder.getString(R.string.show_tool_window), 0)) {
                        PrefUtils.putInt3(
                                AppContextHolder.getString(R.string.show_tool_window),
                                response.data.tool_window.tool_switch)
                        PrefUtils.putBoolean2(
                                AppContextHolder.getString(R.string.full_message),
                                response.data.tool_window.tool_switch == 1)
                    }

                    // The title and content are stored whenever the tool window section is
                    // present.
                    PrefUtils.putString3(
                            AppContextHolder.getString(R.string.privacy_policy_title),
                            response.data.tool_window.title)
                    PrefUtils.putString3(
                            AppContextHolder.getString(R.string.privacy_policy_content),
                            response.data.tool_window.content)
                }
            }
        }) { it.printStackTrace() }
    }

    /**
     * Skipped in dev mode. The value is stored as its toString text, and any Crashlytics failure
     * is printed but not rethrown.
     */
    fun setCrashlyticsKey(key: String, value: Any) {
        if (isDevMode) {
            return
        }
        try {
            FirebaseCrashlytics.getInstance().setCustomKey(key, value.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
