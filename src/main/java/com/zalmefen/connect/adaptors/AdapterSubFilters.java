/*
 * A ListView adapter that shows filter options and writes row clicks straight back into the
 * ModelFilterOptionsItem objects it was given. A row shows a single checkbox when the option's
 * selection type is 1 or 2, and a yes/no pair when it is 3. getView binds each row and tags its
 * checkboxes with the row position, and onClick reads that tag to find the item to change. Type 1
 * options act as a single choice: selectedIndex follows the most recent pick, the previous pick is
 * cleared, and the OnSelectionListener is told. getSelectedFilters collects the items whose option
 * flag is set.
 */
package com.zalmefen.connect.adaptors;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.models.ModelFilterOptionsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a AdapterSubFilters object.
 *
 */
public class AdapterSubFilters extends BaseAdapter implements View.OnClickListener {

    private LayoutInflater inflater;

    /**
     * Kept by reference, so the selection flags set here are visible to whoever supplied the list.
     */
    private List<ModelFilterOptionsItem> filters;

    private final OnSelectionListener selectionListener;

    /**
     * Resource ids used as keys for View.setTag(int, Object); they tag checkboxes with their row
     * position and holder.
     */
    private final int firstValueTagKey;

    private final int secondValueTagKey;

    /**
     * -1 means no type-1 option has been picked yet.
     */
    private int selectedIndex = -1;


    /**
     * Both the loader and its options are created lazily on the first image load.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public AdapterSubFilters(Context context, List<ModelFilterOptionsItem> filters,
                             OnSelectionListener selectionListener) {
        this.filters = filters;
        this.selectionListener = selectionListener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        firstValueTagKey = R.id.tag_first_value;
        secondValueTagKey = R.id.tag_second_value;
        // Requires a non-null list; the first item already flagged selected becomes the starting
        // single choice. For example, if items 2 and 4 are flagged, selectedIndex starts at 2.
        initSelectedIndex();
    }

    private void initSelectedIndex() {
        if (filters.size() > 0) {
            for (int i = 0; i < filters.size(); i++) {
                if (filters.get(i).isOptionSelected()) {
                    selectedIndex = i;
                    break;
                }
            }
        }
    }

    @Override
    public int getCount() {
        return filters != null ? filters.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows are addressed only by position in filters; item and id lookups are not used.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Builds a new list on each call from the option flag alone; yes/no flags are not considered.
     */
    public List<ModelFilterOptionsItem> getSelectedFilters() {
        List<ModelFilterOptionsItem> selectedFilters = new ArrayList<>();
        for (ModelFilterOptionsItem modelFilterOptionsItem : filters) {
            if (modelFilterOptionsItem.isOptionSelected()) {
                selectedFilters.add(modelFilterOptionsItem);
            }
        }
        return selectedFilters;
    }

