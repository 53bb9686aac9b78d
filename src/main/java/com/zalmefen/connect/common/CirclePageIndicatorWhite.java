/*
 * Draws a row of page dots that follows a ViewPager. setViewPager registers this view as the
 * pager's page-change listener. onPageSelected and setCurrentItem store the page in currentPage
 * and request a redraw. onDraw reads the page count from the pager's adapter on every draw, so
 * nothing appears until a pager with an adapter is bound.
 */
package com.zalmefen.connect.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One white dot per page of the bound pager, the current page's dot filled, the others faded.
 * Page events are passed on to the listener set with setOnPageChangeListener.
 */
public class CirclePageIndicatorWhite extends View implements PageIndicator {

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public CirclePageIndicatorWhite(Context context) {
        this(context, null);
    }

    public CirclePageIndicatorWhite(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Three density-independent pixels converted to pixels, e.g. density 2 gives a 6 px
        // radius.
        radius = 3 * getResources().getDisplayMetrics().density;
        selectedPaint.setColor(Color.WHITE);
        pagePaint.setColor(Color.WHITE);
        // Alpha 100 of 255 keeps the unselected dots the same white but faded.
        pagePaint.setAlpha(100);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The count is read again on each draw, so adapter changes show without any stored size.
        int count = getCount();
        if (count == 0) {
            return;
        }
        // The distance between dot centres is three radii, which leaves one radius of space
        // between neighbouring dots.
        float step = radius * 3;
        // Centres the row: with width 100, radius 6 (step 18) and 3 pages, x = (100 - 36) / 2 =
        // 32, giving dots at 32, 50 and 68.
        float x = (getWidth() - step * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x + i * step, y, radius, i == currentPage ? selectedPaint : pagePaint);
        }
    }

    private int getCount() {
        // Without a pager or without an adapter the count is 0, and onDraw then returns before
        // drawing.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    public void notifyDataSetChanged() {
        // Only a redraw is needed, because getCount asks the adapter each time.
        invalidate();
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
        // Stored even when no pager is bound, so the right dot is filled once one is.
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        listener = onPageChangeListener;
    }

    @Override
    public void setViewPager(ViewPager pager) {
        // Rebinding the same pager would otherwise add this view as its listener a second time.
        if (viewPager == pager) {
            return;
        }
        if (viewPager != null) {
            // The old pager's events must stop moving these dots.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager pager, int initialPosition) {
        setViewPager(pager);
        setCurrentItem(initialPosition);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Updated before forwarding, so the dot follows the page even when no listener is set.
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
