/*
 * Feeds an expandable list in which every group is drawn as a plain separator and its children are
 * location rows with a name, a flag and a check box. Children come from a SparseArray looked up by
 * group position. Flags are loaded asynchronously by Universal Image Loader from files bundled in
 * the app's assets. A single selected group/child pair decides which check box is ticked, and
 * getChildView rereads it each time a row is drawn.
 */
package com.zalmefen.connect.adaptors;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.models.ModelLocationItem;
import com.zalmefen.connect.utils.AppPreferences;

import java.util.ArrayList;

public class AdaptorLocationsList extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    private SparseArray<ArrayList<ModelLocationItem>> groups;
    private ArrayList<String> headers;
    private int selectedGroup = -1;
    private int selectedChild = -1;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private String currentLanguage;

    public AdaptorLocationsList(Activity act, ArrayList<String> headers, SparseArray<ArrayList<ModelLocationItem>> groups) {
        inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.groups = groups;
        this.headers = headers;

        imageLoader = ImageLoader.getInstance();

        // Images load with no delay, are cached in memory and on disk, keep their original size
        // and are decoded as RGB_565, which uses two bytes per pixel and no alpha.
        displayOptions = new DisplayImageOptions.Builder()
                .delayBeforeLoading(0).cacheOnDisc(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(15))// corner radius
                .build();
        setCurrentSystemLanguage(AppPreferences.getSystemLanguage(act));

    }

    /**
     * Groups are replaced, while headers are appended to the existing list.
     */
    public void setAdaptorData(ArrayList<String> headers, SparseArray<ArrayList<ModelLocationItem>> groups) {

        this.groups = groups;
        this.headers.addAll(headers);
    }

    public void setCurrentSystemLanguage(String currentLanguage) {
        this.currentLanguage = currentLanguage;
    }

    /**
     * A selection is recorded only when the group position is 0; for any other group the previous
     * selection stays.
     */
    public void setSelectedItem(int groupPos, int childPos) {
        if (groupPos == 0) {
            this.selectedGroup = groupPos;
            this.selectedChild = childPos;
        }
    }

    public Object getChild(int groupPosition, int childPosition) {
        // SparseArray.get returns null for a missing key, so a group position with no list throws
        // here.
        return groups.get(groupPosition).get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        try {
            LocationViewHolder holder;

            if (convertView == null) {
                // Inflated with a null parent, so layout parameters from the parent are not
                // applied to the row's root.
                convertView = inflater.inflate(R.layout.layout_item_flaged_location, null);
                holder = new LocationViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.checkBox = (AppCompatCheckBox) convertView.findViewById(R.id.checkbox_location_row);
                holder.flag = (ImageView) convertView.findViewById(R.id.iv_flag);
                convertView.setTag(holder);
            } else {
                holder = (LocationViewHolder) convertView.getTag();

                // Recycled rows are cleared first, so a previous flag or tick does not remain
                // while the new image loads.
                holder.name.setText("");
                holder.flag.setImageDrawable(null);
                holder.checkBox.setChecked(false);

            }

            holder.checkBox.setVisibility(View.VISIBLE);

            // The check box is always visible, but it is ticked only for the one recorded
            // group/child pair.
            if (selectedGroup == groupPosition && selectedChild == childPosition) {
                holder.checkBox.setChecked(true);
            }
            if (groups.get(groupPosition).get(childPosition).getName() != null)
                holder.name.setText(groups.get(groupPosition).get(childPosition).getName());
            if (groups.get(groupPosition).get(childPosition).getFlag() != null)
                loadFlag(groups.get(groupPosition).get(childPosition).getFlag(), holder.flag);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        try {
            // A missing list for this group throws inside the try, and the group is reported as
            // having no children.
            return groups.get(groupPosition).size();
        } catch (Exception e) {
            return 0;
        }

    }

    public String getCurrentSystemLanguage() {
        return currentLanguage;
    }

    public Object getGroup(int groupPosition) {
        return null;
    }

    public int getGroupCount() {
        // The group count is the number of entries in the SparseArray, so groups are expected
        // under keys 0 to count minus one for lookups by position to find them.
        return groups != null ? groups.size() : 0;
    }

    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_sperator, null);

        }
        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void loadFlag(String flagSource, ImageView ivFlag) {
        try {
            imageLoader.displayImage(String.format("assets://flags/%s@2x.png", flagSource), ivFlag, displayOptions);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private class LocationViewHolder {
        public ImageView flag;
        public TextView name;
        public AppCompatCheckBox checkBox;
    }
}
