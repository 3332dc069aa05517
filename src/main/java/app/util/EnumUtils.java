/*
 * Lenient conversions that return a supplied default, instead of throwing, when a string does not
 * parse into an enum constant or an int.
 */
package app.util;

import android.text.TextUtils;

public class EnumUtils {
    public static <E extends Enum<E>> E valueOfOrDefault(Class<E> enumCls, String value, E defaultValue) {
        // With a single default, both empty input and an unknown name map to it.
        return valueOfOrDefault(enumCls, value, defaultValue, defaultValue);
    }

    public static <E extends Enum<E>> E valueOfOrDefault(Class<E> enumCls,
                                                         String value,
                                                         E defaultValue,
                                                         E defaultErrValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }

        try {
            // Matching is exact and case-sensitive on the constant name, so "red" does not find
            // RED.
            return Enum.valueOf(enumCls, value);
        } catch (IllegalArgumentException e) {
            return defaultErrValue;
        }
    }

    public static int parseIntOrDefault(String text, int defaultValue) {
        try {
            // Any exception yields the default, including the one thrown for null, blank or
            // out-of-range text.
            return Integer.parseInt(text);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
