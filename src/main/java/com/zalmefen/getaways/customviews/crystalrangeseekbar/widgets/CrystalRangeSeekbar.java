/*
 * Draws a range bar with two thumbs. The setters only store bounds and start values; apply()
 * copies them into the applied bounds and the selected values, swapping reversed pairs and
 * clamping. toX and toValue map between values and x positions over the width minus padding and
 * one thumb radius on each side, for both drawing and touch. A press picks the nearer thumb, and
 * each move drags it but never past the other one. Each change reports the rounded values to the
 * listener.
 */
package com.zalmefen.getaways.customviews.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalmefen.getaways.customviews.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

/**
 * Horizontal bar with two thumbs picking a range between a minimum and a maximum. Bounds and start
 * values take effect on apply(). The listener hears of thumb drags only, as whole numbers (Long).
 */
public class CrystalRangeSeekbar extends View {

    /**
     * Written by the setters and read only by apply(); changing them alone does not move the bar.
     */
    private float minValue = 0f;
    private float maxValue = 100f;
    private float minStartValue = 0f;
    private float maxStartValue = 100f;
    /**
     * The bounds the bar draws and clamps with, set by apply().
     */
    private float appliedMin = 0f;
    private float appliedMax = 100f;
    /**
     * Current thumb values as floats; the getters and the listener see them rounded.
     */
    private float selectedMin = 0f;
    private float selectedMax = 100f;
    /**
     * Which thumb the current gesture moves; chosen on ACTION_DOWN and changed on a move only when
     * the thumbs overlap.
     */
    private boolean draggingMin;
    private OnRangeSeekbarChangeListener listener;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10 dp converted to pixels for this display.
        thumbRadius = 10 * getResources().getDisplayMetrics().density;
        barPaint.setColor(0xFFD7D7D7);
        // Both lines are a third of the thumb radius thick.
        barPaint.setStrokeWidth(thumbRadius / 3);
        rangePaint.setColor(0xFF0E74BC);
        rangePaint.setStrokeWidth(thumbRadius / 3);
    }

    public CrystalRangeSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        return this;
    }

    public CrystalRangeSeekbar setMinValue(long minValue) {
        return setMinValue((float) minValue);
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(long maxValue) {
        return setMaxValue((float) maxValue);
    }

    public CrystalRangeSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(long minStartValue) {
        return setMinStartValue((float) minStartValue);
    }

    public CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        this.maxStartValue = maxStartValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(long maxStartValue) {
        return setMaxStartValue((float) maxStartValue);
    }

    /**
     * Takes over the bounds and start values set before, the start values kept inside the bounds.
     */
    public void apply() {
        // Example: setMinValue(50) and setMaxValue(10) still give bounds 10..50.
        appliedMin = Math.min(minValue, maxValue);
        appliedMax = Math.max(minValue, maxValue);
        // Clamped against the new bounds set just above. Example: bounds 0..100 with start values
        // 120 and -5 select 0..100.
        selectedMin = clamp(Math.min(minStartValue, maxStartValue));
        selectedMax = clamp(Math.max(minStartValue, maxStartValue));
        invalidate();
    }

    public Number getSelectedMinValue() {
        // Math.round on a float gives an int, so the Number is an Integer; halves round up, so 2.5
        // gives 3.
        return Math.round(selectedMin);
    }

    public Number getSelectedMaxValue() {
        return Math.round(selectedMax);
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
    }

    private float clamp(float value) {
        return Math.max(appliedMin, Math.min(appliedMax, value));
    }

    private void notifyListener() {
        if (listener != null) listener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
    }

    private float usableWidth() {
        // Never less than 1 px, so toValue never divides by zero before layout gives the view a
        // width.
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float toX(float value) {
        float range = appliedMax - appliedMin;
        // Equal bounds put every value at the left end.
        float fraction = range == 0f ? 0f : (value - appliedMin) / range;
        return getPaddingLeft() + thumbRadius + fraction * usableWidth();
    }

    private float toValue(float x) {
        // Example: left padding 0, thumb radius 30 and width 360 give a usable width of 300, so x
        // = 180 is 0.5 and maps to 50 on bounds 0..100. Touches left of the bar give a negative
        // fraction, which clamp raises to the minimum.
        float fraction = (x - getPaddingLeft() - thumbRadius) / usableWidth();
        return clamp(appliedMin + fraction * (appliedMax - appliedMin));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for a thumb's diameter plus vertical padding; resolveSize keeps within the
        // parent's limits.
        int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(toX(appliedMin), y, toX(appliedMax), y, barPaint);
        canvas.drawLine(toX(selectedMin), y, toX(selectedMax), y, rangePaint);
        canvas.drawCircle(toX(selectedMin), y, thumbRadius, rangePaint);
        canvas.drawCircle(toX(selectedMax), y, thumbRadius, rangePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        // Already clamped to the bounds, so a drag past either end stops the thumb there.
        float value = toValue(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The thumb nearer to the touch is the one that moves.
                draggingMin = Math.abs(value - selectedMin) <= Math.abs(value - selectedMax);
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                // Overlapping thumbs give no nearer one, so the direction decides. Example: both
                // at 40, moving to 30 drags the min thumb and moving to 50 drags the max thumb.
                if (selectedMin == selectedMax && value != selectedMin) draggingMin = value < selectedMin;
                // Each thumb stops at the other one, so selectedMin never exceeds selectedMax.
                if (draggingMin) selectedMin = Math.min(value, selectedMax);
                else selectedMax = Math.max(value, selectedMin);
                // Called on the press and on every move, even when the rounded values have not
                // changed.
                notifyListener();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lets the parent intercept touches again once the drag is over.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        // Other actions, such as a second pointer, get View's default handling.
        return super.onTouchEvent(event);
    }
}
