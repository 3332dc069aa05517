// Stand-in for MPAndroidChart (com.github.mikephil.charting; on JitPack only, not served): the line chart
// parts the sources use.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets a line chart draws. */
public class LineData {

    private final List<LineDataSet> dataSets;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    public int getDataSetIndex(LineDataSet dataSet) {
        return dataSets.indexOf(dataSet);
    }
}
