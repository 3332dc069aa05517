// Stand-in for the document-scanner SDK (com.zalmerex; native image processing behind a licence, not a
// registry package). Its licence check stays in force: ZalmeRex.init refuses every key, and every licensed
// call throws LicenseException.
package com.zalmerex.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** The camera preview surface, sized to the preview aspect ratio (fitting in, or filling the view). */
public class PreviewSurfaceView extends SurfaceView {

    private boolean aspectFill;
    private float previewAspectRatio;

    public PreviewSurfaceView(Context context) {
        super(context);
    }

    public PreviewSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectFill(boolean aspectFill) {
        this.aspectFill = aspectFill;
        requestLayout();
    }

    /** Width over height of the preview as shown (after rotation). */
    void setPreviewAspectRatio(float previewAspectRatio) {
        this.previewAspectRatio = previewAspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        if (previewAspectRatio > 0 && width > 0 && height > 0) {
            boolean widerThanView = previewAspectRatio > (float) width / height;
            if (widerThanView != aspectFill) {
                height = Math.round(width / previewAspectRatio);
            } else {
                width = Math.round(height * previewAspectRatio);
            }
        }
        setMeasuredDimension(width, height);
    }
}
