// Stand-in for com.github.zhpanvip:viewpagerindicator (com.zhpan.indicator.IndicatorView), which the registry
// does not serve. Nothing is called on it: a plain View.
package com.zhpan.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A page indicator view; the sources only inflate it. */
public class IndicatorView extends View {

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
