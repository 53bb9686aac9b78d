// Stand-in for MPAndroidChart v2 (com.github.PhilJay:MPAndroidChart, not served by Maven Central): a plain view that keeps
// its data and draws only the no-data text when it has none.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

public class LineChart extends View {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String noDataText = "";

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(30f);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String desc) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void moveViewToX(float xIndex) {
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void clear() {
        data = null;
        invalidate();
    }

    /**
     * Redraws at once, while MPAndroidChart animates the y values in over the given milliseconds.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /**
     * With data set nothing is drawn, unlike MPAndroidChart, which draws the lines, axes and
     * legend.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null && noDataText != null) {
            canvas.drawText(noDataText, getWidth() / 2f - textPaint.measureText(noDataText) / 2f, getHeight() / 2f, textPaint);
        }
    }
}
