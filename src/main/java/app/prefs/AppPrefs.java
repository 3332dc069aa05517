/*
 * Persists app state in the default SharedPreferences of the context that AppContextHolder holds,
 * through static getter and setter pairs keyed by fixed strings. Primitive values go through save
 * helpers, each of which opens an editor and applies the change. Objects and lists become JSON
 * through the shared Gson from GsonProvider and are stored as strings. loadObject and loadList
 * read them back and return null when the key is absent, empty or unparsable. Plain getters supply
 * a per-key default when nothing is stored, and the deprecated getters only read legacy filter
 * keys. A value round-trips only when its getter and setter use the same key string.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.model.NoviceTaskItem;
import app.util.AppLogger;
import app.util.EnumUtils;
import app.util.GsonProvider;
import app.util.JsonUtils;

import app.membership.MemberTrialInfo;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dralerex.truckloads.model.command.CommandOperatorInfo;
import com.dralerex.truckloads.model.device.Installation;
import com.dralerex.truckloads.model.experiment.ExperimentLocalData;
import com.dralerex.truckloads.model.filter.Dropoff;
import com.dralerex.truckloads.model.filter.Filter;
import com.dralerex.truckloads.model.filter.LoadSize;
import com.dralerex.truckloads.model.filter.Pickup;
import com.dralerex.truckloads.model.filter.PickupDate;
import com.dralerex.truckloads.model.filter.SearchFilter;
import com.dralerex.truckloads.model.filter.State;
import com.dralerex.truckloads.model.filter.TripLength;
import com.dralerex.truckloads.model.geo.LocationAddress;
import com.dralerex.truckloads.model.shipment.Equipment;
import com.dralerex.truckloads.model.user.User;
import com.dralerex.truckloads.model.user.UserForUpdate;
import com.dralerex.truckloads.view.post_truck.PostTruck;
import com.dralerex.truckloads.view.tools.response.Alert;

import app.shipments.SortOption;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import loads.list.SourceType;

import app.core.AppContextHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.onboarding.ShownStatus;

public class AppPrefs {

    /**
     * Looks up the default preferences on every call, so AppContextHolder must already hold a
     * context before any accessor here runs.
     */
    public static SharedPreferences getPrefs() {
        return getDefaultPrefs(AppContextHolder.getContext());
    }

    /**
     * Returns null, not an empty list, when the key is missing or its JSON fails to parse; every
     * getter that returns loadList directly behaves this way.
     */
    public static List<LocationAddress> getRecentLocations() {
        return loadList("RECENT_LOCATIONS", LocationAddress.class);
    }

    public static void setRecentLocations(List<LocationAddress> locations) {
        // Replaces the whole stored list. Passing null stores the JSON text "null", which reads
        // back as null.
        saveList("RECENT_LOCATIONS", locations, LocationAddress.class);
    }

    public static List<LocationAddress> getRecentDropoffLocations() {
        return loadList("RECENT_DROPOFF_LOCATIONS", LocationAddress.class);
    }

    public static void setRecentDropoffLocations(List<LocationAddress> dropoffLocations) {
        saveList("RECENT_DROPOFF_LOCATIONS", dropoffLocations, LocationAddress.class);
    }

    public static List<String> getRecentFacilitySearches() {
        return loadList("PREF_RECENT_FACILITY_SEARCHES", String.class);
    }

    public static void setRecentFacilitySearches(List<String> facilityQueries) {
        saveList("PREF_RECENT_FACILITY_SEARCHES", facilityQueries, String.class);
    }

    public static void setInstallation(Installation installation) {
        saveObject("PREF_INSTALLATION", installation);
    }

    /**
     * Null when nothing was saved or parsing failed; every getter that returns loadObject
     * unchanged behaves the same.
     */
    public static Installation getInstallation() {
        return loadObject("PREF_INSTALLATION", Installation.class);
    }

    public static void setSessionCounter(int session) {
        saveIntPref("PREF_SESSION_COUNTER", session);
    }

    public static int getSessionCounter() {
        return (getPrefs().getInt("PREF_SESSION_COUNTER", 0));
    }

    public static void setCommandOperator(CommandOperatorInfo commandOperatorInfo) {
        saveObject("PREF_COMMAND_OPERATOR", commandOperatorInfo);
    }

    public static CommandOperatorInfo getCommandOperator() {
        return loadObject("PREF_COMMAND_OPERATOR", CommandOperatorInfo.class);
    }

    public static void setShowUpdateSnackbar(boolean showUpdateSnackbar) {
        saveBoolean("PREF_SHOW_UPDATE_SNACKBAR", showUpdateSnackbar);
    }

    public static boolean isShowUpdateSnackbar() {
        return getPrefs().getBoolean("PREF_SHOW_UPDATE_SNACKBAR", false);
    }

    public static void setUpdateSnackbarSession(int updateSnackbarSession) {
        saveIntPref("PREF_UPDATE_SNACKBAR_SESSION", updateSnackbarSession);
    }

    public static int getUpdateSnackbarSession() { // -1 when nothing has been stored yet
        return getPrefs().getInt("PREF_UPDATE_SNACKBAR_SESSION", -1);
    }

    public static void setAppUpdateTime(long time){
        saveLong("PREF_APP_UPDATE_TIME", time);
    }

    public static void setSubscriptionOfferData(MemberTrialInfo subscriptionOfferData) {
        saveObject("PREF_SUBSCRIPTION_OFFER_DATA", subscriptionOfferData);
    }

    public static MemberTrialInfo getSubscriptionOfferData() {
        return loadObject("PREF_SUBSCRIPTION_OFFER_DATA", MemberTrialInfo.class);
    }


    public static void setLastGetDtpCsTime(long lastGetDtpCsTime) {
        saveLong("LAST_GET_DTP_CS_TIME", lastGetDtpCsTime);
    }

    /**
     * -1 marks that no time has been stored yet; getLastGetStrategyTime uses the same default.
     */
    public static long getLastGetDtpCsTime() {
        return getPrefs().getLong("LAST_GET_DTP_CS_TIME", -1);
    }

    public static void setLastGetStrategyTime(long lastGetStrategyTime) {
        saveLong("LAST_GET_STRATEGY_TIME", lastGetStrategyTime);
    }

    public static long getLastGetStrategyTime() {
        return getPrefs().getLong("LAST_GET_STRATEGY_TIME", -1);
    }

    public static void setTotalViewDtpCsTimesOneDay(int totalViewDtpCsTimesOneDay) {
        saveIntPref("TOTAL_VIEW_DTP_CS_TIMES_ONE_DAY", totalViewDtpCsTimesOneDay);
    }


    public static boolean isShowOnboardingLocationSnackbar() {
        return getPrefs().getBoolean("PREF_SHOW_ONBOARDING_LOCATION_SNACKBAR", false);
    }

    public static void setShowOnboardingLocationSnackbar(boolean value) {
        saveBoolean("PREF_SHOW_ONBOARDING_LOCATION_SNACKBAR", value);
    }

    public static boolean isTutorialShown() {
        return getPrefs().getBoolean("PREF_TUTORIAL_SHOWN", false);
    }

    public static void setTutorialState(ShownStatus shownStatus) {
        // The value is stored with toString(), and getTutorialState reads it back with valueOf, so
        // the two agree only while toString() returns the constant's name.
        saveString("PREF_TUTORIAL_STATE", shownStatus.toString());
    }

    public static ShownStatus getTutorialState() {
        // A missing key yields UNDEFINED. A stored string that is not a constant name makes
        // valueOf throw IllegalArgumentException.
        return ShownStatus.valueOf(getPrefs().getString("PREF_TUTORIAL_STATE", ShownStatus.UNDEFINED.name()));
    }

    public static void setSplashVideoPlayed(boolean isSplashVideoPlayed) {
        saveBoolean("PREF_SPLASH_VIDEO_PLAYED", isSplashVideoPlayed);
    }


    /**
     * Legacy filter keys: these deprecated getters only read, and each has a fixed fallback, e.g.
     * 300 for the drop-off distance and for deadhead when nothing is stored.
     */
    @Deprecated
    public static LocationAddress getPickupCustomLocation() {
        return loadObject("PICK_UP_CUSTOM_LOCATION", LocationAddress.class);
    }

    @Deprecated
    public static long getPickupCustomDate() {
        // 0 when no date has been stored; getPickupCustomDateTo uses the same default.
        return getPrefs().getLong("PREF_PICKUP_CUSTOM_DATE_KEY", 0);
    }

    @Deprecated
    public static long getPickupCustomDateTo() {
        return getPrefs().getLong("PREF_PICKUP_CUSTOM_DATE_TO_KEY", 0);
    }

    @Deprecated
    public static LocationAddress getDropOffCityZip() { return loadObject("DROP_OFF_CITY_ZIP", LocationAddress.class); }

    @Deprecated
    public static int getDropOffCityZipDistance() { return getPrefs().getInt("DROP_OFF_CITY_ZIP_DISTANCE", 300); }

    /**
     * The trip-length defaults come from TripLength.Any's minimum and maximum, so missing keys
     * read as the Any range.
     */
    @Deprecated
    public static int getDropOffTripLengthMin() { return getPrefs().getInt("DROP_OFF_TRIP_LENGTH_MIN_KEY", TripLength.Any.getMinLength()); }

    @Deprecated
    public static int getDropOffTripLengthMax() { return getPrefs().getInt("DROP_OFF_TRIP_LENGTH_MAX_KEY", TripLength.Any.getMaxLength()); }

    @Deprecated
    public static int getDeadhead() { return getPrefs().getInt("DEADHEAD_KEY", 300); }

    @Deprecated
    public static LoadSize getLoadSize() {
        // The default is Any's own pref value, so a missing key maps back to Any through
        // byPrefValue.
        String key = getPrefs().getString("LOAD_SIZE_KEY", LoadSize.Any.getPrefValue());
        return LoadSize.Companion.byPrefValue(key);
    }

    @Deprecated
    public static PickupDate getPickupDate() {
        // PickupDate.Today is the fallback handed to valueOfOrDefault for the empty default or for
        // any stored text it does not resolve.
        return EnumUtils.valueOfOrDefault(PickupDate.class, getPrefs().getString("PREF_PICKUP_DATE_TYPE_KEY", ""),
                PickupDate.Today);
    }

    @Deprecated
    public static Pickup getPickup() {
        // byPrefValue can return null, e.g. for the empty default when the key is missing, so
        // MyLocation is substituted; getDropoff does the same with Anywhere.
        Pickup p = Pickup.byPrefValue(getPrefs().getString("PICK_UP_KEY", ""));
        return p == null ? Pickup.MyLocation : p;
    }

    @Deprecated
    public static Dropoff getDropoff() {
        Dropoff d = Dropoff.byPrefValue(getPrefs().getString("DROP_OFF_KEY", ""));
        return d == null ? Dropoff.Anywhere : d;
    }

    @Deprecated
    public static List<State> getSelectedStates() {
        // Each state has its own boolean key built by getStateKey, so the name "OH" reads the key
        // "OH_TO_STATE_KEY". The result follows State.values() order and is empty when no key is
        // true.
        List<State> states = new ArrayList<>();
        for (State state : State.values()) {
            if (getPrefs().getBoolean(getStateKey(state.name()), false))
                states.add(state);
        }
        return states;
    }

    @Deprecated
    public static List<Equipment> getEquipmentList() {
        // Reads nothing stored; always returns a new mutable list holding only the flatbed
        // equipment.
        List<Equipment> list = new ArrayList<>();
        list.add(Equipment.Companion.getFlatbed());
        return list;
    }

    public static List<NoviceTaskItem> getNoviceTasks() {
        return loadList("PREF_NOVICE_TASKS", NoviceTaskItem.class);
    }

    public static void setNoviceTasks(List<NoviceTaskItem> tasks) {
        saveList("PREF_NOVICE_TASKS", tasks, NoviceTaskItem.class);
    }

