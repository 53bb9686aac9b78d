/*
 * Shows a ListView of outlets. Each row shows a name, a distance formatted in metres or
 * kilometres, and a location text, and the row at the selected position gets a light gray
 * background. setSelectedOutlet changes that position and redraws the list. Row holders are kept
 * in the view tags for reuse.
 */
package com.zalmefen.connect.adaptors;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.models.ModelOutletItem;

import java.util.List;

/**
 * populate Outlet items
 */


public class AdaptorOtherLocationsListview extends BaseAdapter {
    private List<ModelOutletItem> outlets;

    private LayoutInflater inflater;
    /**
     * -1 means no outlet is selected.
     */
    private int selectedPosition = -1;

    public AdaptorOtherLocationsListview(Context context, List<ModelOutletItem> data, String offerId) {
        this.outlets = data;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Distances up to 1000 are shown as metres, for example 850 gives "850 m". A distance of 0
     * gives an empty string. Larger values are divided by 1000 and shown with " km", and the
     * result of the division follows the numeric type returned by getDistance. Any exception gives
     * an empty string.
     */
    private String formatDistance(ModelOutletItem item) {
        try {
            if (item.getDistance() <= 1000) {

                if (item.getDistance() != 0) {
                    return item.getDistance() + " m";
                } else {
                    return "";
                }
            } else {
                return item.getDistance() / 1000 + " km";
            }
        } catch (Exception ex) {
            return "";
        }
    }

    @Override
    public int getCount() {
        if (outlets != null) {
            return outlets.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OutletViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_other_outlet, null);
            holder = new OutletViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.textview_outlet_name);
            holder.distanceView = (TextView) convertView.findViewById(R.id.textview_distance);
            holder.locationView = (TextView) convertView.findViewById(R.id.textview_outlet_location);

            ImageView markView = (ImageView) convertView.findViewById(R.id.imageview_other_outlet_marchent);

            convertView.setTag(holder);
        } else {
            holder = (OutletViewHolder) convertView.getTag();
            // A recycled row is cleared first, so a field the new item does not set never shows
            // old text.
            holder.nameView.setText("");
            holder.distanceView.setText("");
            holder.locationView.setText("");
        }

        try {

            holder.nameView.setText(outlets.get(position).getName());
            holder.distanceView.setText(formatDistance(outlets.get(position)));
            // With a null location, the text cleared above stays empty.
            if (outlets.get(position).getHuman_location() != null) {
                holder.locationView.setText(outlets.get(position).getHuman_location());
            }
            // Both branches set a background, because a recycled row may still carry the highlight
            // from another position.
            if (selectedPosition != -1 && selectedPosition == position) {
                convertView.setBackgroundColor(Color.LTGRAY);
            } else {
                convertView.setBackgroundColor(Color.TRANSPARENT);
            }
        } catch (Exception ex) {
            // A failure is only logged, and the row is returned with whatever fields were filled
            // before the exception.
            ex.printStackTrace();
        }

        return convertView;
    }

    /**
     * Passing -1 clears the highlight, and notifyDataSetChanged redraws every visible row so the
     * old highlight is removed as well.
     */
    public void setSelectedOutlet(int outletPos) {
        selectedPosition = outletPos;
        notifyDataSetChanged();
    }

    private static class OutletViewHolder {
        TextView nameView, distanceView, locationView;
    }
}
