// Stand-in for MPAndroidChart v2 (com.github.PhilJay:MPAndroidChart, not served by Maven Central): the entries of one line; the
// styling setters change nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class LineDataSet {
    private final List<Entry> yVals;
    private final String label;

    public LineDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    /**
     * This and every setter below store nothing, unlike MPAndroidChart, where they change how the
     * line is drawn.
     */
    public void setDrawCubic(boolean enabled) {
    }

    public void setLineWidth(float width) {
    }

    public void setColor(int color) {
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setDrawCircleHole(boolean enabled) {
    }

    public void setCircleRadius(float radius) {
    }

    public void setCircleColor(int color) {
    }

    public void setValueFormatter(ValueFormatter formatter) {
    }

    public void setValueTextColor(int color) {
    }

    public void setValueTextSize(float size) {
    }
}
