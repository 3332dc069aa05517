// Stand-in for MPAndroidChart (com.github.mikephil.charting; on JitPack only, not served): the line chart
// parts the sources use.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** Hears values being selected (highlighted) and unselected. */
public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