    @Override
    public View getView(final int position, View rowView, ViewGroup parent) {
        FilterViewHolder filterViewHolder;
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.item_filter, null);
            filterViewHolder = new FilterViewHolder();
            filterViewHolder.nameText = (TextView) rowView.findViewById(R.id.tv_filter_name);
            filterViewHolder.yesCheckBox = (CheckBox) rowView.findViewById(R.id.cb_filter_yes);
            filterViewHolder.noCheckBox = (CheckBox) rowView.findViewById(R.id.cb_filter_no);
            filterViewHolder.logoView = (ImageView) rowView.findViewById(com.zalmefen.getaways.R.id.iv_logo);
            filterViewHolder.selectionCheckBox = (AppCompatCheckBox) rowView
                    .findViewById(R.id.cb_filter_selector);
            // One listener, this adapter, serves all three boxes, and onClick tells them apart by
            // view id.
            filterViewHolder.selectionCheckBox.setOnClickListener(this);
            filterViewHolder.yesCheckBox.setOnClickListener(this);
            filterViewHolder.noCheckBox.setOnClickListener(this);
            filterViewHolder.separator = rowView.findViewById(R.id.separator);
            rowView.setTag(filterViewHolder);

        } else {
            filterViewHolder = (FilterViewHolder) rowView.getTag();
        }

        // Any exception during binding is printed, and the row is returned as far as it was bound.
        try {
            filterViewHolder.nameText.setText(filters.get(position).getName());
            // Because rows are recycled, every control is hidden and unchecked first, and only
            // what the current item needs is turned back on.
            filterViewHolder.selectionCheckBox.setVisibility(View.GONE);
            filterViewHolder.yesCheckBox.setVisibility(View.GONE);
            filterViewHolder.noCheckBox.setVisibility(View.GONE);
            filterViewHolder.nameText.setText("");
            filterViewHolder.logoView.setVisibility(View.GONE);
            filterViewHolder.separator.setVisibility(View.GONE);

            filterViewHolder.yesCheckBox.setChecked(false);
            filterViewHolder.noCheckBox.setChecked(false);
            filterViewHolder.selectionCheckBox.setChecked(false);
            // Types 1 and 2 look the same; they differ only in what onClick does. Any other type
            // shows no checkbox at all.
            if (filters.get(position).getSelection_type() == 1) {
                filterViewHolder.selectionCheckBox.setVisibility(View.VISIBLE);
            } else if (filters.get(position).getSelection_type() == 2) {
                filterViewHolder.selectionCheckBox.setVisibility(View.VISIBLE);
            } else if (filters.get(position).getSelection_type() == 3) {
                filterViewHolder.selectionCheckBox.setVisibility(View.GONE);
                filterViewHolder.yesCheckBox.setVisibility(View.VISIBLE);
                filterViewHolder.noCheckBox.setVisibility(View.VISIBLE);
            }

            filterViewHolder.nameText.setText(filters.get(position).getName());

            // A missing or empty URL leaves the logo hidden from the reset above, and loadImage
            // makes it visible when a load starts.
            if (filters.get(position).getImage_url() != null
                    && !filters.get(position).getImage_url().equals("")) {
                loadImage(filterViewHolder.logoView, filters.get(position).getImage_url());
            }

            if (filters.get(position).isYesSelected()) {
                filterViewHolder.yesCheckBox.setChecked(true);
            }
            if (filters.get(position).isNoSelected()) {
                filterViewHolder.noCheckBox.setChecked(true);
            }
            if (filters.get(position).isOptionSelected()) {
                filterViewHolder.selectionCheckBox.setChecked(true);
            }

            // onClick depends on these position tags. Only the selection box also carries the
            // holder, under the second key.
            filterViewHolder.selectionCheckBox.setTag(firstValueTagKey, position);
            filterViewHolder.selectionCheckBox.setTag(secondValueTagKey, filterViewHolder);
            filterViewHolder.yesCheckBox.setTag(firstValueTagKey, position);
            filterViewHolder.noCheckBox.setTag(firstValueTagKey, position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rowView;
    }

    @Override
    public void onClick(View view) {
        try {

            // The position set during the last bind identifies which item the tapped box belongs
            // to.
            int position = Integer.valueOf(view.getTag(firstValueTagKey).toString());
            if (view.getId() == R.id.cb_filter_selector) {
                // By the time onClick runs, isChecked already reports the box's new state.
                boolean selected = ((AppCompatCheckBox) view).isChecked();
                filters.get(position).setIsOptionSelected(selected);
                // Single choice: the previous pick is cleared after the new flag is set. For
                // example, with selectedIndex 2 and a tap on row 5, item 2 is cleared, item 5 is
                // set and selectedIndex becomes 5. Tapping the row that is already picked clears
                // its own flag, because selectedIndex equals position. Type 2 options just keep
                // the toggled flag.
                if (filters.get(position).getSelection_type() == 1) {
                    if (selectedIndex >= 0) {
                        filters.get(selectedIndex).setIsOptionSelected(false);
                    }
                    selectedIndex = position;

                    // An option whose key is "All" (any case) never keeps its flag, so it stays
                    // out of getSelectedFilters, but it still becomes selectedIndex and is
                    // reported to the listener.
                    if (filters.get(position).getKey() != null && filters.get(position).getKey().equalsIgnoreCase("All")) {
                        filters.get(position).setIsOptionSelected(false);
                    }
                    selectionListener.onSingleItemSelected(filters.get(position));
                }
            } else if (view.getId() == R.id.cb_filter_yes || view.getId() == R.id.cb_filter_no) {
                // Yes and no exclude each other: checking one clears the other, on the next bind too.
                boolean isChecked = ((CheckBox) view).isChecked();
                filters.get(position).setIsYesSelected(view.getId() == R.id.cb_filter_yes && isChecked);
                filters.get(position).setIsNoSelected(view.getId() == R.id.cb_filter_no && isChecked);
                // A full redraw is needed so the counterpart box, whose flag was just cleared,
                // shows as unchecked.
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

    }

    /**
     * Skips empty paths. Options: memory and disk caching, no scaling, RGB_565 bitmaps and a 100
     * ms fade-in.
     */
    private void loadImage(ImageView imageView, String imagePath) {

        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
        }

        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder().delayBeforeLoading(0).cacheOnDisc(true)
                    .cacheInMemory(true).imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(100)).build();
        }

        if (imagePath != null && !imagePath.equalsIgnoreCase("")) {
            imageLoader.displayImage(imagePath, imageView, displayOptions, new SimpleImageLoadingListener() {
                // Shows the logo and clears its previous bitmap as a load starts, so a recycled
                // row never shows another item's logo.
                public void onLoadingStarted(String imageUri, View view) {
                    view.setVisibility(View.VISIBLE);
                    ((ImageView) view).setImageResource(0);
                }

                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

            });
        }

    }

    /**
     * Interface for callback to be invoked when an item in this view has been selected.
     */
    public interface OnSelectionListener {
        void onSingleItemSelected(ModelFilterOptionsItem item);
    }

    /**
     * Row view cache stored in the row's tag and reused on recycled rows.
     */
    class FilterViewHolder {
        private TextView nameText;
        private CheckBox yesCheckBox;
        private CheckBox noCheckBox;
        private ImageView logoView;
        private AppCompatCheckBox selectionCheckBox;
        private View separator;
    }

}
