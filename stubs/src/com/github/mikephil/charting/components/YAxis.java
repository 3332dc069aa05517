// Stand-in for MPAndroidChart (com.github.mikephil.charting; on JitPack only, not served): the line chart
// parts the sources use.
package com.github.mikephil.charting.components;

/** A value axis at the left or right of the chart. */
public class YAxis extends AxisBase {
}
