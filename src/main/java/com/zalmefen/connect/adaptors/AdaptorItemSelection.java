/*
 * Fills a ListView with one row per string, showing the text and marking at most one selected row
 * with a selected icon and a light grey background. Rows are recycled through a holder kept in
 * each view's tag, and setSelectedCountry moves the mark and triggers a redraw.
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

public class AdaptorItemSelection extends BaseAdapter {

    private LayoutInflater inflater;
    class CountryViewHolder {
        public ImageView selectedIcon;
        public TextView name;
    }
 
    private Context context;
    private String[] countries;
    /**
     * -1 means no row is selected.
     */
    private int selectedIndex = -1;

    public AdaptorItemSelection(Context context, String countries[]) {
        this.context = context;
        this.countries = countries;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return countries != null ? countries.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // No item objects or ids are provided; callers work with positions only.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CountryViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_countries_list_item, parent, false);

            holder = new CountryViewHolder();
            holder.name = (TextView) convertView
                    .findViewById(R.id.textview_countryname);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.imageview_selected_city);

            convertView.setTag(holder);
        } else {
            // A recycled row is cleared before rebinding, so its old text or selection does not
            // show through.
            holder = (CountryViewHolder) convertView.getTag();
            holder.name.setText("");
            holder.selectedIcon.setSelected(false);
        }
        // An exception while filling the row is ignored, so the row is returned in whatever state
        // it had reached.
        try {
            holder.name.setText(countries[position]);

            // For selectedIndex 2, only position 2 gets the selected state and grey background;
            // every other row is reset to transparent.
            if (selectedIndex != -1 && selectedIndex == position) {
                holder.selectedIcon.setSelected(true);
                convertView.setBackgroundColor(Color.LTGRAY);
            } else {

                holder.selectedIcon.setSelected(false);
                convertView.setBackgroundColor(Color.TRANSPARENT);
            }
        } catch (Exception ignored) {
        }
        return convertView;
    }

    public void setSelectedCountry(int position) {
        selectedIndex = position;
        notifyDataSetChanged();
    }

}
