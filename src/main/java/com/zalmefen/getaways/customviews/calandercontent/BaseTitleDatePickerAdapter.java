/*
 * Feeds the seven weekday names, Sunday first, to the subclass's binding.
 */
package com.zalmefen.getaways.customviews.calandercontent;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

/**
 * The row of weekday titles above the calendar, Sunday first, one per column.
 */
public abstract class BaseTitleDatePickerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final String[] TITLES = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    protected abstract void onBindViewHolderCustom(VH holder, String title);

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The position runs from 0 to 6, because getItemCount is the array length.
        onBindViewHolderCustom(holder, TITLES[position]);
    }

    @Override
    public int getItemCount() {
        return TITLES.length;
    }
}