//    =======================FILTERS===========================================

    public static Filter loadHomeFilter() {
        // Falls back to the default filter when nothing is stored, parsing fails or validate()
        // rejects the stored one. migrateValues then runs on whichever filter is returned, the
        // default included.
        Filter filter = loadObject("PREF_HOME_FILTER", Filter.class);
        if (filter == null || !filter.validate()) filter = Filter.Companion.createDefaultFilter();
        filter.migrateValues();
        return filter;
    }

    public static void setHomeFilter(Filter filter) {
        saveObject("PREF_HOME_FILTER", filter);
    }

    public static void setAddLoadAlertFilter(Filter filter) {
        saveObject("PREF_ADD_LOAD_ALERT_FILTER", filter);
    }

    public static Filter getAddLoadAlertFilter() {
        Filter filter = loadObject("PREF_ADD_LOAD_ALERT_FILTER", Filter.class);
        // Same fallback as loadHomeFilter, but migrateValues is not called here.
        if (filter == null || !filter.validate()) filter = Filter.Companion.createDefaultFilter();
        return filter;
    }

    public static void setDailyLimitUnlockFilter(Filter filter) {
        saveObject("PREF_DAILY_LIMIT_UNLOCK_FILTER", filter);
    }

    public static Filter getDailyLimitUnlockFilter() {
        // No fallback here: the result is null when nothing is stored.
        return loadObject("PREF_DAILY_LIMIT_UNLOCK_FILTER", Filter.class);
    }

    public static int getSuccessSearchCount() {
        return getPrefs().getInt("PREF_SUCESS_SEARCH_COUNT", 0);
    }

    public static void incrementSuccessSearchCount() {
        // Reads, then writes. apply() updates the in-memory map at once, so a later call in the
        // same process sees the new count before the disk write finishes; for example, 3 becomes
        // 4.
        saveIntPref("PREF_SUCESS_SEARCH_COUNT", getSuccessSearchCount() + 1);
    }

    public static void setExperiments(ExperimentLocalData experiments) {
        saveObject("PREF_EXPERIMENTS", experiments);
    }

    public static ExperimentLocalData getExperiments() {
        return loadObject("PREF_EXPERIMENTS", ExperimentLocalData.class);
    }


    public static boolean isConversionDataLoaded() {
        return getPrefs().getBoolean("PREF_CONVERSION_DATA_LOADED", false);
    }

    public static void setConversionDataLoaded(boolean conversionDataLoaded) {
        saveBoolean("PREF_CONVERSION_DATA_LOADED", conversionDataLoaded);
    }

    public static void setAppodealKey(String appodealKey) {
        saveString("PREF_APPODEAL_KEY", appodealKey);
    }

    public static String getAppodealKey() {
        // Returns a fixed placeholder string until setAppodealKey stores a value.
        return getPrefs().getString("PREF_APPODEAL_KEY", "YOUR_APPODEAL_APP_KEY");
    }

    public static boolean isAppodealConsent() {
        // Consent defaults to true when nothing is stored.
        return getPrefs().getBoolean("PREF_APP_ODEAL_CONSENT", true);
    }

    @Deprecated
    public static void setFactoringRate(String factoringRate) {
        saveString("PREF_FACTORING_RATE", factoringRate);
    }

    public static void setAppFirstLaunched(long timestamp) {
        saveLong("PREF_APP_FIRST_LAUNCHED", timestamp);
    }

    public static long getAppFirstLaunched() {
        return getPrefs().getLong("PREF_APP_FIRST_LAUNCHED", 0);
    }

    public static long getAppLastLaunched() {
        return getPrefs().getLong("PREF_APP_LAST_LAUNCHED", 0);
    }

    public static void setAppLastLaunched(long timestamp) {
        saveLong("PREF_APP_LAST_LAUNCHED", timestamp);
    }

    public static void incrementRateAppSearchCount() {
        // Shares its key with getRateAppSearchCount and resetRateAppSearchCount. For example, a
        // stored 4 becomes 5, and after a reset removes the key the next increment starts from the
        // default 0 and stores 1.
        int count = getRateAppSearchCount() + 1;
        saveIntPref("PREF_RATE_APP_SEARCH_COUNT", count);
    }

    public static int getRateAppViewCount() {
        return getPrefs().getInt("PREF_RATE_APP_VIEW_COUNT", 0);
    }

    public static void incrementRateAppViewCount() {
        saveIntPref("PREF_RATE_APP_VIEW_COUNT", getRateAppViewCount() + 1);
    }


    public static void setConversionData(JSONObject data) {
        // Serialized by Gson like any other object, not through JSONObject.toString();
        // getConversionData unwraps that form.
        saveObject("PREF_CONVERSION_DATA", data);
    }

    public static JSONObject getConversionData() {
        JSONObject data = null;
        // Stored by saveObject as Gson's form of the object, its pairs under "nameValuePairs";
        // they are parsed as JSON so values keep their types. Returns null when nothing is stored
        // or parsing fails.
        String saved = getPrefs().getString("PREF_CONVERSION_DATA", "");
        if (TextUtils.isEmpty(saved)) return null;
        try {
            // optJSONObject returns null when the key is missing or is not an object, so the
            // result is null in that case too.
            data = new JSONObject(saved).optJSONObject("nameValuePairs");
        } catch (JSONException e) {
            AppLogger.INSTANCE.logError("JSON: " + saved, e);
        }
        return data;
    }

    public static void setHomeLocation(LocationAddress location) {
        saveObject("PREF_HOME_LOCATION", location);
    }

    public static LocationAddress getHomeLocation() {
        return loadObject("PREF_HOME_LOCATION", LocationAddress.class);
    }

    public static User getUser() {
        return loadObject("PREF_USER", User.class);
    }

    public static void setUser(User user) {
        saveObject("PREF_USER", user);
    }

    public static void setPartialUser(UserForUpdate user) {
        saveObject("PREF_PARTIAL_USER", user);
    }

    public static UserForUpdate getPartialUser() {
        return loadObject("PREF_PARTIAL_USER", UserForUpdate.class);
    }

    public static Boolean isNewLoadsNotify() {
        // Boxed from a primitive read, so the result is never null.
        return getPrefs().getBoolean("PREF_NEW_LOADS_NOTIFY", false);
    }

    public static void setNewLoadsNotify(boolean state) {
        saveBoolean("PREF_NEW_LOADS_NOTIFY", state);
    }

    public static void setLoadDetailsOpened(boolean opened) {
        saveBoolean("PREF_LOAD_DETAILS_OPENED", opened);
    }

    public static boolean isBookingChanged() {
        return getPrefs().getBoolean("PREF_BOOKING_CHANGED", false);
    }

    public static void setBookingChanged(boolean state) {
        saveBoolean("PREF_BOOKING_CHANGED", state);
    }

    public static boolean isBidChanged() {
        return getPrefs().getBoolean("PREF_BID_CHANGED", false);
    }

    public static void setBidChanged(boolean state) {
        saveBoolean("PREF_BID_CHANGED", state);
    }

