// Stand-in for com.github.warkiz.widget:indicatorseekbar (OnSeekChangeListener), which the registry does not serve.
package com.warkiz.widget;

/** Seek bar events. */
public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
