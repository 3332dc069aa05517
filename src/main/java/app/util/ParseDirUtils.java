/*
 * Returns the app-private "Parse" directory, which getDir creates if it does not yet exist.
 */
package app.util;

import android.content.Context;

import java.io.File;

import app.core.AppContextHolder;

public class ParseDirUtils {
    public static File getParseDir() {
        return AppContextHolder.getContext().getDir("Parse", Context.MODE_PRIVATE);
    }
}
