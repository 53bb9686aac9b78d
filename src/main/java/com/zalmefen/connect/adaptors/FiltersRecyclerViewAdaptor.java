/*
 * Adapter for a filter screen that shows a flat list of rows from `items` and keeps the full
 * option set grouped by section name in `sectionMap`. Each row is one of three kinds: a section
 * header (row type 0), a row that opens a sub-filter dialog (type 1), or a selectable filter row
 * (any other type). Binding stores the row position and the holder as tags on the clickable views.
 * The adapter's single onClick reads those tags back to update the item's yes/no/option flags, or
 * to open the dialog, whose callbacks write a summary string into a row and rebind it. Call
 * setFiltersArray and setAllFilterHashMap before rows are bound or clicked, because the dialog
 * looks up `sectionMap` by the row's section name.
 */
package com.zalmefen.connect.adaptors;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zalmefen.connect.common.WebservicesLinks;
import com.zalmefen.connect.dialoges.DialogSubFilters;
import com.zalmefen.connect.models.ModelFilterOptionsItem;
import com.zalmefen.connect.utils.ELog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class FiltersRecyclerViewAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener
{
    /**
     * Rows in display order, indexed by adapter position. setFiltersArray replaces this list, so
     * the empty default only lasts until then.
     */
    private List<ModelFilterOptionsItem> items = new ArrayList<>();
    /**
     * Options grouped by section name, kept in insertion order. It stays null until
     * setAllFilterHashMap is called, and until then getAllItem and getSelectedItems return empty
     * lists.
     */
    private LinkedHashMap<String, ArrayList<ModelFilterOptionsItem>> sectionMap;
    private Activity activity;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * Resource ids used as keys for View.setTag, so a view can carry both the row position and its
     * holder back to onClick.
     */
    private final int firstValueTagKey;
    private final int secondValueTagKey;

    public FiltersRecyclerViewAdaptor(Activity activity)
    {
        this.activity = activity;
        firstValueTagKey = R.id.tag_first_value;
        secondValueTagKey = R.id.tag_second_value;
    }

    /**
     * Flattens every section's list into one new list, following the map's key order. A section
     * whose value is null would throw at addAll.
     */
    public List<ModelFilterOptionsItem> getAllItem()
    {
        List<ModelFilterOptionsItem> filterItems = new ArrayList<>();
        if (sectionMap != null)
        {
            for (String sectionKey : sectionMap.keySet())
            {
                ArrayList<ModelFilterOptionsItem> itemList = sectionMap.get(sectionKey);
                filterItems.addAll(itemList);
            }
        }
        return filterItems;
    }

    @Override
    public int getItemCount()
    {
        if (items != null)
        {
            return items.size();
        }
        else
        {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // The model's row type picks the holder kind: 0 is a header, 1 is a dialog row, and every
        // other value is a filter row. onCreateViewHolder uses the same mapping.
        return items.get(position).getRowType();
    }

    /**
     * An item counts as selected when any of its yes, no or option flags is set. The walk goes
     * over sectionMap rather than items, so the result follows the map's section order.
     */
    public List<ModelFilterOptionsItem> getSelectedItems()
    {
        List<ModelFilterOptionsItem> filterItems = new ArrayList<>();
        if (sectionMap != null)
        {
            for (String sectionKey : sectionMap.keySet())
            {
                ArrayList<ModelFilterOptionsItem> itemList = sectionMap.get(sectionKey);
                for (ModelFilterOptionsItem mItem : itemList)
                {
                    if (mItem.isNoSelected() || mItem.isYesSelected() || mItem.isOptionSelected())
                    {
                        filterItems.add(mItem);
                    }
                }
            }
        }
        return filterItems;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        try
        {
            // The cast in each branch relies on onCreateViewHolder having built the matching
            // holder for the same type. A mismatch throws ClassCastException, which the catch
            // below swallows, leaving the row unbound.
            if (getItemViewType(position) == 0)
            {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.sectionView.setText(items.get(position).getSection_name());
            }
            else if (getItemViewType(position) == 1)
            {
                SubValuesDialigViewHolder subValuesDialigViewHolder = (SubValuesDialigViewHolder) holder;
                subValuesDialigViewHolder.titleView.setText(items.get(position).getName());
                // A null or empty summary shows the "all" string instead of the summary text.
                if (items.get(position).getSelectedValuesString() != null && !items.get(position).getSelectedValuesString().equals(""))
                {
                    subValuesDialigViewHolder.selectedView.setVisibility(View.VISIBLE);
                    subValuesDialigViewHolder.selectedView.setText(items.get(position).getSelectedValuesString());
                }
                else
                {
                    subValuesDialigViewHolder.selectedView.setText(activity.getResources().getString(R.string.all));
                }
                // These tags on the row root are what onClick reads to find which row's dialog to
                // open.
                subValuesDialigViewHolder.parentView.setTag(firstValueTagKey, position);
                subValuesDialigViewHolder.parentView.setTag(secondValueTagKey, holder);
            }
            else
            {
                FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
                filterViewHolder.nameView.setText(items.get(position).getName());

                //clearing
                filterViewHolder.selectorCheckBox.setVisibility(View.GONE);
                filterViewHolder.yesCheckBox.setVisibility(View.GONE);
                filterViewHolder.noCheckBox.setVisibility(View.GONE);
                filterViewHolder.nameView.setText("");
                filterViewHolder.logoView.setTag(R.id.attr_img, null);
                filterViewHolder.logoView.setVisibility(View.GONE);
                filterViewHolder.logoView.setImageDrawable(null);
                filterViewHolder.yesCheckBox.setChecked(false);
                filterViewHolder.noCheckBox.setChecked(false);
                filterViewHolder.selectorCheckBox.setChecked(false);

                // Types 1, 2 and 4 show the single selector box, and type 3 shows the yes/no pair.
                // Any other type shows no check box at all.
                if (items.get(position).getSelection_type() == 1)
                {
                    filterViewHolder.selectorCheckBox.setVisibility(View.VISIBLE);
                }
                else if (items.get(position).getSelection_type() == 2)
                {
                    filterViewHolder.selectorCheckBox.setVisibility(View.VISIBLE);
                }
                else if (items.get(position).getSelection_type() == 3)//yes no selection
                {
                    filterViewHolder.selectorCheckBox.setVisibility(View.GONE);
                    filterViewHolder.yesCheckBox.setVisibility(View.VISIBLE);
                    filterViewHolder.noCheckBox.setVisibility(View.VISIBLE);
                }
                else if (items.get(position).getSelection_type() == 4)
                {
                    filterViewHolder.selectorCheckBox.setVisibility(View.VISIBLE);
                }
                filterViewHolder.nameView.setText(items.get(position).getName());

                //set view and loads images
                filterViewHolder.logoView.setTag(R.id.attr_img, items.get(position).getImage_url());
                // A non-empty key takes priority and is substituted into the format string from
                // getAttributesAssetsLink. If that load fails, the tagged image URL gives a second
                // try. If there is neither a key nor a URL, the logo stays GONE from the reset
                // above.
                if (items.get(position).getKey() != null && !items.get(position).getKey().equals(""))
                {
                    loadImage(filterViewHolder.logoView, String.format(Locale.ENGLISH, WebservicesLinks.getAttributesAssetsLink(), items.get(position).getKey()));
                }
                else if (items.get(position).getImage_url() != null && !items.get(position).getImage_url().equals(""))//if url is exist then load url
                {
                    loadImage(filterViewHolder.logoView, items.get(position).getImage_url());
                }

                //set checked states
                if (items.get(position).isYesSelected())
                {
                    filterViewHolder.yesCheckBox.setChecked(true);
                }
                if (items.get(position).isNoSelected())
                {
                    filterViewHolder.noCheckBox.setChecked(true);
                }
                if (items.get(position).isOptionSelected())
                {
                    filterViewHolder.selectorCheckBox.setChecked(true);
                }

                //store position and holder for click handling
                filterViewHolder.yesCheckBox.setTag(firstValueTagKey, position);
                filterViewHolder.yesCheckBox.setTag(secondValueTagKey, holder);

                filterViewHolder.noCheckBox.setTag(firstValueTagKey, position);
                filterViewHolder.noCheckBox.setTag(secondValueTagKey, holder);

                filterViewHolder.selectorCheckBox.setTag(firstValueTagKey, position);
                filterViewHolder.selectorCheckBox.setTag(secondValueTagKey, holder);

            }

        }
        catch (Exception e)
        {
            // Any failure during binding is only printed, so the row keeps whatever the reset
            // steps had already applied.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            // A click on the rl_more_con view opens the dialog for the tagged position. Every
            // other click comes from one of the three check boxes of a filter row.
            if (view.getId() == R.id.rl_more_con)
            {
                // The tag holds an Integer, which is converted to text and parsed back into an
                // int.
                int position = Integer.valueOf(view.getTag(firstValueTagKey).toString());
                showSubFilterDialog(position);
            }
            else
            {
                int position = Integer.valueOf(view.getTag(firstValueTagKey).toString());
                // The holder tag lets the handler untick the opposite box directly, without
                // rebinding the row.
                FiltersRecyclerViewAdaptor.FilterViewHolder holder = (FiltersRecyclerViewAdaptor.FilterViewHolder) view.getTag(secondValueTagKey);
                // YES Checkbox Clicked
                if (view.getId() == R.id.cb_filter_yes)
                {
                    CheckBox cb = (CheckBox) view;
                    boolean isChecked = cb.isChecked();
                    items.get(position).setIsYesSelected(isChecked);
                    // Yes and no are exclusive: checking one clears the other, both in the widget
                    // and in the model. Unchecking a box leaves the other one alone. Example: with
                    // yes ticked, tapping no gives no=true and yes=false.
                    if (isChecked)
                    {
                        holder.noCheckBox.setChecked(false);
                        items.get(position).setIsNoSelected(false);
                    }
                }
                // NO Checkbox Clicked
                else if (view.getId() == R.id.cb_filter_no)
                {
                    CheckBox cb = (CheckBox) view;
                    boolean isChecked = cb.isChecked();
                    items.get(position).setIsNoSelected(isChecked);
                    if (isChecked)
                    {
                        holder.yesCheckBox.setChecked(false);
                        items.get(position).setIsYesSelected(false);
                    }
                }
                // Option Checkbox Clicked
                else if (view.getId() == R.id.cb_filter_selector)
                {
                    // The option box only changes the option flag and never touches yes or no.
                    AppCompatCheckBox cb = (AppCompatCheckBox) view;
                    boolean isChecked = cb.isChecked();
                    items.get(position).setIsOptionSelected(isChecked);
                }
            }


        }
        catch (Exception e)
        {
            // A view that was never bound has no position tag, so the failure ends up here as a
            // logged error.
            ELog.logError(e.toString());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // create a new view
        if (viewType == 0)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sperator_blue_tv, parent, false);
            return new HeaderViewHolder(v);
        }
        else if (viewType == 1)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_filter_more_sperator, parent, false);
            return new SubValuesDialigViewHolder(v);
        }
        else
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
            return new FilterViewHolder(v);
        }

    }

    /**
     * Stores the given map reference as it is. getSelectedItems reads the flags from these
     * objects, so clicks on items show up there only when the same model objects are also in the
     * map.
     */
    public void setAllFilterHashMap(LinkedHashMap<String, ArrayList<ModelFilterOptionsItem>> sectionMap)
    {
        this.sectionMap = sectionMap;
    }

    /**
     * Only swaps the reference. No notify call happens here, so the caller has to refresh the
     * view.
     */
    public void setFiltersArray(List<ModelFilterOptionsItem> items)
    {
        this.items = items;
    }

    /**
     * Creates the shared ImageLoader instance and the display options on first use, then reuses
     * them for every row. A null or empty URL does nothing, so the view stays as the bind step
     * left it.
     */
    private void loadImage(ImageView logoview, String url)
    {
        if (imageLoader == null)
        {
            imageLoader = ImageLoader.getInstance();
        }

        if (displayOptions == null)
        {
            displayOptions = new DisplayImageOptions.Builder()
                    .delayBeforeLoading(0)
                    .cacheOnDisc(true)
                    .cacheInMemory(true)
                    .imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(100))
                    .build();
        }


        if (url != null && !url.equalsIgnoreCase(""))
        {
            // When loading starts, the view is made visible and any old image is cleared. On
            // failure, if the view still carries the fallback URL tag, the load is retried with
            // that URL and the tag is cleared, so a second failure hides the view instead of
            // retrying again. Example: the key link fails, the tag holds the image URL and a retry
            // runs; if that also fails, the tag is null and the view becomes GONE.
            imageLoader.displayImage(url, logoview, displayOptions,
                    new SimpleImageLoadingListener()
                    {
                        @Override
                        public void onLoadingStarted(String imageUri, View view)
                        {
                            view.setVisibility(View.VISIBLE);
                            ((ImageView) view).setImageResource(0);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason)
                        {
                            if (view != null && view.getTag(R.id.attr_img) != null)
                            {
                                loadImage((ImageView) view, view.getTag(R.id.attr_img).toString());
                                view.setTag(R.id.attr_img, null);
                            }
                            else if (view != null)
                            {
                                view.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                        {
                        }
                    });
        }
    }

    /**
     * Opens the dialog for the row at position, with the options of that row's section and its
     * first option, which carries the section's name and selection type. Each
     * callback writes its summary into the row at the id the dialog returns and refreshes the row
     * at position.
     */
    private void showSubFilterDialog(final int position)
    {
        // Both lookups use the row's section name. A name missing from the map, or an empty
        // section list, throws here, and onClick's catch logs it.
        new DialogSubFilters(activity, position, sectionMap.get(items.get(position).getSection_name()), sectionMap.get(items.get(position).getSection_name()).get(0), new DialogSubFilters.OnSubFilterSelectedListener()
        {
            @Override
            public void onItemSelectionForMultiItems(List<ModelFilterOptionsItem> selectedlist, String section, int id)
            {
                try
                {
                    // Joins the selected names with commas and no spaces, so ["A","B"] becomes
                    // "A,B". An empty selection stores null, and the row then shows the "all"
                    // string.
                    StringBuilder mStringBuilder = new StringBuilder();
                    for (ModelFilterOptionsItem mModelOptionsItem : selectedlist)
                    {
                        if (mStringBuilder.toString().equals(""))
                        {
                            mStringBuilder.append(mModelOptionsItem.getName());
                        }
                        else
                        {
                            mStringBuilder.append(",");
                            mStringBuilder.append(mModelOptionsItem.getName());
                        }
                    }
                    if (!mStringBuilder.toString().equals(""))
                    {
                        items.get(id).setSelectedValuesString(mStringBuilder.toString());
                    }
                    else
                    {
                        items.get(id).setSelectedValuesString(null);
                    }

                    // The rebind re-reads getSelectedValuesString to show the new summary.
                    notifyItemChanged(position);
                }
                catch (Exception e)
                {
                    e.getStackTrace();
                }

            }

            @Override
            public void onItemSelectionForSingleItem(ModelFilterOptionsItem selectedItem, String section, int id)
            {
                try
                {
                    // A selected option whose key is "All" (in any case) clears the summary, the
                    // same as having nothing selected.
                    if (selectedItem.isOptionSelected() && !"All".equalsIgnoreCase(selectedItem.getKey()))
                    {
                        items.get(id).setSelectedValuesString(selectedItem.getName());
                    }
                    else
                    {
                        items.get(id).setSelectedValuesString(null);
                    }
                    notifyItemChanged(position);
                }
                catch (Exception e)
                {
                    e.getStackTrace();
                }
            }
        }).show();

    }

    /**
     * Holder for dialog rows. The whole row is clickable and sends its clicks to the adapter's
     * onClick.
     */
    public class SubValuesDialigViewHolder extends RecyclerView.ViewHolder
    {
        public View parentView;
        TextView titleView;
        private TextView selectedView;

        SubValuesDialigViewHolder(View itemView)
        {
            super(itemView);
            parentView = itemView;
            titleView = (TextView) parentView.findViewById(R.id.tv_more_title);
            selectedView = (TextView) parentView.findViewById(R.id.tv_more_selected);
            parentView.setOnClickListener(FiltersRecyclerViewAdaptor.this);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder
    {
        TextView sectionView;

        HeaderViewHolder(View itemView)
        {
            super(itemView);
            sectionView = (TextView) itemView.findViewById(R.id.tv_sperater);
        }
    }

    /**
     * Holder for filter rows. All three check boxes share the adapter as their click listener.
     */
    public class FilterViewHolder extends RecyclerView.ViewHolder
    {
        TextView nameView;
        CheckBox yesCheckBox;
        CheckBox noCheckBox;
        ImageView logoView;
        private AppCompatCheckBox selectorCheckBox;

        FilterViewHolder(View itemView)
        {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_filter_name);
            yesCheckBox = (CheckBox) itemView.findViewById(R.id.cb_filter_yes);
            noCheckBox = (CheckBox) itemView.findViewById(R.id.cb_filter_no);
            yesCheckBox.setOnClickListener(FiltersRecyclerViewAdaptor.this);
            noCheckBox.setOnClickListener(FiltersRecyclerViewAdaptor.this);
            logoView = (ImageView) itemView.findViewById(com.zalmefen.getaways.R.id.iv_logo);
            selectorCheckBox = (AppCompatCheckBox) itemView.findViewById(R.id.cb_filter_selector);
            selectorCheckBox.setOnClickListener(FiltersRecyclerViewAdaptor.this);
        }
    }
}
