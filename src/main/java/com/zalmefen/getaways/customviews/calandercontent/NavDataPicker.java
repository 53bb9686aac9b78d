/*
 * Lays out the calendar picker as a vertical stack of two RecyclerViews: a title row and a content
 * grid that fills the remaining height. Both grids have seven columns, so column i of the titles
 * sits over column i of the days. That lines up with the empty cells NavDateUtil puts before a
 * month's first day. The content grid's span lookup asks the adapter for each entry's type, so a
 * month title takes a whole row.
 */
package com.zalmefen.getaways.customviews.calandercontent;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Calendar picker: a row of weekday titles over a scrolling seven-column grid of days, where month
 * titles take a whole row.
 */
public class NavDataPicker extends LinearLayout {

    private static final int DAYS_IN_WEEK = 7;

    private final RecyclerView titleRecyclerView;
    private final RecyclerView contentRecyclerView;

    public NavDataPicker(Context context) {
        this(context, null);
    }

    public NavDataPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleRecyclerView = new RecyclerView(context);
        // Seven columns, matching the day grid so each name sits over its weekday.
        titleRecyclerView.setLayoutManager(new GridLayoutManager(context, DAYS_IN_WEEK));
        titleRecyclerView.setNestedScrollingEnabled(false);
        addView(titleRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentRecyclerView = new RecyclerView(context);
        // Height 0 with weight 1 gives the grid all the height left under the title row.
        addView(contentRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public RecyclerView getContentRecyclerView() {
        return contentRecyclerView;
    }

    public void setTitleAdapter(BaseTitleDatePickerAdapter<?> adapter) {
        titleRecyclerView.setAdapter(adapter);
    }

    public <T extends BaseSelectDate> void setDataPickerAdapter(final BaseSelectDataPickerAdapter<?> adapter) {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), DAYS_IN_WEEK);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A month title takes all seven spans, so it fills a row, and the days start on
                // the next one. Example: a month starting on Wednesday gets three empty cells, so
                // its first day lands in the fourth column.
                return adapter.getItemViewType(position) == BaseNavDate.TYPE_MONTH_TITLE ? DAYS_IN_WEEK : 1;
            }
        });
        contentRecyclerView.setLayoutManager(layoutManager);
        contentRecyclerView.setAdapter(adapter);
    }
}
