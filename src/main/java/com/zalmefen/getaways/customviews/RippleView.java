/*
 * Draws a touch ripple over this container. Releasing a touch starts a ValueAnimator that grows a
 * circle from the release point until it reaches the farthest corner, redrawing the view on each
 * frame. When the animation ends the circle is cleared and the listener is called. The circle is
 * drawn in dispatchDraw after the children, so it shows on top of them. Starting a new ripple
 * cancels the one still running, and a cancelled ripple never reaches the listener.
 */
package com.zalmefen.getaways.customviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Container that draws a circle growing from the touch point when released, and tells its
 * listener once the circle has filled the view.
 */
public class RippleView extends RelativeLayout {

    /**
     * ValueAnimator durations are in milliseconds, so the circle reaches full size in 200 ms.
     */
    private static final long DURATION = 200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerX;
    private float centerY;
    /**
     * Set on each animation frame; 0 means no circle, and dispatchDraw draws nothing then.
     */
    private float radius;
    private ValueAnimator animator;
    private OnRippleCompleteListener onRippleCompleteListener;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0x33000000);
        setWillNotDraw(false);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        onRippleCompleteListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            animateRipple(event.getX(), event.getY());
        }
        // Consuming every event, ACTION_DOWN included, is what keeps the rest of the gesture
        // coming here, so the later ACTION_UP arrives.
        return true;
    }

    /**
     * Starts the ripple at the given point, replacing one still running.
     */
    public void animateRipple(float x, float y) {
        // Cancelling runs the old animator's onAnimationCancel and then its onAnimationEnd, so the
        // old ripple is cleared without calling the listener.
        if (animator != null) animator.cancel();
        centerX = x;
        centerY = y;
        // Distance to the farthest corner, so the circle covers the whole view. Example: a 100x50
        // view touched at (20,10) gives hypot(80, 40), about 89.4.
        float maxRadius = (float) Math.hypot(Math.max(x, getWidth() - x), Math.max(y, getHeight() - y));
        animator = ValueAnimator.ofFloat(0f, maxRadius);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Each animateRipple call makes its own listener, so cancelling one ripple never marks
            // the next one as cancelled.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after a cancel, so the circle is cleared in both cases.
                radius = 0f;
                invalidate();
                if (!cancelled && onRippleCompleteListener != null) {
                    onRippleCompleteListener.onComplete(RippleView.this);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after super.dispatchDraw so the circle lies over the child views.
        if (radius > 0f) canvas.drawCircle(centerX, centerY, radius, paint);
    }

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }
}
