// Stand-in for MPAndroidChart's PieData: the x labels and the single data set of a pie chart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PieData {
    private final List<String> xVals;
    private final PieDataSet dataSet;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.xVals = xVals == null ? new ArrayList<String>() : xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public List<PieDataSet> getDataSets() {
        return dataSet == null ? Collections.<PieDataSet>emptyList() : Collections.singletonList(dataSet);
    }
}
