/*
 * Collects app analytics in one lazily created singleton that feeds Mixpanel (events and the
 * people profile), Firebase Analytics (events and user properties) and OneSignal (user identity),
 * while a few static helpers send key events to AppsFlyer. Each public track method builds a small
 * JSONObject of event values and hands it to sendEvent. sendEvent refreshes the people profile,
 * then merges shared context, a fresh event id and the caller's values, logs a filtered copy to
 * Firebase and tracks the merged object on Mixpanel. Shared state lives in the MixPanelProperties
 * object and a few lifecycle flags, and is read at send time, so setters like setCurrentScreen or
 * updateCohortAndAge must run before the events they should describe. The Mixpanel distinct id is
 * the single identity: it becomes the Firebase user id and the OneSignal external id, and
 * updateUserIdentity moves all of them to the signed-in user's id.
 */
package analytics;

import com.mixpanel.android.mpmetrics.MPConfig;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.onesignal.OneSignal;
import com.dralerex.truckloads.R;
import com.dralerex.truckloads.analytics.MixPanelProperties;
import com.dralerex.truckloads.analytics.ScreenSource;
import com.dralerex.truckloads.model.filter.Filter;
import com.dralerex.truckloads.model.geo.LocationAddress;
import com.dralerex.truckloads.model.shipment.Shipment;
import com.dralerex.truckloads.model.user.User;
import com.dralerex.truckloads.utils.AnalyticsParams;

import events.AnalyticsEvent;

