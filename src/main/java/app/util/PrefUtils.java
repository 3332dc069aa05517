/*
 * Thin wrappers over the default SharedPreferences. Some take an explicit Context, and the rest
 * use the context from AppContextHolder. Writes use apply, so the in-memory value changes at once
 * and is saved in the background. registerPreferenceListener adds a change listener that reacts
 * only to the "memberlevel" key. When the member level reaches a stored offer's plan level, the
 * offer is cleared and its page flag is turned off. A free-level user whose trial reads "ontrial"
 * is marked "finished".
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.core.AppContextHolder;

import app.auth.MembershipPlans;
import app.auth.MembershipTier;
import app.membership.MemberTrialInfo;
import app.prefs.AppPrefs;
import app.session.UserSession;

public class PrefUtils {
    public static boolean getBoolean2(String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext())
                .getBoolean(key, defValue);
    }

    public static float getFloat2(String key, float defValue) {
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext())
                .getFloat(key, defValue);
    }

    public static long getLong2(String key, long defValue) {
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext())
                .getLong(key, defValue);
    }

    public static String getString2(String key, String defValue, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static void registerPreferenceListener() {
        // Each call registers a new lambda instance, so repeated calls run the member-level
        // handling once per registration.
        PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).registerOnSharedPreferenceChangeListener((sharedPreferences, key) -> onPreferenceChanged(sharedPreferences, key));
    }

    public static void putBoolean2(String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext())
                .edit()
                .putBoolean(key, value)
                .apply();
    }

    public static void putFloat2(String key, float value) {
        PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext())
                .edit()
                .putFloat(key, value)
                .apply();
    }

    public static void putInt2(String key, int value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static void putLong2(String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext())
                .edit()
                .putLong(key, value)
                .apply();
    }

    public static void putString2(String key, String value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void removePref(String key, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply();
    }

    /**
     * A missing key reads as 0.
     */
    public static int getInt3(String key) {
        return getInt2(key, 0);
    }

    public static int getInt2(String key, int defaultValue) {
        return getIntIn(key, defaultValue, AppContextHolder.getContext());
    }

    public static int getIntIn(String key, int defaultValue, Context context) {
        // getInt throws ClassCastException when the key holds a non-int value, because the default
        // covers only a missing key.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(key, defaultValue);
    }

    private static void onMemberLevelChanged(String key) {
        // Only the "memberlevel" key triggers any work, and changes to any other key return at
        // once.
        if ("memberlevel".equals(key)) {
            MemberTrialInfo data = AppPrefs.getSubscriptionOfferData();
            if (data != null) {
                // Example: if the offer's plan parses to level 2 and the current member level is 2
                // or more, the offer and its page flag are cleared. At level 1 both are kept.
                int offerLevel = MembershipPlans.parsePlan(data.getPlan()).getLevel();
                if (MembershipPlans.getMemberLevel() >= offerLevel) {
                    AppPrefs.setSubscriptionOfferData(null);
                    // This write fires the listener again, which returns at once because the key
                    // differs.
                    putBoolean2("show_subscription_offer_page", false);
                }
            }
            if (UserSession.INSTANCE.getCurrentUser() != null) {
                if (UserSession.INSTANCE.getCurrentUser().getTrialMembers() != null) {
                    // A trial still marked "ontrial" while the level is back at free is set to
                    // "finished". The change is made only on the in-memory user object held by
                    // UserSession.
                    if (MembershipPlans.getMemberLevel() == MembershipTier.FREE.getLevel()
                            && "ontrial".equals(UserSession.INSTANCE.getCurrentUser().getTrialMembers().getStatus())) {
                        UserSession.INSTANCE.getCurrentUser().getTrialMembers().setStatus("finished");
                    }
                }
            }
        }
    }

    public static String getString4(String key) {
        // A missing key reads as null.
        return getString2(key, null, AppContextHolder.getContext());
    }

    public static String getString3(String key, String defValue) {
        return getString2(key, defValue, AppContextHolder.getContext());
    }

    private static void onPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        onMemberLevelChanged(key);
    }

    public static void putInt3(String key, int value) {
        putInt2(key, value, AppContextHolder.getContext());
    }

    public static void putString3(String key, String value) {
        putString2(key, value, AppContextHolder.getContext());
    }

    public static void removePref(String key) {
        removePref(key, AppContextHolder.getContext());
    }
}
