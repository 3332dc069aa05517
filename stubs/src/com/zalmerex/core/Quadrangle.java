// Stand-in for the document-scanner SDK (com.zalmerex; native image processing behind a licence, not a
// registry package). Its licence check stays in force: ZalmeRex.init refuses every key, and every licensed
// call throws LicenseException.
package com.zalmerex.core;

import android.graphics.PointF;

/** A document outline: four corners in image coordinates relative to the image size (0..1). */
public class Quadrangle {

    public final PointF topLeft;
    public final PointF topRight;
    public final PointF bottomRight;
    public final PointF bottomLeft;

    public Quadrangle(PointF topLeft, PointF topRight, PointF bottomRight, PointF bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    /** The same outline on the image turned by the angle. */
    public Quadrangle rotate(RotationAngle angle) {
        Quadrangle quad = this;
        for (int turns = angle.getDegrees() / 90; turns > 0; turns--) {
            // A clockwise quarter turn moves (x, y) to (1 - y, x) and each corner one place on.
            quad = new Quadrangle(turn(quad.bottomLeft), turn(quad.topLeft), turn(quad.topRight), turn(quad.bottomRight));
        }
        return quad;
    }

    private static PointF turn(PointF point) {
        return new PointF(1f - point.y, point.x);
    }
}
