/*
 * Lists product names with their arrival times from a CareemTimeResponse, one row per entry in
 * getTimes(). setProductsArray stores the response and refreshes the list. getView reuses rows
 * through a CareemProdViewHolder stored as the row's tag, and clears recycled text before binding.
 */
package com.zalmefen.connect.adaptors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.models.CareemTimeResponse;

public class ListAdaptorCareemTimeProducts extends BaseAdapter {

    private LayoutInflater inflater;
    private CareemTimeResponse timesResponse;

    public ListAdaptorCareemTimeProducts(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Counts the entries in getTimes(), or returns 0 while no response has been set.
        if (timesResponse != null)
            return timesResponse.getTimes().size();
        else return 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CareemProdViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_careem_list, parent, false);
            viewHolder = new CareemProdViewHolder();

            viewHolder.tvProductName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvProductTime = (TextView) convertView.findViewById(R.id.tv_time);

            convertView.setTag(viewHolder);
        } else {

            // Clears the reused row first, so a failed bind below leaves blank text rather than
            // another product's values.
            viewHolder = (CareemProdViewHolder) convertView.getTag();

            viewHolder.tvProductName.setText("");
            viewHolder.tvProductTime.setText("");
        }

        // Any exception while reading the entry is printed, and the row keeps its cleared text.
        try {

            // Integer division by 60 truncates, so an eta of 150 gives 2, which is shown as "2
            // Min".
            long time = timesResponse.getTimes().get(position).getEta() / 60;

            viewHolder.tvProductName.setText(timesResponse.getTimes().get(position).getDisplay_name());
            viewHolder.tvProductTime.setText(String.format("%d Min", time));

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return convertView;
    }

    public class CareemProdViewHolder {

        public TextView tvProductName, tvProductTime;
    }

    public void setProductsArray(CareemTimeResponse times) {

        timesResponse = times;
        // Stores the response and tells the list to redraw, so calling this alone is enough to
        // show new data.
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }
}
