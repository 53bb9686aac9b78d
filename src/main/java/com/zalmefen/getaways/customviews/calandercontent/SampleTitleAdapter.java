/*
 * Binds the title rows of the date picker. The base adapter passes each title string to
 * onBindViewHolderCustom, which writes it into a TextView inflated from the title item layout.
 */
package com.zalmefen.getaways.customviews.calandercontent;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmefen.getaways.R;

public class SampleTitleAdapter extends BaseTitleDatePickerAdapter<SampleTitleAdapter.TitleViewHolder> {

    @Override
    protected void onBindViewHolderCustom(TitleViewHolder holder, String title) {
        holder.titleText.setText(title);
    }

    @NonNull
    @Override
    public TitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same title layout.
        return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sample_title_item_gta, parent, false));
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;

        TitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
        }
    }
}