//    ----------------- filters ------------------

    @Deprecated
    public static void setPickUp(Pickup pickup) {
        // getPickup reads this pref value back through Pickup.byPrefValue; setDropOff pairs with
        // getDropoff the same way.
        saveString("PICK_UP_KEY", pickup.getPrefValue());
    }

    @Deprecated
    public static void setDropOff(Dropoff dropOff) {
        saveString("DROP_OFF_KEY", dropOff.getPrefValue());
    }

    public static void setSortBy(SortOption sortBy) {
        // getSortBy maps the stored key back with fromPrefKey and passes an empty string when
        // nothing is stored.
        saveString("SORT_BY", sortBy.getPrefKey());
    }

    public static void setFilterBy(SearchFilter searchFilter) {
        // Stored as JSON text. getFilterBy hands back the raw string, or an empty one when nothing
        // is stored, and the caller parses it.
        saveString("FILTER_BY", JsonUtils.INSTANCE.toJson(searchFilter));
    }

    @Deprecated
    public static void setDropOffTripLengthMin(int min) {
        saveIntPref("DROP_OFF_TRIP_LENGTH_MIN_KEY", min);
    }

    public static void setAlertTrialUsed(boolean alertTrialUsed) {
        saveBoolean("PREF_ALERT_TRIAL_USED", alertTrialUsed);
    }

    public static void setJoinInstapay(boolean joinInstapay) {
        saveBoolean("PREF_JOIN_INSTAPAY", joinInstapay);
    }

    public static void setInstapayQueueId(long instapayQueueId) {
        saveLong("PREF_INSTAPAY_QUEUE_ID", instapayQueueId);
    }

    public static void setPostTruckList(List<PostTruck> truckList) {
        saveList("load_storage_list_post_truck", truckList, PostTruck.class);
    }

    public static List<PostTruck> getPostTruckList() {
        return loadList("load_storage_list_post_truck", PostTruck.class);
    }

    public static void setNewDeviceToken(String deviceToken) {
        saveString("PREF_NEW_DEVICE_TOKEN", deviceToken);
    }

    public static String getNewDeviceToken() {
        return getPrefs().getString("PREF_NEW_DEVICE_TOKEN", "");
    }

    public static void setUniqueId(String uniqueId) {
        saveString("PREF_UNIQUE_ID", uniqueId);
    }

    public static String getUniqueId() {
        // Defaults to null, unlike getNewDeviceToken, whose default is an empty string; getGuid
        // also defaults to null.
        return getPrefs().getString("PREF_UNIQUE_ID", null);
    }

    public static int getRateAppSessionCounter() {
        return getPrefs().getInt("PREF_RATE_APP_SESSION_COUNTER", 0);
    }

    public static void setRateAppSessionCounter(int count) {
        saveIntPref("PREF_RATE_APP_SESSION_COUNTER", count);
    }

    public static long getRateAppLastShown() {
        // 0 when nothing has been stored.
        return getPrefs().getLong("PREF_RATE_APP_LAST_SHOWN", 0);
    }

    public static void setRateAppLastShown(long ts) {
        saveLong("PREF_RATE_APP_LAST_SHOWN", ts);
    }

    public static String getRateAppLastVersion() {
        return getPrefs().getString("PREF_RATE_APP_LAST_VERSION", "");
    }

    public static void setRateAppLastVersion(String version) {
        saveString("PREF_RATE_APP_LAST_VERSION", version);
    }

    public static int getRateAppResult() {
        // Defaults to the code of SourceType.DEFAULT when no result is stored.
        return getPrefs().getInt("PREF_RATE_APP_RESULT", SourceType.DEFAULT.getCode());
    }

    public static void setRateAppResult(int result) {
        saveIntPref("PREF_RATE_APP_RESULT", result);
    }

    public static int getRateAppSearchCount() {
        return getPrefs().getInt("PREF_RATE_APP_SEARCH_COUNT", 0);
    }

    public static void setGuid(String guid) {
        saveString("PREF_GUID", guid);
    }

    public static String getGuid() { return getPrefs().getString("PREF_GUID", null); }

    /**
     * getSelectedStates also uses this to build each state's key, so both must keep the same
     * suffix.
     */
    public static String getStateKey(String state) {
        return state + "_TO_STATE_KEY";
    }

    public static void resetRateAppSearchCount() {
        removePref("PREF_RATE_APP_SEARCH_COUNT");
    }

    @Deprecated
    public static void setDropOffTripLengthMax(int dropOffTripLengthMax) {
        saveIntPref("DROP_OFF_TRIP_LENGTH_MAX_KEY", dropOffTripLengthMax);
    }

    public static void setShowNotificationPopup(boolean showNotificationPopup) {
        // an already stored value is not overwritten with true
        if (showNotificationPopup && getPrefs().contains("PREF_SHOW_NOTIFICATION_POPUP"))
            return;
        // false is always written. For example, a first true stores true, a later false stores
        // false, and a true after that is ignored, leaving false.
        saveBoolean("PREF_SHOW_NOTIFICATION_POPUP", showNotificationPopup);
    }

    public static boolean isAlertTrialUsed() {
        return getPrefs().getBoolean("PREF_ALERT_TRIAL_USED", false);
    }

    public static String getSavedAppVersion() {
        return getPrefs().getString("PREF_SAVED_APP_VERSION", null);
    }

    public static void setSavedAppVersion(String version) {
        saveString("PREF_SAVED_APP_VERSION", version);
    }

    public static SortOption getSortBy() {
        return SortOption.Companion.fromPrefKey(getPrefs().getString("SORT_BY", ""));
    }

    public static String getFilterBy() {
        return getPrefs().getString("FILTER_BY", "");
    }

    public static boolean isDetailsTriHaulNewTipShowed() {
        // Each tip flag below defaults to false, so a tip counts as not shown until its setter
        // stores true.
        return getPrefs().getBoolean("PREF_DETAILS_TRI_HAUL_NEW_TIP_SHOWED", false);
    }

    public static void setDetailsTriHaulNewTipShowed(boolean value) {
        saveBoolean("PREF_DETAILS_TRI_HAUL_NEW_TIP_SHOWED", value);
    }

    public static boolean isDetailsBackHaulNewTipShowed() {
        return getPrefs().getBoolean("PREF_DETAILS_BACK_HAUL_NEW_TIP_SHOWED", false);
    }

    public static void setDetailsBackHaulNewTipShowed(boolean value) {
        saveBoolean("PREF_DETAILS_BACK_HAUL_NEW_TIP_SHOWED", value);
    }

    public static boolean isDetailsBackHaulSavedButtonTipShowed() {
        return getPrefs().getBoolean("PREF_DETAILS_BACK_HAUL_SAVED_BUTTON_TIP_SHOWED", false);
    }

    public static void setDetailsBackHaulSavedButtonTipShowed(boolean value) {
        saveBoolean("PREF_DETAILS_BACK_HAUL_SAVED_BUTTON_TIP_SHOWED", value);
    }

    public static boolean isDetailsRoundTripNewTipShowed() {
        return getPrefs().getBoolean("PREF_DETAILS_ROUND_TRIP_NEW_TIP_SHOWED", false);
    }

    public static void setDetailsRoundTripNewTipShowed(boolean value) {
        saveBoolean("PREF_DETAILS_ROUND_TRIP_NEW_TIP_SHOWED", value);
    }

    public static void setRecentSearches(List<Filter> filters) {
        // Recent searches are stored as a JSON list of Filter and saved searches as a list of
        // Alert; both getters return null when nothing is stored.
        saveList("RECENT_SEARCHES", filters, Filter.class);
    }

    public static List<Filter> getRecentSearches() {
        return loadList("RECENT_SEARCHES", Filter.class);
    }

    public static void setSavedSearches(List<Alert> filters) {
        saveList("SAVED_SEARCHES", filters, Alert.class);
    }

    public static List<Alert> getSavedSearches() {
        return loadList("SAVED_SEARCHES", Alert.class);
    }

    // ---------- pref and json helpers ----------------
    private static SharedPreferences getDefaultPrefs(Context context) {
        // Every helper reaches the preferences through this method, so all keys share one default
        // preferences file.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static void putStringPref(Context context, String key, String value) {
        // Each put helper opens its own editor and calls apply(), so the in-memory value changes
        // at once and the disk write happens in the background.
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    private static void putLongPref(Context context, String key, long value) {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    private static void putIntPref(Context context, String key, int value) {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    private static void putBooleanPref(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    private static void saveString(String key, String value) {
        putStringPref(AppContextHolder.getContext(), key, value);
    }

    private static void saveIntPref(String key, int value) {
        putIntPref(AppContextHolder.getContext(), key, value);
    }

    private static void saveLong(String key, long value) {
        putLongPref(AppContextHolder.getContext(), key, value);
    }

    private static void saveBoolean(String key, boolean value) {
        putBooleanPref(AppContextHolder.getContext(), key, value);
    }

    private static <T> void saveList(@NotNull String key, @Nullable List<T> list, @NotNull Class<T> clazz) {
        // ListTypeToken gives Gson the runtime type ArrayList of clazz, which erasure would
        // otherwise hide. A null list is written as the JSON text "null", and loadList reads that
        // back as null.
        SharedPreferences.Editor editor = getDefaultPrefs(AppContextHolder.getContext()).edit();
        try {
            Gson gson = GsonProvider.INSTANCE.getGson();
            String json = gson.toJson(list, new ListTypeToken(clazz));
            editor.putString(key, json);
        } catch (JsonSyntaxException e) {
            AppLogger.INSTANCE.logThrowable(e);
        }
        // apply() runs even when serialization threw; nothing was put, so the key keeps its
        // previous value.
        editor.apply();
    }

    private static void saveObject(@NotNull String key, @Nullable Object object) {
        // Catches any exception, not only JSON ones; a failed conversion is logged and the stored
        // value is left unchanged.
        SharedPreferences.Editor editor = getDefaultPrefs(AppContextHolder.getContext()).edit();
        try {
            Gson gson = GsonProvider.INSTANCE.getGson();
            // Gson turns a null object into the text "null", so saving null makes loadObject
            // return null.
            String json = gson.toJson(object);
            editor.putString(key, json);
        } catch (Exception e) {
            AppLogger.INSTANCE.logThrowable(e);
        }
        editor.apply();
    }

    @Nullable
    private static <T> List<T> loadList(@NotNull final String key, @NotNull final Class<T> clazz) {
        SharedPreferences prefs = getDefaultPrefs(AppContextHolder.getContext());
        String jsonList = prefs.getString(key, "");
        // A missing key reads as the empty default and returns null before Gson is called.
        if (TextUtils.isEmpty(jsonList)) return null;
        try {
            Gson gson = GsonProvider.INSTANCE.getGson();
            // Gson rebuilds the list as an ArrayList whose elements are of clazz.
            return gson.fromJson(jsonList, new ListTypeToken(clazz));
        } catch (JsonSyntaxException e) {
            AppLogger.INSTANCE.logThrowable(e);
        }
        return null;
    }

    @Nullable
    private static <T> T loadObject(@NotNull final String key, @NotNull final Class<T> clazz) {
        SharedPreferences prefs = getDefaultPrefs(AppContextHolder.getContext());
        String saved = prefs.getString(key, "");
        if (TextUtils.isEmpty(saved)) return null;
        try {
            Gson gson = GsonProvider.INSTANCE.getGson();
            // Any parse failure is logged with the whole stored text and yields null.
            return gson.fromJson(saved, clazz);
        } catch (Exception e) {
            AppLogger.INSTANCE.logError("JSON: " + saved, e);
        }
        return null;
    }

    // Type of ArrayList<elementType>, used to (de)serialize stored lists
    private static class ListTypeToken implements ParameterizedType {
        /**
         * The element type reported by getActualTypeArguments; it is set once for each save or
         * load.
         */
        private Type elementType;

        private ListTypeToken(Type elementType) {
            this.elementType = elementType;
        }

        @Override
        public Type[] getActualTypeArguments() {
            // Gson reads the element type from here, e.g. LocationAddress for the recent-location
            // lists.
            return new Type[]{elementType};
        }

        @Override
        public Type getOwnerType() {
            // ArrayList is a top-level class, so there is no owner type.
            return null;
        }

        @Override
        public Type getRawType() {
            return ArrayList.class;
        }
    }

    public static void removePref(String key) {
        // After the key is removed, each getter returns its own default for that key, as if
        // nothing had ever been saved.
        getPrefs().edit().remove(key).apply();
    }

}
