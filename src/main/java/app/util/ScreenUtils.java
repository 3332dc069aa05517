/*
 * Caches display metrics in public static fields. They are filled once at class load from the
 * context in AppContextHolder and can be refreshed by calling initScreenMetrics again. With a null
 * context the fields keep their previous values, which are zero before any successful call.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;

import app.core.AppContextHolder;

public class ScreenUtils {
    public static int screenWidth;
    public static int screenHeight;
    public static int minDimension;

    public static float density;
    public static float scaledDensity;
    public static float xdpi;
    public static float ydpi;

    public static int densityDpi;

    static {
        initScreenMetrics(AppContextHolder.getContext());
    }

    public static void initScreenMetrics(Context context) {
        if (context == null) {
            return;
        }

        DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // The shorter side, whatever the orientation; for example, 1080 on a 1080x2340 screen.
        minDimension = screenWidth > screenHeight ? screenHeight : screenWidth;

        density = metrics.density;
        scaledDensity = metrics.scaledDensity;
        xdpi = metrics.xdpi;
        ydpi = metrics.ydpi;
        densityDpi = metrics.densityDpi;

        new StringBuilder().append("screenWidth=")
                           .append(screenWidth)
                           .append(" screenHeight=")
                           .append(screenHeight)
                           .append(" density=")
                           .append(density);
    }

    public static int dpToPx(float dp) {
        // Adds 0.5 before truncating, which rounds positive values half up. For example, 10dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28 px.
        return (int) (dp * ScreenUtils.density + 0.5f);
    }
}
