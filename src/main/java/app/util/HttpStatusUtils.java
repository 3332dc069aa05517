/*
 * Treats a status code as success when it falls in the range 200 through 299.
 */
package app.util;

public class HttpStatusUtils {
    public static boolean isSuccessCode(int statusCode) {
        return statusCode >= 200 && statusCode < 300;
    }
}
