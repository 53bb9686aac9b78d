// Stand-in for com.google.android.flexbox.FlexboxLayoutManager (flexbox 1.x, not served; 3.x is AndroidX).
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView layout that places items left to right at their own size and, with FlexWrap.WRAP,
 * starts a new line when the next item does not fit. All items are laid out (no recycling, no
 * scrolling); the list's height follows the lines.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private final int flexWrap;
    private int justifyContent = JustifyContent.FLEX_START;
    private final List<FlexLine> flexLines = new ArrayList<>();

    /**
     * Items always run in rows (FlexDirection.ROW).
     */
    public FlexboxLayoutManager(Context context, int flexDirection, int flexWrap) {
        this.flexWrap = flexWrap;
    }

    public int getJustifyContent() {
        return justifyContent;
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
    }

    /**
     * The lines of the last layout pass.
     */
    public List<FlexLine> getFlexLines() {
        return new ArrayList<>(flexLines);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        flexLines.clear();
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        boolean wrap = flexWrap != FlexWrap.NOWRAP && getWidthMode() != View.MeasureSpec.UNSPECIFIED;
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            if (flexLines.isEmpty() || (wrap && x > left && x + width > right)) {
                y += lineHeight;
                x = left;
                lineHeight = 0;
                flexLines.add(new FlexLine());
            }
            layoutDecoratedWithMargins(child, x, y, x + width, y + height);
            x += width;
            lineHeight = Math.max(lineHeight, height);
        }
    }
}
