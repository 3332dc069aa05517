// Stand-in for com.zhihu.matisse (SelectionCreator, the picker's option builder), which the registry does not serve.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Set;

/** Collects the picker options and starts the picker for a result. */
public final class SelectionCreator {

    static Context appContext;

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private boolean countable;
    private boolean capture;
    private CaptureStrategy captureStrategy;
    private int maxSelectable = 1;
    private int gridExpectedSize;
    private int spanCount = 3;
    private int orientation;
    private float thumbnailScale = 0.5f;
    private ImageEngine imageEngine;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        this.capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        this.captureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        this.gridExpectedSize = size;
        return this;
    }

    public SelectionCreator spanCount(int spanCount) {
        if (spanCount < 1) {
            throw new IllegalArgumentException("spanCount cannot be less than 1");
        }
        this.spanCount = spanCount;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        if (scale <= 0f || scale > 1f) {
            throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        }
        this.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    /**
     * Opens the picker; the fragment (or the activity it was started from) gets the choice in
     * onActivityResult with this request code.
     */
    @SuppressWarnings("deprecation")
    public void forResult(int requestCode) {
        Fragment fragment = matisse.getFragment();
        if (fragment == null) {
            Activity activity = matisse.getActivity();
            if (activity != null) {
                appContext = activity.getApplicationContext();
                activity.startActivityForResult(Matisse.pickIntent(mimeTypes, maxSelectable), requestCode);
            }
            return;
        }
        appContext = fragment.requireContext().getApplicationContext();
        fragment.startActivityForResult(Matisse.pickIntent(mimeTypes, maxSelectable), requestCode);
    }
}
