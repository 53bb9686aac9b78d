/*
 * Draws a row of small circular page dots under a horizontally paging RecyclerView and highlights
 * the dot of the current item. getItemOffsets reserves a strip at the bottom of every item, and
 * onDrawOver first paints all dots in the unselected colour centred in that strip, then paints the
 * selected dot over them, sliding it toward the next dot as the first visible item scrolls away.
 * One Paint is shared, so each drawing step sets its colour first. The RecyclerView's layout
 * manager must be a LinearLayoutManager or the cast in onDrawOver fails.
 */
package com.zalmefen.getaways.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class CirclePagerIndicatorDecoration extends RecyclerView.ItemDecoration {

    /**
     * Sizes are dp multiplied by the system density; with density 2 the strip is 60 px, dots 6 px
     * and spacing 16 px.
     */
    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    private final int bottomOffset;
    private final float dotSize;
    private final float dotSpacing;
    /**
     * ARGB values whose high byte is alpha, so the selected dot is a more opaque black than the
     * others.
     */
    private int selectedColor = 0xDE000000;
    private int unselectedColor = 0x33000000;
    private final Paint paint;

    private final float strokeWidth;
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    public CirclePagerIndicatorDecoration() {
        bottomOffset = (int) (DENSITY * 30);
        strokeWidth = DENSITY * 3;
        // The dot diameter equals the stroke width, so the stroke, centred on the dotSize/2
        // radius, covers the whole interior and each dot appears as a filled disc.
        dotSize = strokeWidth;
        dotSpacing = DENSITY * 8;

        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    private void drawDots(Canvas canvas, float left, float top, int itemCount) {
        paint.setColor(unselectedColor);
        for (int i = 0; i < itemCount; i++) {
            // Dot centres are dotSize + dotSpacing apart; with density 2 dot i sits at left + 22 *
            // i.
            canvas.drawCircle(left + i * (dotSize + dotSpacing), top, dotSize / 2, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Only the bottom edge is set, giving each item room for the indicator below its content.
        outRect.bottom = bottomOffset;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        final int itemCount = parent.getAdapter().getItemCount();

        // center horizontally, calculate width and subtract half from center
        final float totalLength = dotSize * itemCount;
        // The max keeps the spacing from going negative with zero items. With density 2 and four
        // items the row is 4 * 6 + 3 * 16 = 72 px wide, so on a 1080 px parent it starts at x =
        // 504.
        final float paddingBetweenItems = Math.max(0, itemCount - 1) * dotSpacing;
        final float indicatorTotalWidth = totalLength + paddingBetweenItems;
        final float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2f;

        // center vertically in the allotted space
        final float indicatorPosY = parent.getHeight() - this.bottomOffset/2f;

        drawDots(canvas, indicatorStartX, indicatorPosY, itemCount);

        final LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // The first visible item counts as active; with no laid-out children NO_POSITION comes
        // back and only the unselected dots stay drawn.
        final int activePosition = layoutManager.findFirstVisibleItemPosition();
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }

        final View activeChild = layoutManager.findViewByPosition(activePosition);
        final int left = activeChild.getLeft();
        final int width = activeChild.getWidth();

        // Progress is the fraction of the active child scrolled off to the left, eased by the
        // interpolator: left = -270 with width 1080 gives 0.25, which eases to about 0.15.
        final float progress = interpolator.getInterpolation(left * -1 / (float) width);

        drawSelectedDot(canvas, indicatorStartX, indicatorPosY, activePosition, progress);
    }

    private void drawSelectedDot(Canvas canvas, float mIndicatorStartX, float mIndicatorPosY, int position, float progress) {
        // width of item indicator including padding
        final float itemWidth = dotSize + dotSpacing;

        paint.setColor(selectedColor);
        if (progress == 0f) {
            // no swipe, draw a normal indicator
            float highlightStart = mIndicatorStartX + itemWidth * position;
            canvas.drawCircle(highlightStart, mIndicatorPosY, dotSize / 2, paint);
        } else {
            // At progress 1 the dot moves one full dot-plus-spacing step and lands on the next
            // dot; with density 2, progress 0.5 shifts it 0.5 * 6 + 0.5 * 16 = 11 px.
            float highlightStart = mIndicatorStartX + itemWidth * position;
            // calculate partial highlight
            float partialLength =  dotSize * progress;
            // draw the cut off highlight
            canvas.drawCircle(highlightStart + partialLength + dotSpacing * progress, mIndicatorPosY, dotSize / 2, paint);
        }
    }
}
