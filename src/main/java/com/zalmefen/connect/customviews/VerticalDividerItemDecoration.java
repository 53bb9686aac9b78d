/*
 * Adds a divider after each item of a horizontal list except the last. getItemOffsets reserves
 * size pixels to the item's right, and onDraw paints a rect of that width in the gap, spanning the
 * list's height inside its vertical padding. The Builder holds colour and size until build; its
 * context is used only to read a size resource.
 */
package com.zalmefen.connect.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a vertical line of the given colour and thickness after every item of a horizontal list
 * but the last. Built with Builder: light grey, 1 px unless set.
 */
public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;

    private VerticalDividerItemDecoration(int color, int size) {
        paint.setColor(color);
        this.size = size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example: with 5 items, items 0 to 3 get the gap and item 4 gets none; an item without an
        // adapter position gets none either.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            // Adding translationX keeps the line beside its item while the item is animated.
            int left = child.getRight() + (int) child.getTranslationX();
            canvas.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int color = Color.LTGRAY;
        private int size = 1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder sizeResId(int sizeResId) {
            // getDimensionPixelSize turns the dimension into whole pixels, rounding and giving at
            // least 1 for a non-zero size.
            this.size = context.getResources().getDimensionPixelSize(sizeResId);
            return this;
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(color, size);
        }
    }
}
