// Stand-in for MPAndroidChart (com.github.mikephil.charting; on JitPack only, not served): the line chart
// parts the sources use.
package com.github.mikephil.charting.components;

/** The chart description text. */
public class Description extends ComponentBase {
}
