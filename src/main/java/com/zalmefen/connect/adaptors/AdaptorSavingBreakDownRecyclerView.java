/*
 * Shows a savings breakdown as a list of rows, each with a name, a currency-prefixed savings
 * amount and a progress bar animated to that item's share of its total savings. Every row uses the
 * same layout and holder type. The list is supplied at construction or swapped through setData.
 */
package com.zalmefen.connect.adaptors;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.models.ModelRedemptionSummeryResponse;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class AdaptorSavingBreakDownRecyclerView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ModelRedemptionSummeryResponse.ProgressData> progressData;
    /**
     * Built lazily on the first formatted amount and reused afterwards.
     */
    private DecimalFormat amountFormat;

    public AdaptorSavingBreakDownRecyclerView(FragmentActivity activity, List<ModelRedemptionSummeryResponse.ProgressData> progressData) {
        this.progressData = progressData;
    }

    public static class ViewHolderProgress extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView amountView;
        private ProgressBar progressBar;

        public ViewHolderProgress(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_breakdown_item_title);
            amountView = (TextView) itemView.findViewById(R.id.tv_breakdown_saving_amount);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_breakdown_value);
        }

    }

    private void bindProgressHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderProgress mHolder = (ViewHolderProgress) holder;
        mHolder.titleView.setText(progressData.get(position).getName());
        mHolder.amountView.setText(String.format("%s %s", progressData.get(position).getCurrency(), formatSavings(progressData.get(position).getSavings())));
        // The bar animates from its current value to the computed percentage over 500 ms, e.g.
        // savings 25 of a total of 200 sets it to 12.
        ObjectAnimator anim = ObjectAnimator.ofInt(mHolder.progressBar, "progress", calculatePercent(progressData.get(position).getTotal_savings(), progressData.get(position).getSavings()));
        anim.setDuration(500);
        anim.start();
    }

    @Override
    public int getItemCount() {
        return progressData != null ? progressData.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A row that fails to bind is printed and left as is instead of breaking the list.
        try {
            bindProgressHolder(holder, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_breakdown_progress, parent, false);
        return new ViewHolderProgress(view);
    }

    /**
     * Only swaps the list reference; no change notification is sent here.
     */
    public void setData(List<ModelRedemptionSummeryResponse.ProgressData> progressData) {
        this.progressData = progressData;
    }

    /**
     * Amounts above 0 and up to 1 show as "1", zero or below as "0"; larger values are rounded to
     * whole numbers and grouped, so 1234567.8 becomes "1,234,568".
     */
    private String formatSavings(double totalSavings) {
        if (amountFormat == null) {
            // English symbols keep the grouping separator a comma whatever the device locale.
            final DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
            amountFormat = new DecimalFormat("###,###,###,###", symbols);
        }
        if (totalSavings <= 1 && totalSavings > 0) {
            return "1";
        }
        if (totalSavings <= 0) {
            return "0";
        } else return "" + amountFormat.format(totalSavings);
    }

    /**
     * The cast truncates toward zero: 25 of 200 gives 12.5, which becomes 12.
     */
    private int calculatePercent(double total_savings, double savings) {
        return (int) ((savings / total_savings) * 100);
    }
}
