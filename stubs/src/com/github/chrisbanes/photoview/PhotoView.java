// Stand-in for com.github.chrisbanes:PhotoView 2.x (com.github.chrisbanes.photoview.PhotoView), which is on
// JitPack only. An image view without pinch zoom; the sources only show images in it and listen for clicks.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view that fits its image in the view. */
public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
