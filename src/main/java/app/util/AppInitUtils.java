/*
 * A start-up hook with an empty body, so calling it with an Application has no effect.
 */
package app.util;

import android.app.Application;

public class AppInitUtils {
    public static void initApp(Application application) {
    }
}
