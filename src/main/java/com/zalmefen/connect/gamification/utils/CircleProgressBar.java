/*
 * Draws a round progress ring: a full oval in the track colour, with an arc in the tint colour on
 * top whose sweep grows with progress. initialize reads XML attributes over the field defaults and
 * builds the two Paints that onDraw uses. onMeasure forces a square size and computes arcBounds,
 * so the view must be measured before it is drawn. Setters update fields and paints and then
 * invalidate, and setProgressWithAnimation drives setProgress through an ObjectAnimator.
 */
package com.zalmefen.connect.gamification.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.zalmefen.cleentertaainer.R;

public class CircleProgressBar extends View {
    /**
     * Used when the XML gives no stroke width; getDimension returns the attribute in pixels.
     */
    private float strokeWidth = 4.0F;
    private float progress = 0.0F;
    private int min = 0;
    private int max = 100;
    /**
     * Canvas angles start at three o'clock and grow clockwise, so -90 starts the arc at twelve
     * o'clock.
     */
    private int startAngle = -90;
    private int color;
    private int backgroundColor;
    private Paint backgroundPaint;
    private Paint progressPaint;
    private RectF arcBounds;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        this.arcBounds = new RectF();
        Resources.Theme theme = context.getTheme();
        // Attributes not given in XML keep the field values passed as defaults; color and
        // backgroundColor stay 0 unless set.
        TypedArray array = theme.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar, 0, 0);

        try {
            this.strokeWidth = array.getDimension(R.styleable.CircleProgressBar_circle_stroke_width, this.strokeWidth);
            this.progress = array.getFloat(R.styleable.CircleProgressBar_circle_progress, this.progress);
            this.color = array.getInt(R.styleable.CircleProgressBar_circle_tint, this.color);
            this.backgroundColor = array.getInt(R.styleable.CircleProgressBar_circle_track_color, this.backgroundColor);
            this.min = array.getInt(R.styleable.CircleProgressBar_circle_min, this.min);
            this.max = array.getInt(R.styleable.CircleProgressBar_circle_max, this.max);
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            array.recycle();
        }

        // Paints are built only after the attributes are read, so they take the final colours and
        // stroke width.
        this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.backgroundPaint.setColor(this.backgroundColor);
        this.backgroundPaint.setStyle(Paint.Style.STROKE);
        this.backgroundPaint.setStrokeWidth(this.strokeWidth);
        this.progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.progressPaint.setColor(this.color);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setStrokeWidth(this.strokeWidth);
    }

    public int adjustAlpha(int color, float factor) {
        // Scales only the alpha channel, for example alpha 255 with factor 0.5 rounds 127.5 to
        // 128.
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    public int getColor() {
        return this.color;
    }

    public int getMax() {
        return this.max;
    }

    public int getMin() {
        return this.min;
    }

    public float getProgress() {
        return this.progress;
    }

    public float getStrokeWidth() {
        return this.strokeWidth;
    }

    public int lightenColor(int color, float factor) {
        float r = Color.red(color) * factor;
        float g = Color.green(color) * factor;
        float b = Color.blue(color) * factor;
        // Each scaled channel is truncated and capped at 255, for example red 200 with factor 1.5
        // gives 255; alpha is kept.
        int ir = Math.min(255, (int)r);
        int ig = Math.min(255, (int)g);
        int ib = Math.min(255, (int)b);
        int ia = Color.alpha(color);
        return Color.argb(ia, ir, ig, ib);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(this.arcBounds, this.backgroundPaint);
        // Sweep is proportional to progress over max, for example progress 25 with max 100 gives
        // 90 degrees, a quarter ring from the top.
        float angle = this.progress * 360.0F / this.max;
        canvas.drawArc(this.arcBounds, this.startAngle, angle, false, this.progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(this.getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(this.getSuggestedMinimumWidth(), widthMeasureSpec);
        // The smaller side wins, so the view is always square.
        int min = Math.min(width, height);
        this.setMeasuredDimension(min, min);
        // Inset by half the stroke so the stroke, centred on the oval edge, stays inside the view;
        // with size 100 and stroke 4 the bounds are 2 to 98.
        this.arcBounds.set(0.0F + this.strokeWidth / 2.0F, 0.0F + this.strokeWidth / 2.0F, min - this.strokeWidth / 2.0F, min - this.strokeWidth / 2.0F);
    }

    public void setColor(int color) {
        this.color = color;
        // Both paints are refreshed, so a changed track colour is also applied here.
        this.backgroundPaint.setColor(this.backgroundColor);
        this.progressPaint.setColor(this.color);
        this.invalidate();
        this.requestLayout();
    }

    public void setMax(int max) {
        this.max = max;
        this.invalidate();
    }

    public void setMin(int min) {
        this.min = min;
        this.invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        this.invalidate();
    }

    public void setProgressWithAnimation(float progress) {
        // The "progress" property is set through setProgress on each frame, which invalidates the
        // view; the animation starts from the current getProgress value.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "progress", progress);
        objectAnimator.setDuration(1500L);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        // Both paints share one width, and requestLayout recomputes arcBounds, whose inset depends
        // on the stroke.
        this.backgroundPaint.setStrokeWidth(this.strokeWidth);
        this.progressPaint.setStrokeWidth(this.strokeWidth);
        this.invalidate();
        this.requestLayout();
    }
}