import app.core.AppContextHolder;
import app.format.LocationUtils;
import app.prefs.AppPrefs;
import app.session.AdvertisingIdProvider;
import app.session.AppKeys;
import app.session.InstallationManager;
import app.session.LocationProvider;
import app.session.SessionTimer;
import app.session.UserSession;
import app.shipments.SortOption;
import app.drawer.TabType;
import app.ui.tabs.OnTabSelectedListener;
import app.util.AppUtils;
import app.util.AppLogger;
import app.util.DeviceInfo2;
import app.util.PrefUtils;
import app.util.TimeFormatter;
import app.util.DraleRexNavigator;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsTracker2 implements OnTabSelectedListener {

    private static final List<String> REQUIRED_STEPS = Arrays.asList(
            "1 equipment",
            "2 pickup date",
            "3 pickup location",
            "4 drop off location");

    /**
     * The single shared tracker, set by whichever of getInstance or initialize runs first and
     * never cleared afterwards.
     */
    private static AnalyticsTracker2 instance;
    /**
     * Markers that let one event change how a later one is handled; trackForceUpdateResult adds
     * its event name here after a store redirect and removes it when it swallows the close that
     * follows.
     */
    Set<String> sentOnceEvents = new HashSet<>();
    private MixpanelAPI mixpanelApi;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * True between a FreshStart and the first Resume after it, so onAppStateChanged can skip
     * exactly that one Resume.
     */
    private boolean freshStartPending = false;
    /**
     * Set by trackAppStartPopup and cleared on each FreshStart; while set, every tracked app start
     * also re-sends the popup event.
     */
    private boolean appStartPopupPending = false;
    /**
     * Mutable context read whenever events are built; setProperties can replace the whole object,
     * and all later reads then go to the new one.
     */
    private MixPanelProperties properties = new MixPanelProperties();
    private boolean secondaryFlag = false;
    private boolean alternateFlag = false;

    /**
     * Runs once per process. Order matters: Mixpanel is created first because its distinct id
     * feeds the people profile, the Firebase user id and the OneSignal identity set at the end.
     */
    private AnalyticsTracker2(Context context) {
        // Library debug logging follows the app's dev mode flag.
        MPConfig.DEBUG = AppUtils.INSTANCE.isDevMode();
        mixpanelApi = MixpanelAPI.getInstance(context, AppKeys.INSTANCE.getMixpanelToken());

        // The same id from mixpanelApi.getDistinctId() is used for the Firebase user id below, for the
        // OneSignal ping property, and in setUserIdentity. These places must stay in step.
        mixpanelApi.getPeople().identify(mixpanelApi.getDistinctId());
        // Cached here for the common properties; onAppStateChanged refreshes it on each tracked
        // state change.
        properties.hasDraleRex = DraleRexNavigator.isDraleRexInstalled();

        // Each of these adds zero to a people counter, so existing totals keep their values; real
        // counts arrive later through the same setters with non-zero arguments.
        setTotalLogins(0);
        setTotalSessions(0);
        setTotalCallsMade(0);
        setTotalShipmentsViewed(0);
        setLifetimeRevealBrokerInfo(0);
        setLifetimeCta(0);

        FirebaseApp.initializeApp(context);
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        // Reset analytics data once
        if (PrefUtils.getBoolean2("reset_firebase_analytics", true)) {
            // The pref defaults to true, so the first run resets Firebase's stored analytics data
            // and then writes false; every later run skips the reset.
            firebaseAnalytics.resetAnalyticsData();
            PrefUtils.putBoolean2("reset_firebase_analytics", false);
        }
        // Collection is switched off in dev mode, so dev builds send nothing to Firebase.
        firebaseAnalytics.setAnalyticsCollectionEnabled(!AppUtils.INSTANCE.isDevMode());
        // The Firebase user id starts as the Mixpanel distinct id; updateUserIdentity later sets
        // both to the signed-in user's id.
        firebaseAnalytics.setUserId(mixpanelApi.getDistinctId());

        // Verbose log output only in dev mode; the visual log level is NONE in both branches.
        if (AppUtils.INSTANCE.isDevMode()) {
            OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        } else {
            OneSignal.setLogLevel(OneSignal.LOG_LEVEL.NONE, OneSignal.LOG_LEVEL.NONE);
        }
        OneSignal.initWithContext(context);
        OneSignal.setAppId(AppKeys.INSTANCE.getOneSignalAppId());
        OneSignal.setLocationShared(false);

        // The current user may be null here, in which case only the external id is registered.
        setUserIdentity(UserSession.INSTANCE.getCurrentUser());
    }

    /**
     * Forces Mixpanel to send its queue, but only in dev mode; in other builds the call does
     * nothing and events wait for the library's own batching. sendToOneSignal, updateUserIdentity,
     * onUserSignedUp and onUserDataSynced all go through here.
     */
    public void flush() {
        if (AppUtils.INSTANCE.isDevMode()) {
            mixpanelApi.flush();
        }
    }

    /**
     * Three outcomes: allowed when LocationUtils reports location enabled; otherwise denied when
     * coarse permission is held; otherwise never. For example, services off with permission
     * granted yields denied.
     */
    private String locationPermissionStatus() {
        return LocationUtils.INSTANCE.isLocationEnabled(AppContextHolder.getContext()) ? "allowed" :
                LocationUtils.INSTANCE.hasCoarsePermission() ? "denied" : "never";
    }

    /*
    * Used for people properties and event properties.
    */
    private JSONObject buildCommonProperties() {
        // A new object on each call, so sendEvent can add event-only keys to it without affecting
        // later events.
        final JSONObject props = new JSONObject();
        putSafely(props, "Application Name", "Truckloads");
        // Last launch time from prefs, formatted as a slash date-time in UTC.
        putSafely(props, "Last Open Date", TimeFormatter.INSTANCE.formatSlashDateTimeUtc(AppPrefs.getAppLastLaunched()));
        // One clock read feeds both client timestamps, so they describe the same instant.
        long currentTimeMillis = System.currentTimeMillis();
        putSafely(props, "Global Client Timestamp", TimeFormatter.INSTANCE.formatMonthDayTimeUtc(currentTimeMillis));
        putSafely(props, "Local Client Timestamp", TimeFormatter.INSTANCE.formatSlashDateTimeUtc(currentTimeMillis));
        putSafely(props, "Local Client Time Zone", TimeFormatter.INSTANCE.currentZoneOffset());
        putSafely(props, "Device ID", DeviceInfo2.INSTANCE.getGuid());
        putSafely(props, "Device OS", DeviceInfo2.INSTANCE.getOsVersion());
        putSafely(props, "Device Model", DeviceInfo2.INSTANCE.getDeviceModel());
        // Only coarse permission is checked here; the three-way status goes into the event
        // properties as device location permissions.
        String oldLocationAccess = LocationUtils.INSTANCE.hasCoarsePermission() ? "allowed_android" : "never";
        putSafely(props, "location_access", oldLocationAccess);
        putSafely(props, "authority_provided", AppUtils.INSTANCE.getProviderValue());

        // Left out while no event has been sent in this process; sendEvent records the name after
        // each send.
        if (!TextUtils.isEmpty(properties.previousEvent)) {
            putSafely(props, "Previous Event", properties.previousEvent);
        }
        putSafely(props, "installation id", InstallationManager.INSTANCE.getInstallationId());
        // Key added only once an advertising id is known.
        if (AdvertisingIdProvider.INSTANCE.getAdvertisingId() != null) {
            putSafely(props, "hardware device id", AdvertisingIdProvider.INSTANCE.getAdvertisingId());
        }
        // Internal User ID
        putSafely(props, "Internal User ID", UserSession.INSTANCE.isLoggedIn()
                ? UserSession.INSTANCE.getUserId()
                : InstallationManager.INSTANCE.getInstallationId());
        // With a current user, membership is the stored level name (default Free) with a Trial_
        // prefix during a trial, for example Trial_Free; with no user it is Public.
        final User currentUser = UserSession.INSTANCE.getCurrentUser();
        if (currentUser != null) {
            putSafely(props, "expected rpm", currentUser.getRpm());
            putSafely(props, "email verified", currentUser.getEmailVerified());
            String memberLevel = PrefUtils.getString3("memberLevelName", "Free");
            putSafely(props, "membership", (UserSession.INSTANCE.isOnTrial() ? "Trial_" : "") + memberLevel);
        } else {
            putSafely(props, "membership", "Public");
        }
        putSafely(props, "Has Trucker Path", properties.hasDraleRex);
        putSafely(props, "Operating System", "Android");
        putSafely(props, "App Version", AppUtils.INSTANCE.getCurrentVersion().toString());
        // If the pref lookup returns null the key is dropped, because putting null into a
        // JSONObject removes the mapping.
        putSafely(props, "last_reveal_broker_info", PrefUtils.getString4("lastRevealBrokerInfo"));
        putSafely(props, "last_cta", PrefUtils.getString4("first_cta"));
        // Home fields are sent only once a home location has been saved.
        LocationAddress homeLocation = AppPrefs.getHomeLocation();
        if (homeLocation != null) {
            putSafely(props, "Home State", homeLocation.getState());
            putSafely(props, "Home City", homeLocation.getCity());
            putSafely(props, "Home Zip Code", homeLocation.getZipCode());
            putSafely(props, "home country", homeLocation.getCountry());
        }
        return props;
    }

    /*
    * Event properties only
    */
    private JSONObject buildEventProperties() {
        // Event-only context; sendEvent merges it over the common properties, so a key here
        // replaces a common key of the same name.
        JSONObject props = new JSONObject();
        // Without a last known location no coordinates or speed are sent; speed also needs the fix
        // to carry a speed value and is converted to mph.
        final Location location = LocationProvider.getInstance().getLastKnownLocation();
        if (location != null) {
            putSafely(props, "User Latitude", location.getLatitude());
            putSafely(props, "User Longitude", location.getLongitude());
            if (location.hasSpeed()) {
                putSafely(props, "speed", (LocationUtils.INSTANCE.speedToMph(location.getSpeed())));
            }
        }

        // Screen labels come from setCurrentScreen; a null screen leaves the key out.
        if (properties.currentPage != null) {
            putSafely(props, "Page-Screen Name", properties.currentPage.getLabel());
        }

        if (properties.previousPage != null) {
            putSafely(props, "Previous Page-Screen Name", properties.previousPage.getLabel());
        }
        // SessionTimer's session count serves as the session id.
        putSafely(props, "Session ID", SessionTimer.INSTANCE.getSessionCount());

        // True when a current user object exists; trackEmailCheck and trackPhoneCheck overwrite
        // this key with UserSession.isLoggedIn, because caller values are merged last.
        putSafely(props, "logged in", UserSession.INSTANCE.getCurrentUser() != null);

        // cohort and userAge hold whatever updateCohortAndAge last computed, which
        // onAppStateChanged triggers on each fresh start.
        putSafely(props, "cohort", properties.cohort);
        putSafely(props, "user age", properties.userAge);

        Configuration config = AppContextHolder.getResources().getConfiguration();
        // Font scale as a percentage, so a scale of 1.15 is sent as 115.0.
        float fontSize = config.fontScale * 100;
        putSafely(props, "font scale", fontSize);
        putSafely(props, "device location permissions", locationPermissionStatus());
        // Unlike the device status above, this checks coarse permission alone and gives always or
        // never.
        putSafely(props, "app location permissions", locationAccessStatus());
        putSafely(props, "email_status", UserSession.INSTANCE.getEmailStatus());
        putSafely(props, "phone_status", UserSession.INSTANCE.getPhoneStatus());
        putSafely(props, "authority", UserSession.INSTANCE.getVerificationStatusLabel());
        putSafely(props, "create_account_method", UserSession.INSTANCE.getSignInSource());

        putSafely(props, "price increase ab test", AppUtils.INSTANCE.getInAppAbTest());
        // The UI style is lowercased, so getInAppUiStyle must not return null.
        putSafely(props, "page ab test", AppUtils.INSTANCE.getInAppUiStyle().toLowerCase());

        UserSession.INSTANCE.getCurrentUser();
        // The three campaign values travel together: if any one is non-empty, all three are sent,
        // empty ones included. sendEvent unsets these same keys from the people profile on every
        // send, so they live only on events.
        if (!AppUtils.INSTANCE.getSourceOriginatedFrom().isEmpty()
                || !AppUtils.INSTANCE.getUniqueMessageId().isEmpty()
                || !AppUtils.INSTANCE.getUniqueCampaignContent().isEmpty()) {
            putSafely(props, "Source Originated From", AppUtils.INSTANCE.getSourceOriginatedFrom());
            putSafely(props, "Unique Message ID", AppUtils.INSTANCE.getUniqueMessageId());
            putSafely(props, "Unique Campaign Content", AppUtils.INSTANCE.getUniqueCampaignContent());
        }
        return props;

    }

    /**
     * Lazy creation with AppContextHolder's context; calling initialize first supplies an
     * application context instead.
     */
    public static AnalyticsTracker2 getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker2(AppContextHolder.getContext());
        }
        return instance;
    }

    /**
     * These key events are also logged to AppsFlyer as in-app events, under the same names.
     */
    public static void logShipmentFilter(Map<String, Object> props) {
        // These static helpers go straight to AppsFlyer and bypass sendEvent, so nothing here
        // reaches Mixpanel or Firebase; trackShipmentFilter and trackCallShipper cover those for
        // the same events.
        AppsFlyerLib.getInstance().logEvent(AppContextHolder.getContext(), "Shipment Filter", props);
    }

    public static void logCallShipper(Map<String, Object> props) {
        AppsFlyerLib.getInstance().logEvent(AppContextHolder.getContext(), "Call Shipper", props);
    }

    public static void logInstapayReady() {
        // A null value map sends the event name alone.
        AppsFlyerLib.getInstance().logEvent(AppContextHolder.getContext(), "instapay ready", null);
    }

    /**
     * Creates the tracker with the given application context at start-up, so getInstance does
     * not have to fall back to AppContextHolder.
     */
    public static void initialize(Context context) {
        // Has no effect once an instance exists, including one that getInstance already created.
        if (instance == null) {
            instance = new AnalyticsTracker2(context.getApplicationContext());
        }
    }

    /**
     * A deep link that carries a search id: the link and its search id are sent.
     */
    public static void trackDeepLink(android.net.Uri uri) {
        // A link without a search_id parameter yields null, and putting null removes the key, so
        // only the url is sent.
        JSONObject props = new JSONObject();
        getInstance().putSafely(props, "url", uri.toString());
        getInstance().putSafely(props, "search id", uri.getQueryParameter("search_id"));
        getInstance().sendEvent("deep link", props);
    }

    /**
     * Holds only the Mixpanel distinct id under the OneSignal user id key; sendEvent sets it on
     * the people profile before each event.
     */
    private JSONObject buildOneSignalProperties() {
        JSONObject oneSignalProperties = new JSONObject();
        putSafely(oneSignalProperties, "$onesignal_user_id", mixpanelApi.getDistinctId());
        return oneSignalProperties;
    }

    /*
  * People properties that only need to be set once.
  */
    private JSONObject buildSignUpProperties() {
        // sendEvent passes this object to setOnce, so values already on the profile are kept and
        // only missing ones are filled.
        final JSONObject props = new JSONObject();
        putSafely(props, "First Open Date", TimeFormatter.INSTANCE.formatSlashDateTimeUtc(AppPrefs.getAppFirstLaunched()));
        putSafely(props, "jobname", PrefUtils.getString4("user_title"));

        String firstRevealBrokerInfo = PrefUtils.getString4("firstRevealBrokerInfo");
        // Null prefs leave their keys out, so set-once never records a missing first value.
        if (firstRevealBrokerInfo != null) {
            putSafely(props, "first_reveal_broker_info", firstRevealBrokerInfo);
        }
        String firstCta = PrefUtils.getString4("first_cta");
        if (firstCta != null) {
            putSafely(props, "first_cta", firstCta);
        }
        User user = UserSession.INSTANCE.getCurrentUser();
        // Sign Up Date needs a user with a creation date; the value written is getCreateTime
        // formatted as a slash date-time in UTC.
        if (user != null && user.getCreatedAt() != null) {
            putSafely(props, "Sign Up Date", TimeFormatter.INSTANCE.formatSlashDateTimeUtc(user.getCreateTime()));
        }
        return props;
    }

    /**
     * Tracks the merged event on Mixpanel and then calls flush, which sends immediately only in
     * dev mode.
     */
    private void sendToOneSignal(String name, JSONObject props) {
        // Throws in the unit-test environment, so any test path that reaches a real send fails
        // loudly.
        if (AppUtils.INSTANCE.isTestEnvironment()) {
            throw new RuntimeException("Shouldn't send events in unit tests");
        }
        mixpanelApi.track(name, props);
        flush();
    }

    /**
     * Builds one Firebase bundle from two sources. From props (common plus event-level keys) only
     * keys on the common whitelist pass; spaces and hyphens become underscores, dollar signs are
     * dropped and the key is lowercased, so Page-Screen Name becomes page_screen_name. Every value
     * is sent as its string form through optString.
     */
    private void logFirebaseEvent(String name, JSONObject props, JSONObject extras) {
        Bundle eventBundle = new Bundle();
        Iterator<String> keysIterator = props.keys();
        while (keysIterator.hasNext()) {
            String key = keysIterator.next();
            if (AnalyticsHelper.INSTANCE.getCommonAnalyticsKeys().contains(key)) {
                eventBundle.putString(key.replace(' ', '_').replace("$", "").replace("-", "_").toLowerCase(), props.optString(key));
            }
        }
        // extras are the caller's own values and may be null. For Shipment Filter only whitelisted
        // shipment keys pass; for any other event every key passes. Extra keys only have spaces
        // replaced, so tri-haul load id becomes tri-haul_load_id.
        if (extras != null) {
            Iterator<String> extraKeys = extras.keys();
            if ("Shipment Filter".equals(name)) {
                while (extraKeys.hasNext()) {
                    String key = extraKeys.next();
                    if (AnalyticsHelper.INSTANCE.getShipmentPropertyKeys().contains(key)) {
                        eventBundle.putString(key.replace(' ', '_').toLowerCase(), extras.optString(key));
                    }
                }
            } else {
                while (extraKeys.hasNext()) {
                    String key = extraKeys.next();
                    eventBundle.putString(key.replace(' ', '_').toLowerCase(), extras.optString(key));
                }
            }
        }
        // The event name is normalized the same way, for example Shipment View is logged as
        // shipment_view.
        firebaseAnalytics.logEvent(name.replace(' ', '_').toLowerCase(), eventBundle);
    }

    /**
     * Copies only whitelisted keys into Firebase user properties, with spaces turned into
     * underscores, dollar signs removed and lowercasing; hyphens are kept here, unlike in event
     * parameters.
     */
    private void setFirebaseUserProperties(JSONObject props) {
        Iterator<String> keysIterator = props.keys();
        while (keysIterator.hasNext()) {
            String key = keysIterator.next();
            if (AnalyticsHelper.INSTANCE.getUserPropertyKeys().contains(key)) {
                firebaseAnalytics.setUserProperty(key.replace(' ', '_').replace("$", "").toLowerCase(), props.optString(key));
            }
        }
    }

    /**
     * Copies each key of added into current, replacing keys of the same name; a null added does
     * nothing. A JSONException ends the loop, leaving later keys uncopied.
     */
    private void putAll(JSONObject current, JSONObject added) {
        if (added == null) {
            return;
        }
        try {
            Iterator<String> keysIterator = added.keys();
            while (keysIterator.hasNext()) {
                String key = keysIterator.next();
                putSafely(current, key, added.get(key));
            }
        } catch (JSONException e) {
            AppLogger.INSTANCE.logThrowable(e);
        }
    }

    /**
     * Every property write goes through here. org.json's put removes the key when the value is
     * null and throws for a null key or a non-finite number; the exception is logged and the write
     * skipped, so the event still goes out without that key.
     */
    private void putSafely(JSONObject props, String key, Object value) {
        try {
            props.put(key, value);
        } catch (JSONException e) {
            AppLogger.INSTANCE.logThrowable(e);
        }
    }

    /**
     * strings must be non-null; each element goes into a new JSONArray stored under key.
     */
    private void putList(JSONObject props, String key, List<String> strings) {
        try {
            JSONArray array = new JSONArray();
            for (String str : strings) {
                array.put(str);
            }
            props.put(key, array);
        } catch (JSONException e) {
            AppLogger.INSTANCE.logThrowable(e);
        }
    }

    /**
     * Email is set only for a non-null user. The external id is the Mixpanel distinct id at call
     * time, so after an identity change this must run after identify, as updateUserIdentity does.
     */
    private void setUserIdentity(User user) {
        if (user != null) {
            OneSignal.setEmail(user.getEmail());
        }
        // Register the Mixpanel id with OneSignal as the external user id
        OneSignal.setExternalUserId(mixpanelApi.getDistinctId(), new OneSignal.OSExternalUserIdUpdateCompletionHandler() {
            @Override
            public void onSuccess(JSONObject results) {
                // Each channel's result is parsed in its own try, so a malformed push entry does
                // not stop the email or sms results from being logged.
                try {
                    if (results.has("push") && results.getJSONObject("push").has("success")) {
                        boolean isSuccess = results.getJSONObject("push").getBoolean("success");
                        OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "Set external user id for push status: " + isSuccess);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (results.has("email") && results.getJSONObject("email").has("success")) {
                        boolean isSuccess = results.getJSONObject("email").getBoolean("success");
                        OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "Set external user id for email status: " + isSuccess);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (results.has("sms") && results.getJSONObject("sms").has("success")) {
                        boolean isSuccess = results.getJSONObject("sms").getBoolean("success");
                        OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "Set external user id for sms status: " + isSuccess);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(OneSignal.ExternalIdError error) {
                // Failures are only logged; nothing retries the registration.
                OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "Set external user id done with error: " + error.toString());
            }
        });
    }

    /**
     * Returns a day count, not a week number: the first-launch time is moved to the Monday of its
     * calendar week, clearTime resets the time of day, and daysSince measures from there. On any
     * given day, every user first launched in the same week gets the same value.
     */
    private int getWeekOfYear() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(AppPrefs.getAppFirstLaunched());
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        TimeFormatter.INSTANCE.clearTime(calendar);
        return TimeFormatter.INSTANCE.daysSince(calendar.getTimeInMillis());
    }

    public void trackEstPricePopup(final String action) {
        JSONObject props = new JSONObject();
        putSafely(props, "action", action);
        sendEvent("est price popup", props);
    }

    /**
     * Sends the event with the given properties.
     */
    public void track(AnalyticsParams params, String name) {
        // Copies each entry of params into a fresh JSONObject; null values drop out, as with every
        // putSafely call.
        JSONObject props = new JSONObject();
        for (java.util.Map.Entry<String, Object> entry : params.getValues().entrySet()) {
            putSafely(props, entry.getKey(), entry.getValue());
        }
        sendEvent(name, props);
    }

    /**
     * Track when the page is viewed with no params
     */
    public void trackRoundtripPageview() {
        // An empty object and null behave alike in sendEvent: the event carries only the shared
        // context.
        sendEvent("roundtrip pageview", new JSONObject());
    }

    public void trackDockQuestionAsk(final String type) {
        JSONObject props = new JSONObject();
        putSafely(props, "type", type);
        sendEvent("dock question ask success", props);
    }

    /**
     * track changing sort criteria in shipment list
     */
    public void trackShipmentSort(final SortOption sort) {
        JSONObject props = new JSONObject();
        // The label is picked by the sort option's ordinal, so the string array must list labels
        // in enum order; an ordinal past the end of the array throws.
        String[] options = AppContextHolder.getResources().getStringArray(R.array.shipment_sort_options);
        putSafely(props, "filter chosen", options[sort.ordinal()]);
        sendEvent("shipment sort", props);
    }

    public void trackPhoneVerify(final String source) {
        JSONObject props = new JSONObject();
        putSafely(props, "source", source);
        sendEvent("phone verify", props);
    }

    /**
     * Track the result of DotMc Collection Popup.
     */
    public void trackDotMcCollectionResult(final String result, final String dot, final String mc) {
        JSONObject props = new JSONObject();
        putSafely(props, "result", result);
        putSafely(props, "dot", dot);
        putSafely(props, "mc", mc);

        sendEvent("dot mc collection popup result", props);
    }

    /**
     * Event log when a shipment is visible to user
     */
    public void trackShipmentView(final Shipment shipment, final String source, final String viewStatus,
                                  final int position, final String loadType, final String triHaulLoadId) {
        // Starts from the shared shipment property map, then adds or overwrites view-specific
        // keys; source comes from the shipment's own mapping of the passed source.
        JSONObject props = new JSONObject(AnalyticsHelper.INSTANCE.shipmentProperties(shipment));
        putSafely(props, "source", shipment.getEventSource(source));
        putSafely(props, "View Status", viewStatus);
        putSafely(props, "origin", shipment.getOrigin());
        putSafely(props, "search id", shipment.getSearchId());
        putSafely(props, "suggest id", shipment.getSuggestId());
        putSafely(props, "external_id", shipment.getExternalId());
        putSafely(props, "position", position);
        putSafely(props, "load type", loadType);
        putSafely(props, "tri-haul load id", triHaulLoadId);

        sendEvent("Shipment View", props);
    }

    /**
     * track the pay action when the user pays the bill successfully
     */
    public void trackPaySuccessful(final String source) {
        JSONObject props = new JSONObject();
        putSafely(props, "source", source);
        sendEvent("pay successful", props);
    }

    /**
     * Track the view of DotMc Collection Popup.
     */
    public void trackDotMcCollectionView() {
        sendEvent("dot mc collection popup view", new JSONObject());
    }


    public void trackForceUpdateResult(final AnalyticsEvent event) {
        // A store redirect is still sent, but it also leaves a marker; the next CloseApp is
        // swallowed once and clears the marker, so a redirect followed by a close is reported as
        // one result. A CloseApp with no marker is sent normally.
        if (event == AnalyticsEvent.RedirectedToStore) {
            sentOnceEvents.add("force update result");
        } else if (event == AnalyticsEvent.CloseApp && sentOnceEvents.contains("force update result")) {
            // Skip the CloseApp that follows a redirect to the store
            sentOnceEvents.remove("force update result");
            return;
        }
        JSONObject props = new JSONObject();
        // The result is the event's description in lower case.
        putSafely(props, "result", event.getDescription().toLowerCase());
        sendEvent("force update result", props);
    }

    /**
     * outcome and defaultPage are lowercased, so both must be non-null.
     */
    public void trackPurchasePageAction(final String outcome, final String defaultPage, final String versionTest, final String pageAbTest) {
        JSONObject props = new JSONObject();
        putSafely(props, "outcome", outcome.toLowerCase());
        putSafely(props, "default page", defaultPage.toLowerCase());
        putSafely(props, "version test", versionTest);
        putSafely(props, "page ab test", pageAbTest);
        sendEvent("purchase page action", props);
    }

    /**
     * Driver detail page view
     */
    public void trackDriverDetailView() {
        sendEvent("driver detail page view", new JSONObject());
    }

    public void trackSignupLoginScreen(final AnalyticsEvent event) {
        JSONObject props = new JSONObject();
        putSafely(props, "Signup Login Screen", event.getDescription());
        sendEvent("Signup Login Screen", props);
    }

    /**
     * Track the result of the purchase page.
     */
    public void trackPurchasePageResult(final String result, final String source, final String defaultPage, final long userDaysAge, final String versionTest, final String pageAbTest) {
        // result and defaultPage are lowercased and must be non-null; the version test key here is
        // spelled with a capital T.
        JSONObject props = new JSONObject();
        putSafely(props, "become vip member result", result.toLowerCase());
        putSafely(props, "source", source);
        putSafely(props, "default page", defaultPage.toLowerCase());
        putSafely(props, "user days age", userDaysAge);
        putSafely(props, "version Test", versionTest);
        putSafely(props, "page ab test", pageAbTest);
        sendEvent("purchase page result", props);
    }

    /**
     * logged in comes from UserSession.isLoggedIn; because caller values are merged last, it
     * replaces the user-object value from the event properties.
     */
    public void trackEmailCheck(final Shipment shipment, String triHaulLoadNumber, final String loadType, final String triHaulLoadId) {
        JSONObject props = new JSONObject();
        putSafely(props, "logged in", UserSession.INSTANCE.isLoggedIn());
        putSafely(props, "Shipment ID", shipment.getId());
        putSafely(props, "search id", shipment.getSearchId());
        putSafely(props, "suggest id", shipment.getSuggestId());
        putSafely(props, "external_id", shipment.getExternalId());
        putSafely(props, "load type", loadType);
        putSafely(props, "tri-haul load number", triHaulLoadNumber);
        putSafely(props, "tri-haul load id", triHaulLoadId);
        sendEvent("email check", props);
    }

    public void trackSignupPromotion() {
        JSONObject props = new JSONObject();
        // The source is the stored signup promotion source, or profile tab when none is stored.
        String source = getSourceTab();
        putSafely(props, "source", source);
        sendEvent("signup promotion", props);
    }

    public void trackPurchasePageView(final String source, final String defaultPage, final long userDaysAge, final String versionTest, final String pageAbTest) {
        JSONObject props = new JSONObject();
        putSafely(props, "source", source);
        // defaultPage must be non-null because it is lowercased.
        putSafely(props, "default page", defaultPage.toLowerCase());
        putSafely(props, "user days age", userDaysAge);
        putSafely(props, "version test", versionTest);
        putSafely(props, "page ab test", pageAbTest);
        sendEvent("purchase page view", props);
    }

    public void trackL2VerificationEntry(String source) {
        JSONObject props = new JSONObject();
        putSafely(props, "source", source);
        sendEvent("L2 verification entry", props);
    }

    /**
     * When signup/login dialog pops up, track it.
     */
    public void trackSignupPrompt(final AnalyticsEvent event) {
        JSONObject props = new JSONObject();
        putSafely(props, "Signup Prompt", event.getDescription());
        sendEvent("Signup Prompt", props);
    }

    public void trackPickupDateEnd(final String pickupDateEnd) {
        JSONObject props = new JSONObject();
        putSafely(props, "Pickup date end", pickupDateEnd);
        sendEvent("Pickup date end", props);
    }

    public void trackLevel2LoadLimitView(String action) {
        JSONObject props = new JSONObject();
        putSafely(props, "action", action);
        sendEvent("level 2 load limit popup view", props);
    }

    public void trackSignupCallPopup(String result) {
        JSONObject props = new JSONObject();
        // A fixed Button ID, sent in lower case as load card.
        putSafely(props, "Button ID", "Load Card".toLowerCase());
        putSafely(props, "signup result", result);
        sendEvent("signup call popup", props);
    }

    public void trackPickupDateStart(final String pickupDateStart) {
        JSONObject props = new JSONObject();
        putSafely(props, "Pickup date start", pickupDateStart);
        sendEvent("Pickup date start", props);
    }

    public void trackMePageAction(String outcome) {
        JSONObject props = new JSONObject();
        putSafely(props, "outcome", outcome);
        sendEvent("me page action", props);
    }

    public void trackSplashScreenResult(final long timeElapsed, final boolean noInternetConnectionError) {
        JSONObject props = new JSONObject();
        putSafely(props, "time elapsed", timeElapsed);
        putSafely(props, "no internet connection error", noInternetConnectionError);
        sendEvent("splash screen result", props);
    }

    public void trackPostTruck(final String outcome, final String source, final String profileVerified,
                               final String carrierVerification, final String frequency,
                               final String type, final String method) {
        JSONObject props = new JSONObject();
        putSafely(props, "outcome", outcome);
        putSafely(props, "source", source);
        putSafely(props, "profile verified", profileVerified);
        putSafely(props, "carrier verification", carrierVerification);
        putSafely(props, "frequency", frequency);
        putSafely(props, "type", type);
        // method is sent only when non-empty; the other arguments are always written, and a null
        // one just drops its key.
        if (!TextUtils.isEmpty(method)) {
            putSafely(props, "method", method);
        }
        sendEvent("post truck", props);
    }

    public void trackNewMePageAction(String outcome) {
        JSONObject props = new JSONObject();
        putSafely(props, "outcome", outcome);
        sendEvent("new me page action", props);
    }

    public void trackSubscribedToVip(final boolean subscribedToVip, final String subscriptionId, final String source, final String versionTest, final String pageAbTest) {
        JSONObject props = new JSONObject();
        putSafely(props, "subscribed to vip", subscribedToVip);
        putSafely(props, "subscription id", subscriptionId);
        putSafely(props, "source", source);
        putSafely(props, "version test", versionTest);
        putSafely(props, "page ab test", pageAbTest);
        sendEvent("subscribed to vip", props);
    }

    public void trackPromptBlankOpAuth(String result) {
        JSONObject props = new JSONObject();
        putSafely(props, "result_guest_popup", result);
        sendEvent("prompt_blank_op_auth", props);
    }

    public void trackNewProfilePageAction(String outcome) {
        JSONObject props = new JSONObject();
        putSafely(props, "outcome", outcome);
        sendEvent("new profile page action", props);
    }

    public void trackPromptGuestMode(String result) {
        JSONObject props = new JSONObject();
        putSafely(props, "result_guest_popup", result);
        sendEvent("prompt_guest_mode", props);
    }

    public void trackPhoneCheck(final Shipment shipment, final String triHaulLoadNumber,
                                final String loadType, final String triHaulLoadId) {
        JSONObject props = new JSONObject();
        // As in trackEmailCheck, this logged in value wins over the one from the event properties.
        putSafely(props, "logged in", UserSession.INSTANCE.isLoggedIn());
        putSafely(props, "Shipment ID", shipment.getId());
        putSafely(props, "search id", shipment.getSearchId());
        putSafely(props, "suggest id", shipment.getSuggestId());
        putSafely(props, "external_id", shipment.getExternalId());
        putSafely(props, "load type", loadType);
        putSafely(props, "tri-haul load number", triHaulLoadNumber);
        putSafely(props, "tri-haul load id", triHaulLoadId);
        sendEvent("phone check", props);
    }

    /**
     * log the event that ads failed to load.
     */
    public void trackAdsFailedToLoad(final String adType, final String errorCode) {
        JSONObject props = new JSONObject();
        putSafely(props, "ad type", adType);
        putSafely(props, "error code", errorCode);
        sendEvent("ads failed to load", props);
    }

    public void trackPushNotificationPermission(String source, boolean hasAuthorization) {
        JSONObject props = new JSONObject();
        putSafely(props, "Source", source);
        // The same Source is sent under one of two event names, chosen by whether authorization
        // was granted.
        if (hasAuthorization) {
            sendEvent("Push notification permission", props);

        } else {
            sendEvent("Push notification banned", props);
        }
    }

    public void trackPrivacyUpdatePopupAction(String actions) {
        JSONObject props = new JSONObject();
        putSafely(props, "actions", actions);
        sendEvent("Privacy Update Popup Action", props);
    }

    public void trackBackhaul(int backhaulTab,
                              int anywhere, int destinationState, int origin,
                              int anywhere1, int destinationState1, int origin1) {
        JSONObject props = new JSONObject();
        putSafely(props, "backhaul tab", backhaulTab);
        putSafely(props, "anywhere", anywhere);
        putSafely(props, "destination state", destinationState);
        putSafely(props, "origin", origin);
        putSafely(props, "anywhere1", anywhere1);
        putSafely(props, "destination state1", destinationState1);
        putSafely(props, "origin1", origin1);
        sendEvent("backhaul", props);
    }

    public void trackRateCheckPageview(final String action, final String source, final String value) {
        JSONObject props = new JSONObject();
        putSafely(props, "action", action);
        putSafely(props, "source", source);
        putSafely(props, "value", value);
        sendEvent("rate check pageview", props);
    }

    public void trackPrivacyUpdatePopupView() {
        sendEvent("Privacy Update Popup Pageview", new JSONObject());
    }

    /**
     * Central send path for nearly every event; props may be null or empty. It refreshes the
     * people profile, mirrors it to Firebase user properties, then builds the event from the
     * common properties, overlaid by event-only properties, a random event id and finally the
     * caller's props, so caller keys win any clash. Order matters: the common properties include
     * Previous Event, which is only updated at the very end.
     */
    @VisibleForTesting
    public void sendEvent(final String name, JSONObject props) {
        MixpanelAPI.People people = mixpanelApi.getPeople();
        final JSONObject pingProps = buildOneSignalProperties();

        // common properties
        final JSONObject commonPeopleProps = buildCommonProperties();
        // set overwrites profile values on every event, so these always reflect the latest state.
        people.set(pingProps);
        people.set(commonPeopleProps);
        // sign up properties
        final JSONObject peopleProps = buildSignUpProperties();
        // setOnce keeps values already on the profile, so the first CTA or first reveal recorded
        // stays even if the pref changes later.
        people.setOnce(peopleProps);
        // These profile properties are removed on every send. The three campaign keys still travel
        // as event properties through buildEventProperties.
        people.unset("$email");
        people.unset("user phone");
        people.unset("phone grabbed");
        people.unset("DOT");
        people.unset("MC");
        people.unset("IP Address");
        people.unset("$first_name");
        people.unset("$last_name");
        people.unset("$phone");
        people.unset("Source Originated From");
        people.unset("Unique Message ID");
        people.unset("Unique Campaign Content");
        // Firebase user properties receive the same three groups, each filtered to the
        // user-property whitelist.
        setFirebaseUserProperties(pingProps);
        setFirebaseUserProperties(commonPeopleProps);
        setFirebaseUserProperties(peopleProps);

        if (AppUtils.INSTANCE.isDevMode()) {
            AppLogger.INSTANCE.debug("Truckloads Mixpanel",
                    "event: " + name + " peopleProps " + pingProps);
        }
        // From here commonPeopleProps becomes the event payload, gaining the event-only
        // properties.
        putAll(commonPeopleProps, buildEventProperties());
        // A new random UUID on each call lets two otherwise identical events be told apart.
        putSafely(commonPeopleProps, "event id", UUID.randomUUID().toString());
        // Firebase gets the caller's props separately as extras, before they are merged, so the
        // common whitelist applies only to shared keys.
        logFirebaseEvent(name, commonPeopleProps, props);
        // Caller values merged last replace shared keys of the same name, for example logged in or
        // source.
        putAll(commonPeopleProps, props);
        sendToOneSignal(name, commonPeopleProps);
        // Dev logging builds the event properties a second time, so the logged values are a new
        // reading and can differ, for example in location.
        if (AppUtils.INSTANCE.isDevMode()) {
            AppLogger.INSTANCE.debug("Truckloads Mixpanel",
                    "event: " + name + " " + props);
            AppLogger.INSTANCE.debug("Truckloads Mixpanel",
                    "common event: " + buildEventProperties());
        }
        // Recorded only after the send, so the next event's Previous Event names this one.
        properties.previousEvent = name;
    }

    public void trackRateCheckSearch(final String action, final String source, final String value) {
        JSONObject props = new JSONObject();
        putSafely(props, "action", action);
        putSafely(props, "source", source);
        putSafely(props, "value", value);
        sendEvent("rate check search", props);
    }

    public void trackProfilePageView() {
        sendEvent("profile page view", new JSONObject());
    }

    public void trackRateUsBarView(int rateUsBar) {
        JSONObject props = new JSONObject();
        putSafely(props, "Rate us bar view", rateUsBar);
        sendEvent("Rate us bar view", props);
    }

    public void trackRateCheckAction(final String action) {
        JSONObject props = new JSONObject();
        putSafely(props, "action", action);
        sendEvent("rate check action", props);
    }

    public void trackGuidingLogInPopup(final String result, final String source) {
        JSONObject props = new JSONObject();
        putSafely(props, "result", result);
        putSafely(props, "source", source);
        sendEvent("guiding log in popup", props);
    }

    public void trackRateUsFeedback(String rateUsFeedback) {
        JSONObject props = new JSONObject();
        putSafely(props, "Rate us feedback", rateUsFeedback);
        sendEvent("Rate us feedback", props);
    }

    public void trackReactivateAccountAction(final String action) {
        JSONObject props = new JSONObject();
        putSafely(props, "action", action);
        sendEvent("reactivate account dialog action", props);
    }

    /**
     * Both counts are sent as plain integers alongside the strategy label.
     */
    public void trackLoadListResult(int displayed, int nativeAds, final String strategy) {
        JSONObject props = new JSONObject();
        putSafely(props, "loads displayed", displayed);
        putSafely(props, "ads displayed", nativeAds);
        putSafely(props, "strategy", strategy);
        sendEvent("load list result", props);
    }

    public void trackH5Payment(String source) {
        JSONObject props = new JSONObject();
        putSafely(props, "source", source);
        sendEvent("h5 payment", props);
    }

    public void trackRateUsResult(String rateUsResult) {
        JSONObject props = new JSONObject();
        putSafely(props, "Rate us result", rateUsResult);
        sendEvent("Rate us result", props);
    }

    public void trackReactivateAccountView() {
        sendEvent("reactivate account dialog view", new JSONObject());
    }

    public void trackBrokerInSettings(final String brokerName) {
        JSONObject props = new JSONObject();
        // The broker name itself is the key with a fixed value of 1; a null name makes put throw,
        // which is logged, and the event goes out without it.
        putSafely(props, brokerName, 1);
        sendEvent("my brokers/shippers in settings page", props);
    }

    /**
     * Outcome and Source are always sent; the address fields come from the saved home location at
     * call time and are skipped when none is saved.
     */
    public void trackHomeAddressEdit(final String source, final String outcome) {
        JSONObject props = new JSONObject();
        putSafely(props, "Outcome", outcome);
        putSafely(props, "Source", source);
        LocationAddress location = AppPrefs.getHomeLocation();
        if (location != null) {
            putSafely(props, "State", location.getState());
            putSafely(props, "City", location.getCity());
            putSafely(props, "Address", location.getAddress());
            putSafely(props, "Zip", location.getZipCode());
        }
        sendEvent("Home Address Edit", props);
    }

    public void trackRateUsReview(String rateUsReview) {
        JSONObject props = new JSONObject();
        putSafely(props, "Rate us review", rateUsReview);
        sendEvent("Rate us review", props);
    }

    public void trackSearchPostTruckAction(final String action) {
        JSONObject props = new JSONObject();
        putSafely(props, "action", action);
        sendEvent("search post truck dialog action", props);
    }

    public void trackNativeAdsFailed(String errorCode) {
        JSONObject props = new JSONObject();
        // Shares the event name load list result with trackLoadListResult but carries only the
        // error code.
        putSafely(props, "native ads failed to load", errorCode);
        sendEvent("load list result", props);
    }

    /**
     * Recalculate the user cohort and user age.
     */
    public void updateCohortAndAge() {
        // The cohort is always recomputed; age only when a first-launch time above zero is stored,
        // otherwise the previous age stays.
        properties.cohort = getWeekOfYear();
        if (AppPrefs.getAppFirstLaunched() > 0L) {
            properties.userAge = TimeFormatter.INSTANCE.daysSince(AppPrefs.getAppFirstLaunched());
        }
    }

    public void trackSearchPostTruckView() {
        sendEvent("search post truck dialog view", new JSONObject());
    }

    public void resetSessionFlags() {
        // Clears both recent-location flags in the shared properties for a new session.
        setRecentPickupUsed(false);
        setRecentDropoffUsed(false);
    }

    public void trackShareContactInfoAction(final String actions) {
        JSONObject props = new JSONObject();
        putSafely(props, "actions", actions);
        sendEvent("Share Contact Info Popup Action", props);
    }

    public void trackRewardAds(int lockIconClick, int rewardAdsPopup,
                               int rewardAdsAllowed, int rewardAdsNotAllowed, int rewards) {
        JSONObject props = new JSONObject();
        putSafely(props, "lock icon click", lockIconClick);
        putSafely(props, "reward ads popup", rewardAdsPopup);
        putSafely(props, "reward ads allowed", rewardAdsAllowed);
        putSafely(props, "reward ads not allowed", rewardAdsNotAllowed);
        putSafely(props, "rewards", rewards);
        sendEvent("reward ads", props);
    }

    public void trackAppStartPopup() {
        // Arms the flag so later tracked app starts re-send the popup event, then sends it now
        // with no caller values.
        appStartPopupPending = true;
        sendEvent("Application Start Popup", null);
    }

    /**
     * @param trailerChosen the chosen trailer value
     */
    public void trackResultChooseTrailer(String trailerChosen) {
        JSONObject props = new JSONObject();
        putSafely(props, "trailer_chosen", trailerChosen);
        sendEvent("result_choose_trailer", props);
    }

    public void trackShareContactInfoView() {
        sendEvent("Share Contact Info Popup Pageview", new JSONObject());
    }

    public void trackSaveAndHideBroker(final String brokerName) {
        JSONObject props = new JSONObject();
        // Same event name as trackSaveAndHideBrokerById, but here the broker name is the key with
        // a value of 1.
        putSafely(props, brokerName, 1);
        sendEvent("save and hide broker", props);
    }

    public void trackConfirmBusinessProfileResult(final String result) {
        JSONObject props = new JSONObject();
        putSafely(props, "result_confirm_business_profile", result);
        sendEvent("result_confirm_business_profile", props);
    }

    public void trackTmsDocumentPageAction(final String action) {
        JSONObject props = new JSONObject();
        putSafely(props, "action", action);
        sendEvent("tms document page action", props);
    }

    /**
     * Track the number of saved loads.
     */
    public void trackSaveLoads(final int numSaved) {
        JSONObject props = new JSONObject();
        putSafely(props, "save loads", numSaved);
        sendEvent("Save Loads", props);
    }

    public void trackCreateAccountResult(final String source, final String createAccountResult) {
        JSONObject props = new JSONObject();
        // The source argument is sent under the method key.
        putSafely(props, "method", source);
        putSafely(props, "create_account_result", createAccountResult);
        sendEvent("result_create_account", props);
    }

    public void trackTmsDocumentPageView() {
        sendEvent("tms document page view", new JSONObject());
    }

    public void trackExperimentJoined(String experimentId) {
        JSONObject props = new JSONObject();
        putSafely(props, "experiment id", experimentId);
        sendEvent("Joined experiment", props);
    }

    /**
     * Moves Mixpanel, its people profile, Firebase and OneSignal onto the user's id as a string;
     * user must be non-null. Returns early when that id is already the distinct id, so repeat
     * calls for the same user do nothing, conversion data included. Stored conversion data becomes
     * Mixpanel super properties, which are attached to every later event, and is set once on the
     * profile.
     */
    public void updateUserIdentity(User user) {
        final String userId = String.valueOf(user.getId());
        if (userId.equals(mixpanelApi.getDistinctId())) {
            return; // already identified
        }
        mixpanelApi.identify(userId);
        mixpanelApi.getPeople().identify(userId);
        firebaseAnalytics.setUserId(userId);
        setUserIdentity(user);
        JSONObject conversionData = AppPrefs.getConversionData();
        if (conversionData != null) {
            mixpanelApi.registerSuperProperties(conversionData);
            mixpanelApi.getPeople().setOnce(conversionData);
            setFirebaseUserProperties(conversionData);
        }
        flush();
    }

    /**
     * Track the result of the email verification.
     */
    public void trackEmailVerificationResult(final String result) {
        JSONObject props = new JSONObject();
        putSafely(props, "result_email_verification", result);
        sendEvent("result_email_verification", props);
    }

    public void trackDraleRexNetworkAction(final String autoAccept, final String notAutoAccept) {
        JSONObject props = new JSONObject();
        putSafely(props, "no authorization", autoAccept);
        putSafely(props, "authorizations granted", notAutoAccept);
        sendEvent("Trucker Path Network H5 Page Action", props);
    }

    public void trackVerifyAndFillOutResult(final String result) {
        JSONObject props = new JSONObject();
        putSafely(props, "result", result);
        sendEvent("verify and fill out popup", props);
    }

    /**
     * Like the other total and lifetime setters, this adds the count to the profile counter rather
     * than replacing it; the constructor passes zero.
     */
    public void setLifetimeCta(int lifetimeCta) {
        mixpanelApi.getPeople().increment("lifetime_cta", lifetimeCta);
    }

    public void trackFinishAdditionalCreationResult(final String result) {
        JSONObject props = new JSONObject();
        putSafely(props, "result_create_account", result);
        sendEvent("result_finish_additional_creation", props);
    }

    public void trackDraleRexNetworkViews(final String source) {
        JSONObject props = new JSONObject();
        putSafely(props, "source", source);
        sendEvent("Trucker Path Network H5 Page Views", props);
    }

    public void trackBrokerConnectionPrompt(String result, final String brokerName) {
        JSONObject props = new JSONObject();
        putSafely(props, "result", result);
        putSafely(props, "broker_name", brokerName);
        sendEvent("view_broker_connection_prompt", props);
    }

    public void setTotalCallsMade(final int callsMade) {
        // Adds to the call counter; trackCallShipper passes 1 on each call.
        mixpanelApi.getPeople().increment("Total Calls Made", callsMade);
    }

    public void trackInputBusinessProfileResult(final String yourBusiness, final String inputAuth) {
        JSONObject props = new JSONObject();
        putSafely(props, "result_your_business", yourBusiness);
        putSafely(props, "input_auth", inputAuth);
        sendEvent("result_input_business_profile", props);
    }

    public void trackUploadPageView() {
        sendEvent("upload page view", new JSONObject());
    }

    public void trackChooseTrailerView() {
        sendEvent("view_choose_trailer", new JSONObject());
    }

    public void trackFirstLaunch(final String signupSource,
                                 final List<String> screensViewed,final boolean guestMode,
                                 final String createAccountMethod,final List<String> completedFields,
                                 final String trailerType) {
        JSONObject props = new JSONObject();
        putSafely(props, "signup_source", signupSource);
        // Both lists are stored as values under their keys.
        putSafely(props, "screens_viewed", screensViewed);
        putSafely(props, "guest_mode", guestMode);
        putSafely(props, "create_account_method", createAccountMethod);
        putSafely(props, "completed_fields", completedFields);
        putSafely(props, "trailer_type", trailerType);
        sendEvent("first_launch", props);
    }

    public void setTotalLogins(final int totalLogins) {
        // Adds to the login total; the constructor passes zero.
        mixpanelApi.getPeople().increment("TL Total Logins", totalLogins);
    }

    public void trackShareLocationResult(final String result){
        JSONObject props = new JSONObject();
        putSafely(props, "location_access", result);
        sendEvent("result_share_location", props);
    }

    public void trackUploadResult(final boolean success){
        JSONObject props = new JSONObject();
        putSafely(props, "result", success);
        sendEvent("upload result", props);
    }

    public void trackConfirmBusinessProfileView() {
        sendEvent("view_confirm_business_profile", new JSONObject());
    }

    /**
     * The source argument is sent as login_method.
     */
    public void trackLoginAction(final String action, final String source, final boolean success) {
        JSONObject props = new JSONObject();
        putSafely(props, "login_action", action);
        putSafely(props, "login_success", success);
        putSafely(props, "login_method", source);
        sendEvent("action_login", props);
    }

    public void setLifetimeRevealBrokerInfo(final int reveals) {
        // Adds to the reveal counter rather than setting it.
        mixpanelApi.getPeople().increment("lifetime_reveal_broker_info", reveals);
    }

    /**
     * shipment must have non-null pickup and dropoff with addresses, since those are read
     * directly. The broker company is sent only when a broker exists.
     */
    public void trackRevealBrokerInfo(final String result, final Shipment shipment, final List<String> equipmentNames) {
        JSONObject props = new JSONObject();
        putSafely(props, "broker_info_revealed", result);

        if (shipment.getBroker() != null) {
            putSafely(props, "company_name", shipment.getBroker().getCompany());
        }

        // isSaveBroker is an Integer: 1 sends true, any other value false, and null leaves
        // broker_saved out.
        if (shipment.isSaveBroker() != null) {
            if (shipment.isSaveBroker() == 1) {
                putSafely(props, "broker_saved", true);
            } else {
                putSafely(props, "broker_saved", false);
            }
        }

        putSafely(props, "shipment_id", shipment.getId());
        putSafely(props, "shipment_pickup_deadhead", shipment.getPickup().getDeadhead());
        putSafely(props, "shipment_origin", shipment.getOrigin());
        putSafely(props, "shipment_pickup_location",
                shipment.getPickup().getAddress().formattedAddress());
        putSafely(props, "shipment_dropoff_location",
                shipment.getDropOff().getAddress().formattedAddress());
        putSafely(props, "shipment_pickup_date",
                TimeFormatter.INSTANCE.formatIsoWithOffset(shipment.getPickup().getDateMillis()));
        // Without a local dropoff date the key is still sent as an empty string, while the pickup
        // date is always formatted.
        if (shipment.getDropOff().getDateLocal() != null) {
            putSafely(props, "shipment_dropoff_date",
                    TimeFormatter.INSTANCE.formatIsoWithOffset(shipment.getDropOff().getDateMillis()));
        } else {
            putSafely(props, "shipment_dropoff_date",
                    "");
        }
        putSafely(props, "shipment_distance",
                shipment.getDistance());
        putSafely(props, "shipment_price", shipment.getPrice());
        putSafely(props, "shipment_estprice", shipment.getEstPrice());
        putSafely(props, "shipment_equipment", equipmentNames);
        putSafely(props, "shipment_weight",
                shipment.getWeight());
        putSafely(props, "external_id",
                shipment.getExternalId());
        putSafely(props, "shipment_posted_ago",
                TimeFormatter.INSTANCE.formatDuration(shipment.getAge()));

        sendEvent("reveal_broker_info", props);
    }

    public void trackCreateAccountView(final String trigger) {
        JSONObject props = new JSONObject();
        putSafely(props, "trigger_create_account", trigger);
        sendEvent("view_create_account", props);
    }

    public void trackMostPopularAction(String action) {
        JSONObject props = new JSONObject();
        putSafely(props, "action_most_popular", action);
        sendEvent("action_most_popular", props);
    }

    public void setTotalSessions(final int totalSessions) {
        // Adds to the session total; the constructor passes zero.
        mixpanelApi.getPeople().increment("TL Total Sessions", totalSessions);
    }

    public void trackRevealBrokerInfoResult(final String brokerInfoRevealed, final String result) {
        JSONObject props = new JSONObject();
        putSafely(props, "broker_info_revealed", brokerInfoRevealed);
        putSafely(props, "reveal_result", result);
        sendEvent("reveal_broker_info_result", props);
    }

    public void trackFavoriteBrokersInSettings(String brokerId, String favoritation) {
        JSONObject props = new JSONObject();
        // The brokerId argument is sent under company name.
        putSafely(props, "company name", brokerId);
        putSafely(props, "result", favoritation);
        sendEvent("favorite brokers in Settings page", props);
    }

    public void trackEmailVerificationView(final String trigger) {
        JSONObject props = new JSONObject();
        putSafely(props, "trigger_email_verification", trigger);
        sendEvent("view_email_verification", props);
    }

    /**
     * Event for an action performed on the connected brokers page.
     */
    public void trackMyConnectedBrokersAction(String pageAction, String broker) {
        JSONObject props = new JSONObject();
        putSafely(props, "broker_page_action", pageAction);
        putSafely(props, "connect_now_broker", broker);
        sendEvent("action_my_connected_brokers", props);
    }

    public void setTotalShipmentsViewed(final int totalShipmentsViewed) {
        // Adds to the viewed-shipments total rather than setting it.
        mixpanelApi.getPeople().increment("Total Shipments Viewed", totalShipmentsViewed);
    }

    public void trackFinishAdditionalCreationView(final String channel) {
        JSONObject props = new JSONObject();
        putSafely(props, "additional_create_channel", channel);
        sendEvent("view_finish_additional_creation", props);
    }

    /**
     * signUpForm must be non-null. "Get Started" also records that the user joined Instapay after the event is sent.
     */
    public void trackInstapayAlmostDone(String signUpForm) {
        JSONObject props = new JSONObject();
        putSafely(props, "instapay sign up form", signUpForm);
        sendEvent("instapay almost done", props);
        if (signUpForm.equals("Get Started")) {
            AppPrefs.setJoinInstapay(true);
        }
    }

    public void trackBusinessProfileView(final String trigger) {
        JSONObject props = new JSONObject();
        putSafely(props, "trigger_your_business", trigger);
        sendEvent("view_input_business_profile", props);
    }

    public void trackSearchTutorialExit(final AnalyticsEvent event) {
        JSONObject props = new JSONObject();
        // All values come from the search tutorial state in the shared properties, which must be
        // filled before this call; the equipment list goes in as a JSONArray through putList.
        putSafely(props, "tutorial screen", properties.getSearchTutorialExit().getTutorialScreen());
        putSafely(props, "location type", properties.getSearchTutorialExit().getLocationType());
        putSafely(props, "device location popup", properties.getSearchTutorialExit().getDeviceLocationPopup());
        putSafely(props, "allow access location", properties.getSearchTutorialExit().getAllowAccessLocation());
        putSafely(props, "other equipment", properties.getSearchTutorialExit().getOtherEquipment());
        putList(props, "equipment", properties.getSearchTutorialExit().getEquipmentServiceKeys());
        sendEvent("Search Tutorial Exit", props);
    }

    public void trackFreeUserLimitPopup(final String result, final String abTest) {
        JSONObject props = new JSONObject();
        putSafely(props, "result", result);
        putSafely(props, "ab test", abTest);
        sendEvent("free user limit popup", props);
    }

    public void trackLoginView(final String trigger) {
        JSONObject props = new JSONObject();
        putSafely(props, "trigger_login", trigger);
        sendEvent("view_login", props);
    }

    public void trackAddNewLoadsResult() {
        JSONObject props = new JSONObject();
        // Reads the add-new-loads state and current search id from the shared properties;
        // getMethod must be non-null because its label is read.
        putSafely(props, "new loads available", properties.getAddNewLoadsResult().getNewLoadsAvailable());
        putSafely(props, "Method".toLowerCase(), properties.getAddNewLoadsResult().getMethod().getLabel());
        putSafely(props, "new loads iteration", properties.getAddNewLoadsResult().getNewLoadsIteration());
        putSafely(props, "new shipments added", properties.getAddNewLoadsResult().getNewShipmentsAdded());
        putSafely(props, "search id", properties.currentSearchId);
        sendEvent("add new loads result", props);
    }

    public void trackInstapayLearnMore(final String instapayDesc) {
        JSONObject props = new JSONObject();
        putSafely(props, "instapay learn more", instapayDesc);
        sendEvent("instapay learn more", props);
    }

    public void trackFuelSurchargeAction(final String action) {
        JSONObject props = new JSONObject();
        putSafely(props, "action", action);
        sendEvent("fuel surcharge action", props);
    }

    public void trackMostPopularView() {
        sendEvent("view_most_popular", new JSONObject());
    }

    public void trackAddNewLoadsSent() {
        JSONObject props = new JSONObject();
        putSafely(props, "search id", properties.currentSearchId);
        sendEvent("add new loads sent", props);
    }

    public void trackInstapayPromoResult(String tapped) {
        JSONObject props = new JSONObject();
        putSafely(props, "InstaPay Promo Result", tapped);
        sendEvent("InstaPay Promo Result", props);
    }

    /**
     * Call this right after an alert limit popup action has been performed.
     */
    public void trackAlertLimitPopupAction(String result) {
        JSONObject props = new JSONObject();
        putSafely(props, "result", result);
        sendEvent("Alert limit popup action", props);
    }

    public void trackHiddenBrokersInSettings(String brokerId, String favoritation) {
        JSONObject props = new JSONObject();
        putSafely(props, "company name", brokerId);
        putSafely(props, "result", favoritation);
        sendEvent("hidden brokers in Settings page", props);
    }

    public void trackShareLocationView() {
        sendEvent("view_share_location", new JSONObject());
    }

    public void trackInstapayReadyToGo(String viewOpenLoads) {
        JSONObject props = new JSONObject();
        putSafely(props, "instapay ready to go", viewOpenLoads);
        sendEvent("instapay ready to go", props);
    }

    public void trackBackhaulLoadsResult(final long shipmentId, final List<Integer> backhaulDates) {
        JSONObject props = new JSONObject();
        putSafely(props, "shipment id", shipmentId);
        putSafely(props, "value", backhaulDates);
        sendEvent("backhaul loads result", props);
    }

    public void trackJobTitlePage(final String result) {
        JSONObject props = new JSONObject();
        putSafely(props, "result", result);
        sendEvent("jobtitle page", props);
    }

    public void trackWeight(final String weight) {
        JSONObject props = new JSONObject();
        putSafely(props, "Weight", weight);
        sendEvent("Weight", props);
    }

    public void trackAlertInTools(final String result, long shipmentId) {
        JSONObject props = new JSONObject();
        // result is used as the property key, with the shipment id as its value.
        putSafely(props, result, shipmentId);
        sendEvent("alert in tools", props);
    }

    public void trackInviteBrokers(final String source) {
        JSONObject props = new JSONObject();
        putSafely(props, "source", source);
        sendEvent("invite brokers", props);
    }

    public void trackBackhaulLoadsClickResult(final long shipmentId, final String date, final String destinationState) {
        JSONObject props = new JSONObject();
        putSafely(props, "shipment id", shipmentId);
        putSafely(props, "backhaul date", date);
        putSafely(props, "destination state", destinationState);
        sendEvent("backhaul loads click result", props);
    }

    public void trackLoadListAction(String label, String action) {
        JSONObject props = new JSONObject();
        putSafely(props, "Layer", label);
        putSafely(props, "Outcome", action);
        sendEvent("Load List Action", props);
    }

    public void trackWelcomeOnboarding(final String outcome, final String skipped) {
        JSONObject props = new JSONObject();
        putSafely(props, "outcome", outcome);
        putSafely(props, "skipped", skipped);
        sendEvent("welcome onboarding", props);
    }

    public void trackAlertInToolsWithText(final String result, final String alertMessage) {
        JSONObject props = new JSONObject();
        // Same event name as trackAlertInTools, with the alert text as the value instead of a
        // shipment id.
        putSafely(props, result, alertMessage);
        sendEvent("alert in tools", props);
    }

    public void trackCalculatorInTools(final double fuelCost, final double avgPrice, final double mpg,
                                       final String origin, final String destination) {
        JSONObject props = new JSONObject();
        putSafely(props, "fuel cost per gallon", fuelCost);
        putSafely(props, "baseline fuel price", avgPrice);
        putSafely(props, "miles per gallon", mpg);
        putSafely(props, "pickup location", origin);
        putSafely(props, "dropoff location", destination);
        sendEvent("calculator in tools", props);
    }

    public void onUserSignedUp(User user) {
        // Aliases the new user id to the current anonymous distinct id before updateUserIdentity
        // switches the distinct id; in the reverse order the alias would point the new id at
        // itself.
        mixpanelApi.alias(String.valueOf(user.getId()), null);
        updateUserIdentity(user);
        MixpanelAPI.People people = mixpanelApi.getPeople();
        JSONObject props = new JSONObject();
        // First open and sign up dates are set once right away, so they reach the profile before
        // the next event's sendEvent.
        putSafely(props, "First Open Date",
                TimeFormatter.INSTANCE.formatSlashDateTimeUtc(AppPrefs.getAppFirstLaunched()));
        putSafely(props, "Sign Up Date",
                TimeFormatter.INSTANCE.formatSlashDateTimeUtc(user.getCreateTime()));
        people.setOnce(props);
        setFirebaseUserProperties(props);
        flush();
    }

    /**
     * conversionData becomes super properties and set-once profile values, is mirrored to Firebase
     * user properties, and is saved in prefs so updateUserIdentity can apply it again after a
     * later identity change.
     */
    public void onUserDataSynced(Map<String, Object> conversionData) {
        JSONObject props = new JSONObject(conversionData);
        mixpanelApi.registerSuperProperties(props);
        mixpanelApi.getPeople().setOnce(props);
        setFirebaseUserProperties(props);
        flush();
        AppPrefs.setConversionData(props);
        AppPrefs.setConversionDataLoaded(true);
    }

    public void trackShipmentListAction(final String source, final String outcome,
                                        final Shipment shipment, final int index,
                                        final String triHaulAbTest,
                                        String triHaulLoadNumber, final String triHaulLoadId) {
        JSONObject props = new JSONObject();
        // Optional AB test and tri-haul id are added only when non-null; a null tri-haul load
        // number is dropped by putSafely.
        putSafely(props, "source", shipment.getEventSource(source));
        putSafely(props, "Outcome", outcome);
        putSafely(props, "origin", shipment.getOrigin());
        putSafely(props, "search id", shipment.getSearchId());
        putSafely(props, "suggest id", shipment.getSuggestId());
        putSafely(props, "position", index);
        putSafely(props, "Shipment ID", shipment.getId());
        putSafely(props, "load type", shipment.getDisplayType());
        putSafely(props, "tri-haul load number", triHaulLoadNumber);
        putSafely(props, "external_id", shipment.getExternalId());
        if (triHaulAbTest != null) {
            putSafely(props, "ab test", triHaulAbTest);
        }
        if (triHaulLoadId != null) {
            putSafely(props, "tri-haul load id", triHaulLoadId);
        }
        sendEvent("Load List Action", props);
    }

    /**
     * Every state sends Application Start with its name, except the first Resume after a
     * FreshStart. Trace: FreshStart sends one start and arms the skip; the Resume that follows is
     * skipped; a later Resume sends again. After trackAppStartPopup, each sent start is followed
     * by another popup event until the next FreshStart clears the flag.
     */
    public void onAppStateChanged(AppLifecycleState lifecycleState) {
        if (lifecycleState == AppLifecycleState.FreshStart) {
            updateCohortAndAge();
            freshStartPending = true;
            appStartPopupPending = false;
        } else if (lifecycleState == AppLifecycleState.Resume && freshStartPending) {
            // the resume right after a fresh start is not tracked
            freshStartPending = false;
            return;
        }

        // Refreshed before building the event, so the common properties carry the current install
        // state.
        properties.hasDraleRex = DraleRexNavigator.isDraleRexInstalled();

        JSONObject props = new JSONObject();
        putSafely(props, "App State", lifecycleState.name());
        sendEvent("Application Start", props);
        if (appStartPopupPending) {
            sendEvent("Application Start Popup", null);
        }
    }

    public void trackLength(final String length) {
        JSONObject props = new JSONObject();
        putSafely(props, "Length", length);
        sendEvent("Length", props);
    }

    public void onIgnoredEvent(String eventCategory, String action, String label) {

    }

    public void updateFilterProperties(final Filter filter, final String method, final boolean showRoundtrip) {
        // The previous current filter becomes oldFilter, so after two calls the last two filters
        // are kept.
        properties.oldFilter = properties.currentFilter;
        properties.currentFilter = new Filter(filter);
        properties.currentMethod = method;
        properties.showRoundTrip = showRoundtrip;
    }

    public void trackLoadProfitCalculatorView(String viewType) {
        JSONObject props = new JSONObject();
        putSafely(props, "source", viewType);
        sendEvent("load profit calculator page view", props);
    }

    public void trackBackToShipmentSearch(String source) {
        JSONObject props = new JSONObject();
        putSafely(props, "Source", source);
        sendEvent("Back to Shipment Search", props);
    }

    /**
     * Same shipment payload as trackRevealBrokerInfo: pickup, dropoff and their addresses must be
     * non-null, and a missing local dropoff date is sent as an empty string.
     */
    public void trackLoadCta(final String ctaType, final String ctaMedium, final String ctaPlacement,
                             final Shipment shipment,
                             final List<String> equipmentNames) {
        JSONObject props = new JSONObject();
        putSafely(props, "cta_type", ctaType);
        putSafely(props, "cta_medium", ctaMedium);
        putSafely(props, "cta_placement", ctaPlacement);

        if (shipment.getBroker() != null) {
            putSafely(props, "company_name", shipment.getBroker().getCompany());
        }

        putSafely(props, "shipment_id", shipment.getId());
        putSafely(props, "shipment_pickup_deadhead", shipment.getPickup().getDeadhead());
        putSafely(props, "shipment_origin", shipment.getOrigin());
        putSafely(props, "shipment_pickup_location",
                shipment.getPickup().getAddress().formattedAddress());
        putSafely(props, "shipment_dropoff_location",
                shipment.getDropOff().getAddress().formattedAddress());
        putSafely(props, "shipment_pickup_date",
                TimeFormatter.INSTANCE.formatIsoWithOffset(shipment.getPickup().getDateMillis()));

        if (shipment.getDropOff().getDateLocal() != null) {
            putSafely(props, "shipment_dropoff_date",
                    TimeFormatter.INSTANCE.formatIsoWithOffset(shipment.getDropOff().getDateMillis()));
        } else {
            putSafely(props, "shipment_dropoff_date",
                    "");
        }


        putSafely(props, "shipment_distance",
                shipment.getDistance());
        putSafely(props, "shipment_price", shipment.getPrice());
        putSafely(props, "shipment_estprice", shipment.getEstPrice());
        putSafely(props, "shipment_equipment", equipmentNames);
        putSafely(props, "shipment_weight",
                shipment.getWeight());
        putSafely(props, "external_id",
                shipment.getExternalId());
        putSafely(props, "shipment_posted_ago",
                TimeFormatter.INSTANCE.formatDuration(shipment.getAge()));


        sendEvent("load_cta", props);
    }

    public void setCurrentScreen(final ScreenSource screen) {
        // previousPage changes only when the screen actually changes, so repeated calls with the
        // same screen keep the earlier previous page. A null screen is stored as current and skips
        // the log line.
        if (screen != properties.currentPage) {
            properties.previousPage = properties.currentPage;
        }
        properties.currentPage = screen;
        if (screen != null) {
            AppLogger.INSTANCE.debug("Truckloads Mixpanel",
                    "current page: " + screen.name());
        }
    }

    public void trackPostTruckPageAction(String action) {
        JSONObject props = new JSONObject();
        putSafely(props, "action", action);
        sendEvent("post truck page action", props);
    }

    public void trackBidAllPageview(String source, String suggestId, List<Long> ids, String abTest) {
        JSONObject props = new JSONObject();
        putSafely(props, "source", source);
        putSafely(props, "suggest id", suggestId);
        // The id list is stored as the value under load id.
        putSafely(props, "load id", ids);
        putSafely(props, "ab test", abTest);
        sendEvent("bid all pageview", props);
    }

    public void trackLoadCtaResult(String ctaType, String ctaMedium, String ctaPlacement, String ctaResult,
                                   final boolean comment) {
        JSONObject props = new JSONObject();
        putSafely(props, "cta_type", ctaType);
        putSafely(props, "cta_medium", ctaMedium);
        putSafely(props, "cta_placement", ctaPlacement);
        putSafely(props, "cta_result", ctaResult);
        putSafely(props, "offer_with_comments", comment);
        sendEvent("load_cta_result", props);
    }

    public void trackBidPricePopupAction(String action, String priceRange, String abTest) {
        JSONObject props = new JSONObject();
        putSafely(props, "action", action);
        putSafely(props, "bid amount", priceRange);
        putSafely(props, "ab test", abTest);
        sendEvent("bid price popup action", props);
    }

    /**
     * Track a bottom tab click.
     */
    @Override
    public void onTabSelected(final TabType tab) {
        // Tabs whose normal image resource is 0 are not tracked; others send their title string in
        // lower case.
        if (tab.getNormalImage() != 0) {
            JSONObject props = new JSONObject();
            putSafely(props, "tab", AppContextHolder.getResources().getString(tab.getTitle()).toLowerCase());
            sendEvent("new bottom tab click", props);
        }
    }

    public void trackBidAllSubmit(String source, boolean priceChanged, String suggestId, boolean success,
                                  List<Long> ids, String abTest) {
        JSONObject props = new JSONObject();
        putSafely(props, "source", source);
        putSafely(props, "price change", priceChanged);
        putSafely(props, "suggest id", suggestId);
        putSafely(props, "result", success);
        putSafely(props, "load id", ids);
        putSafely(props, "ab test", abTest);

        sendEvent("bid all submit", props);
    }

    public void trackLoadDetailAction(String outcome, String source, Shipment shipment, int shipmentIndex,
                                      Integer shipmentCount, String loadType,
                                      String triHaulLoadNumber, String triHaulLoadId) {
        JSONObject props = new JSONObject();
        putSafely(props, "outcome", outcome);
        putSafely(props, "source", shipment.getEventSource(source));
        putSafely(props, "origin", shipment.getOrigin());
        putSafely(props, "search id", shipment.getSearchId());
        putSafely(props, "suggest id", shipment.getSuggestId());
        putSafely(props, "position", shipmentIndex);
        putSafely(props, "Shipment ID", shipment.getId());
        putSafely(props, "external_id", shipment.getExternalId());
        // shipmentCount is an Integer, so null drops the key.
        putSafely(props, "similar load more", shipmentCount);
        putSafely(props, "load type", loadType);
        putSafely(props, "tri-haul load number", triHaulLoadNumber);
        putSafely(props, "tri-haul load id", triHaulLoadId);
        sendEvent("load detail action", props);

    }

    public void trackBidPricePopupPageview(final String abTest) {
        JSONObject props = new JSONObject();
        putSafely(props, "ab test", abTest);
        sendEvent("bid price popup pageview", props);
    }

    public void trackCapacityIndicatorAction(String action) {
        JSONObject props = new JSONObject();
        putSafely(props, "action", action);
        sendEvent("capacity indicator action", props);
    }

    public void trackRateCheckInLoadDetails(final long id, final Boolean isBigger, final String rateRatio) {
        JSONObject props = new JSONObject();
        putSafely(props, "shipment id", id);
        // isBigger is a Boolean, so null drops the key.
        putSafely(props, "what is rate clicked", isBigger);
        putSafely(props, "value", rateRatio);
        sendEvent("rate check in load details", props);
    }

    public void trackBrokerMessageAction(String action) {
        JSONObject props = new JSONObject();
        putSafely(props, "action", action);
        sendEvent("broker message action", props);
    }

    public void trackLoginPrompt(final AnalyticsEvent event) {
        JSONObject props = new JSONObject();
        putSafely(props, "Login Prompt", event.getDescription());
        sendEvent("Login Prompt", props);
    }

    public void trackCapacityRatioAction(String action) {
        JSONObject props = new JSONObject();
        putSafely(props, "action", action);
        sendEvent("capacity ratio action", props);
    }

    public void trackLogInScreen(final boolean success, final String source) {
        JSONObject props = new JSONObject();
        // The result is sent as a boolean.
        putSafely(props, "result", success);
        putSafely(props, "source", source);
        sendEvent("log in screen", props);
    }

    public void trackChatPageAction(String action, String chatId) {
        JSONObject props = new JSONObject();
        putSafely(props, "action", action);
        putSafely(props, "chat_id", chatId);
        sendEvent("chat page action", props);
    }

    public void trackCallShipper(final Map<String, Object> propertiesToAdd) {
        // Adds one to Total Calls Made before sending the event built from the map.
        setTotalCallsMade(1);
        sendEvent("Call Shipper", new JSONObject(propertiesToAdd));
    }

    public void trackLoginScreenView() {
        JSONObject props = new JSONObject();
        putSafely(props, "Method", "Standard");
        sendEvent("Login Screen View", props);
    }

    public void trackChatPageView(String source, String chatId) {
        JSONObject props = new JSONObject();
        putSafely(props, "source", source);
        putSafely(props, "chat_id", chatId);
        sendEvent("chat page view", props);
    }

    public void trackSaveAndHideBrokerById(final long shipmentId, final String result, final String id) {
        JSONObject props = new JSONObject();
        putSafely(props, "shipment id", shipmentId);
        putSafely(props, "result", result);
        // The id argument is sent under company name, sharing the event name with
        // trackSaveAndHideBroker.
        putSafely(props, "company name", id);
        sendEvent("save and hide broker", props);
    }

    public void trackCapacityIndicator(String action, String trailer, String status) {
        JSONObject props = new JSONObject();
        putSafely(props, "action", action);
        putSafely(props, "trailer type", trailer);
        putSafely(props, "page status", status);
        sendEvent("capacity indicator", props);
    }

    public void trackMapInteraction(final int objectCount, long pinValue, float deadHeadDistance) {
        JSONObject props = new JSONObject();
        putSafely(props, "Object Count", objectCount);
        putSafely(props, "pin value", pinValue);
        putSafely(props, "Deadhead Distance", deadHeadDistance);
        // The search id comes from the shared properties, set elsewhere before this call.
        putSafely(props, "search id", properties.currentSearchId);
        sendEvent("Map Interaction", props);
    }

    public void trackCommandLoadDetailView() {
        sendEvent("command load detail page view", new JSONObject());
    }

    public void trackSettingsTab(final String tab) {
        JSONObject props = new JSONObject();
        putSafely(props, "result", tab);
        sendEvent("settings tab", props);
    }

    public void trackCapacityRatio(String action, String standard) {
        JSONObject props = new JSONObject();
        putSafely(props, "action", action);
        putSafely(props, "trailer type", standard);
        sendEvent("capacity ratio", props);
    }

    public void trackMoreFilters() {
        sendEvent("more filters", new JSONObject());
    }

    public void trackCommandLoadListAction(String source, String action) {
        JSONObject props = new JSONObject();
        putSafely(props, "source", source);
        putSafely(props, "action", action);
        sendEvent("command load list action", props);
    }

    /**
     * Track an action on the tools page.
     */
    public void trackToolsPageAction(String outcome, final boolean showNew) {
        JSONObject props = new JSONObject();
        putSafely(props, "Outcome", outcome);
        putSafely(props, "Show New", showNew);
        sendEvent("Tools Page Action", props);
    }

    public void trackDailyLimitReached(int totalViewedRecords, long resetTime) {
        JSONObject props = new JSONObject();
        putSafely(props, "total count", totalViewedRecords);
        // resetTime is formatted as a slash date-time in UTC, the same formatter used for the
        // client timestamps.
        putSafely(props, "reset time", TimeFormatter.INSTANCE.formatSlashDateTimeUtc(resetTime));
        sendEvent("daily limit reached", props);
    }

    public void trackMyConnectedBrokerPageview(String source) {
        JSONObject props = new JSONObject();
        putSafely(props, "source", source);
        sendEvent("my connected broker pageview", props);
    }

    public void trackCreateLoad(final String type) {
        JSONObject props = new JSONObject();
        putSafely(props, "load type", type);
        sendEvent("create load", props);
    }

    /**
     * Track an action on the tools page together with the logo type.
     */
    public void trackToolsPageActionWithLogo(String outcome, String logoType) {
        JSONObject props = new JSONObject();
        // Same event name as trackToolsPageAction, with Logo Type in place of Show New.
        putSafely(props, "Outcome", outcome);
        putSafely(props, "Logo Type", logoType);
        sendEvent("Tools Page Action", props);
    }

    public void trackRawEvent(String name) {
        // Sends any event name with only the shared context.
        sendEvent(name, new JSONObject());
    }

    public void trackNewOnboarding(String out, String page) {
        JSONObject props = new JSONObject();
        putSafely(props, "outcome", out);
        putSafely(props, "page", page);
        sendEvent("new onboarding", props);
    }

    public void trackCreateLoadPageView(String source) {
        JSONObject props = new JSONObject();
        putSafely(props, "source", source);
        sendEvent("create load page view", props);
    }

    public void trackSettingPageAction(String outcome) {
        JSONObject props = new JSONObject();
        putSafely(props, "outcome", outcome);
        sendEvent("setting page action", props);
    }

    /**
     * track the action of user to edit posted truck
     */
    public void trackEditPostTruck(String outcome) {
        JSONObject props = new JSONObject();
        putSafely(props, "outcome", outcome);
        sendEvent("edit post truck", props);
    }

    public void trackUpdatePopup(final String result) {
        JSONObject props = new JSONObject();
        putSafely(props, "result", result);
        sendEvent("Update popup", props);
    }

    public void trackDeleteAccountSuccessView() {
        sendEvent("delete account success view", new JSONObject());
    }

    public void trackShipmentFilter(final Map<String, Object> propertiesToAdd) {
        // The map becomes the caller values; for this event name logFirebaseEvent keeps only
        // whitelisted shipment keys.
        sendEvent("Shipment Filter", new JSONObject(propertiesToAdd));
    }

    public void trackEditProfilePageview(String source, boolean isEmailValidated,
                                         boolean isPhoneValidated, boolean isDotValidated) {
        JSONObject props = new JSONObject();
        putSafely(props, "source", source);
        putSafely(props, "email verified", isEmailValidated);
        putSafely(props, "phone verified", isPhoneValidated);
        putSafely(props, "dot verified", isDotValidated);
        sendEvent("edit profile pageview", props);
    }

    public void trackDockQuestionAnswerSuccess() {
        sendEvent("dock question answer success", new JSONObject());
    }

    public void trackShipmentNotValid(String shipmentId) {
        JSONObject props = new JSONObject();
        // The key is lowercased to shipment id.
        putSafely(props, "Shipment ID".toLowerCase(), shipmentId);
        sendEvent("shipment not valid", props);
    }

    private String locationAccessStatus() {
        // Coarse permission alone decides between always and never.
        return LocationUtils.INSTANCE.hasCoarsePermission() ? "always" : "never";
    }

    public void trackForceUpdateMessageView() {
        sendEvent("force update message view", new JSONObject());
    }

    public void attachActivity(Activity activity) {
        // Shows a waiting Mixpanel in-app notification on the given activity, if there is one.
        mixpanelApi.getPeople().showNotificationIfAvailable(activity);
    }

    public ScreenSource getCurrentScreen() {
        return properties.currentPage;
    }

    public String getUserId() {
        // The distinct id: the user's id after updateUserIdentity, the library's anonymous id
        // before.
        return mixpanelApi.getDistinctId();
    }

    public void trackPushNotificationNewLoadsTapped() {
        sendEvent("Tapped push notification new loads", new JSONObject());
    }

    public MixPanelProperties getProperties() {
        return properties;
    }

    public String getSourceTab() {
        // Falls back to profile tab when no promotion source is stored or it is empty.
        return !TextUtils.isEmpty(properties.signupPromotionSource) ? properties.signupPromotionSource : "profile tab";
    }

    public void trackHomeAddressCancel(String source) {
        trackHomeAddressEdit(source, "Cancel");
    }

    public void trackHomeAddressSave(String source) {
        trackHomeAddressEdit(source, "Save");
    }

    public void trackHotPickupStateAction() {
        // Null props send only the shared context.
        sendEvent("hot pickup state action", null);
    }

    public void trackHotPickupStateView() {
        sendEvent("hot pickup state view", null);
    }

    public void trackVisibilitySettingsView(final JSONObject properties) {
        // The caller's object is only read: sendEvent copies its keys into the payload and hands
        // it to Firebase as extras.
        sendEvent("Visibility and Communication Settings Pageview", properties);
    }

    public void trackSearchResultsDotSubmit() {
        sendEvent("search results dot submit", new JSONObject());
    }

    public void trackSearchResultsPhoneSubmit() {
        sendEvent("search results phone submit", new JSONObject());
    }

    public void setAlternateFlag(boolean alternateFlag) {
        // This flag and secondaryFlag have no effect inside this class and are only read back
        // through their getters.
        this.alternateFlag = alternateFlag;
    }

    public void trackInstapayGetPaidNow() {
        sendEvent("instapay get paid now", new JSONObject());
    }

    public void trackSentPushNotificationNewLoads() {
        sendEvent("Sent push notification new loads", new JSONObject());
    }

    public boolean isAlternateFlag() {
        return alternateFlag;
    }

    public void trackShipmentListActionSimple(String source, String outcome, Shipment shipment, int position) {
        trackShipmentListAction(source, outcome, shipment, position, null, null, null);
    }

    public boolean isSecondaryFlag() {
        return secondaryFlag;
    }

    public void setProperties(MixPanelProperties properties) {
        // Replaces the shared properties object; every later read, such as screens and search id,
        // uses the new one.
        this.properties = properties;
    }

    public void setSecondaryFlag(boolean secondaryFlag) {
        this.secondaryFlag = secondaryFlag;
    }

    public void trackLogOut() {
        // Null props send only the shared context.
        sendEvent("Log Out", null);
    }

    public void setRecentDropoffUsed(boolean recentDropoffUsed) {
        properties.recentDropoffUsed = recentDropoffUsed;
    }

    public void setRecentPickupUsed(boolean recentPickupUsed) {
        properties.recentPickupUsed = recentPickupUsed;
    }

    public void trackOpenProfileTab() {
        sendEvent("open profile tab", new JSONObject());
    }

    public void trackWelcomeAction(final String action) {
        JSONObject props = new JSONObject();
        putSafely(props, "action", action);
        sendEvent("welcome action", props);
    }

    public void logBolUploaded(final String type, final String trackingId) {
        JSONObject props = new JSONObject();
        putSafely(props, "type", type);
        putSafely(props, "tracking id", trackingId);
        sendEvent("bol uploaded", props);
    }

    public void logBolUpdated(final String type, final String trackingId) {
        JSONObject props = new JSONObject();
        putSafely(props, "type", type);
        putSafely(props, "tracking id", trackingId);
        sendEvent("bol updated", props);
    }

    /**
     * Adds to the profile's offer count, like the other lifetime counters.
     */
    public void addOffers(final int offers) {
        mixpanelApi.getPeople().increment("Total Offers", offers);
    }

    public void trackOfferClick(final String action, final String ctaMedium, final String ctaPlacement,
                                final Shipment shipment, final List<String> equipmentNames) {
        // Forwards to trackLoadCta, so the click is sent as load_cta with action as cta_type.
        trackLoadCta(action, ctaMedium, ctaPlacement, shipment, equipmentNames);
    }

    public void trackLoadAction(final String source, final String action, final Shipment shipment,
                                final int position) {
        // Delegates with no AB test, tri-haul number or tri-haul id, so trackShipmentListAction
        // sends those keys absent.
        trackShipmentListActionSimple(source, action, shipment, position);
    }

    /**
     * The menu style and label are sent with the load list action when given.
     */
    public void trackLoadAction(final String source, final String action, final Shipment shipment,
                                final int position, final String menuStyle, final String label,
                                final String triHaulLoadId) {
        // Optional menu style, label and tri-haul id are added only when non-null. Unlike
        // trackShipmentListAction, no origin, search id or suggest id is sent.
        JSONObject props = new JSONObject();
        putSafely(props, "source", shipment.getEventSource(source));
        putSafely(props, "Outcome", action);
        putSafely(props, "position", position);
        putSafely(props, "Shipment ID", shipment.getId());
        putSafely(props, "load type", shipment.getDisplayType());
        putSafely(props, "external_id", shipment.getExternalId());
        if (menuStyle != null) {
            putSafely(props, "menu style", menuStyle);
        }
        if (label != null) {
            putSafely(props, "label", label);
        }
        if (triHaulLoadId != null) {
            putSafely(props, "tri-haul load id", triHaulLoadId);
        }
        sendEvent("Load List Action", props);
    }

    public void trackViewLimitPopup(final Shipment shipment, final String source, final String action,
                                    final int position, final String loadType, final String triHaulLoadId) {
        JSONObject props = new JSONObject();
        putSafely(props, "source", shipment.getEventSource(source));
        putSafely(props, "action", action);
        putSafely(props, "position", position);
        putSafely(props, "Shipment ID", shipment.getId());
        putSafely(props, "load type", loadType);
        // The tri-haul id is added only when non-null, while a null loadType is simply dropped by
        // putSafely.
        if (triHaulLoadId != null) {
            putSafely(props, "tri-haul load id", triHaulLoadId);
        }
        sendEvent("view limit popup", props);
    }
}
