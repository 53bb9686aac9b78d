package com.zalmefen.getaways.customviews.calandercontent;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of one cell of the calendar list; the adapter makes its item view clickable.
 */
public class BaseSelectDatePickerViewHolder extends RecyclerView.ViewHolder {
    public BaseSelectDatePickerViewHolder(View itemView) {
        super(itemView);
    }
}
