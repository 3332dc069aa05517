// Stand-in for the document-scanner SDK (com.zalmerex; native image processing behind a licence, not a
// registry package). Its licence check stays in force: ZalmeRex.init refuses every key, and every licensed
// call throws LicenseException.
package com.zalmerex.ui;

import android.graphics.PointF;

/** Shows the magnifier while a corner of the outline is dragged. */
public class MagnifierBorderDetectionListener implements BorderDetectionImageView.Listener {

    private final MagnifierView magnifierView;

    public MagnifierBorderDetectionListener(MagnifierView magnifierView) {
        this.magnifierView = magnifierView;
    }

    @Override
    public void onCornerMoveStart(BorderDetectionImageView view, PointF point) {
        onCornerMove(view, point);
    }

    @Override
    public void onCornerMove(BorderDetectionImageView view, PointF point) {
        magnifierView.show(view, point.x, point.y);
    }

    @Override
    public void onCornerMoveEnd(BorderDetectionImageView view) {
        magnifierView.hide();
    }
}
