/*
 * An immutable major.minor.patch version with parsing from dotted strings, ordering and value
 * equality. A version is less than another when its major is lower, or the majors match and its
 * minor is lower, or both match and its patch is lower. compareTo returns -1 in that case, 0 when
 * all three parts are equal, and 1 otherwise.
 */
package app.util;

import android.text.TextUtils;

public class AppVersion implements Comparable<AppVersion> {
    public static final AppVersion ZERO = new AppVersion(0, 0 ,0);
    private final int major;
    private final int minor;
    private final int patch;

    public AppVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    public static AppVersion parse(String verStr) {
        // Null or empty input yields ZERO instead of an error.
        if (TextUtils.isEmpty(verStr)) return AppVersion.ZERO;

        TextUtils.SimpleStringSplitter sss = new TextUtils.SimpleStringSplitter('.');
        sss.setString(verStr);

        // missing parts default to 0
        int major = EnumUtils.parseIntOrDefault(sss.next(), 0), minor = EnumUtils.parseIntOrDefault(
                sss.hasNext() ? sss.next() : null,
                0), patch = sss.hasNext() ? EnumUtils.parseIntOrDefault(StringUtils.removeNonDigits(sss.next()), 0) : 0;

        return new AppVersion(major, minor, patch);
    }

    @Override
    public int compareTo(AppVersion another) {
        if (this.isLessThan(another)) return -1;
        return (this.equals(another) ? 0 : 1);
    }

    /**
     * equals and hashCode both use major, minor and patch, so equal versions hash alike.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AppVersion)) return false;
        if (this == obj) return true;

        AppVersion that = (AppVersion) obj;
        return (this.major == that.major && this.minor == that.minor && this.patch == that.patch);
    }

    @Override
    public int hashCode() {
        // Computed as 31*(31*major+minor)+patch, so for 1.2.3 it is 31*33+3 = 1026.
        return 31 * (31 * major + minor) + patch;
    }

    public boolean isLessThan(AppVersion another) {
        return (this.isMajorBehind(another)
                || this.isMinorBehind(another)
                || this.isPatchBehind(another));
    }

    public boolean isPatchBehind(AppVersion another) {
        return (this.major == another.major
                && this.minor == another.minor
                && another.patch > this.patch);
    }

    public boolean isMajorBehind(AppVersion another) {
        return another.major > this.major;
    }

    public boolean isMinorBehind(AppVersion another) {
        return (this.major == another.major && another.minor > this.minor);
    }

    @Override
    public String toString() {
        return String.format("%d.%d.%d", major, minor, patch);
    }
}
