// Stand-in for the document-scanner SDK (com.zalmerex; native image processing behind a licence, not a
// registry package). Its licence check stays in force: ZalmeRex.init refuses every key, and every licensed
// call throws LicenseException.
package com.zalmerex.core;

/** A rotation by a quarter turn. */
public enum RotationAngle {
    ROTATION_0(0), ROTATION_90_CW(90), ROTATION_180(180), ROTATION_90_CCW(270);

    private final int degrees;

    RotationAngle(int degrees) {
        this.degrees = degrees;
    }

    public int getDegrees() {
        return degrees;
    }

    /** The angle nearest to the given degrees, clockwise (for example 90 or -270 give ROTATION_90_CW). */
    public static RotationAngle fromDegrees(int degrees) {
        int normalized = ((Math.round(degrees / 90f) * 90) % 360 + 360) % 360;
        for (RotationAngle angle : values()) {
            if (angle.degrees == normalized) {
                return angle;
            }
        }
        return ROTATION_0;
    }
}
