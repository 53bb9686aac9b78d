/*
 * An expandable list adapter that shows children under string group headers. Each child is either
 * a ModelTravelCountry, drawn as a name and a flag image from assets, or a ModelGlobalTravelAds,
 * drawn as a banner. setAdaptorData replaces the ordered group keys and the key-to-children map
 * together, and every key must have an entry in the map, since child lookups go through it. A
 * recycled child view is reused only when its holder matches the child's kind. A group keyed
 * "add_tag" has its header text hidden, and header colours come from the category id given at
 * construction.
 */
package com.zalmefen.connect.adaptors;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.CategoriesController;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.models.ModelGlobalTravelAds;
import com.zalmefen.connect.models.ModelTravelCountry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class represents a AdapterTravelCountriesList object.
 */
public class AdapterTravelCountriesList extends BaseExpandableListAdapter {
    /**
     * Maps each group key to its children, which mix the country and ad model types.
     */
    private HashMap<String, List<Object>> childrenByGroup;
    /**
     * Defines group order; a group's position indexes this list, and its key indexes
     * childrenByGroup.
     */
    private List<String> groupKeys;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * Fixed for the adapter's lifetime, so every group header gets the same category colour.
     */
    private String categoryId;
    private LayoutInflater inflater;

    public AdapterTravelCountriesList(Context context, String categoryId) {
        groupKeys = new ArrayList<>();
        childrenByGroup = new HashMap<>();
        this.categoryId = categoryId;
        imageLoader = ImageLoader.getInstance();
        // Caches in memory and on disk, with no scaling, RGB_565 bitmaps and a 100 ms fade-in.
        displayOptions = new DisplayImageOptions.Builder().delayBeforeLoading(0).cacheOnDisc(true)
                .cacheInMemory(true).imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).displayer(new FadeInBitmapDisplayer(100)).build();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Null or empty paths are skipped, leaving whatever image the caller already cleared.
     */
    private void loadImage(ImageView imageView, String imagePath) {
        if (imagePath != null && !imagePath.equalsIgnoreCase("")) {
            imageLoader.displayImage(imagePath, imageView, displayOptions, new SimpleImageLoadingListener() {
                public void onLoadingStarted(String imageUri, View view) {
                }

                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

            });
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Requires the group's key to be present in childrenByGroup.
        return childrenByGroup.get(groupKeys.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosititon) {
        // Ids are plain positions, matching hasStableIds returning false.
        return childPosititon;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        Object item = getChild(groupPosition, childPosition);
        // Any child that is not a country is cast to ModelGlobalTravelAds, so the map may hold
        // only these two types.
        if (item instanceof ModelTravelCountry) {
            CountryViewHolder viewHolder;
            ModelTravelCountry modelTravelCountry = (ModelTravelCountry) item;
            // A view carrying the other kind's holder is re-inflated rather than cast, since ads
            // and countries use different layouts.
            if (convertView == null || (convertView.getTag() != null && !(convertView.getTag() instanceof CountryViewHolder))) {
                convertView = inflater.inflate(R.layout.item_flaged_country_next, parent, false);
                viewHolder = new CountryViewHolder();
                viewHolder.countryName = convertView.findViewById(R.id.tv_name);
                viewHolder.flagView = convertView.findViewById(R.id.iv_flag);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (CountryViewHolder) convertView.getTag();
                // Clears the recycled row so an item without a name or short name shows blanks
                // instead of the previous country.
                viewHolder.countryName.setText("");
                viewHolder.flagView.setImageDrawable(null);

            }
            if (modelTravelCountry.getName() != null) {
                viewHolder.countryName.setText(modelTravelCountry.getName());
            }
            if (modelTravelCountry.getShortname() != null) {
                loadImage(viewHolder.flagView, String.format("assets://flags/%s@2x.png",
                        modelTravelCountry.getShortname()));
            }

        } else {
            final AdsViewHolder adsViewHolder;
            ModelGlobalTravelAds modelGlobalTravelAds = (ModelGlobalTravelAds) item;
            if (convertView == null || (convertView.getTag() != null && !(convertView.getTag() instanceof AdsViewHolder))) {

                convertView = inflater.inflate(R.layout.adds_sections_views, parent, false);
                adsViewHolder = new AdsViewHolder();
                adsViewHolder.adsImage = convertView.findViewById(R.id.iv_add_travel);
                convertView.setTag(adsViewHolder);
            } else {
                adsViewHolder = (AdsViewHolder) convertView.getTag();
                adsViewHolder.adsImage.setImageDrawable(null);
            }
            // Banner URLs are tried in order: Android first, then iOS non-retina, then iOS retina.
            // The first non-empty one wins; if none is set, the image stays cleared.
            if (modelGlobalTravelAds.getBanner_url_android() != null && !modelGlobalTravelAds.getBanner_url_android().equals("")) {
                loadImage(adsViewHolder.adsImage, modelGlobalTravelAds.getBanner_url_android());
            } else if (modelGlobalTravelAds.getBanner_url_ios_non_retina() != null
                    && !modelGlobalTravelAds.getBanner_url_ios_non_retina().equals("")) {
                loadImage(adsViewHolder.adsImage, modelGlobalTravelAds.getBanner_url_ios_non_retina());
            } else {
                if (modelGlobalTravelAds.getBanner_url_ios_retina() != null
                        && !modelGlobalTravelAds.getBanner_url_ios_retina().equals("")) {
                    loadImage(adsViewHolder.adsImage, modelGlobalTravelAds.getBanner_url_ios_retina());
                }
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The null check covers only the map; the group's key must still have an entry.
        return childrenByGroup != null ? childrenByGroup.get(groupKeys.get(groupPosition)).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupKeys.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupKeys != null ? groupKeys.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        GroupViewHolder groupViewHolder;
        // The category colour is applied only when a header is inflated; recycled headers keep it,
        // which works because categoryId is the same for every group.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_sperator_group, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.headerText = convertView.findViewById(R.id.lblListHeader);
            convertView.setTag(groupViewHolder);
            String categColor = CategoriesController.getCategoryColor(categoryId);
            if (!TextUtils.isEmpty(categColor)) {
                // Passes 0xFFB1985C as the fallback for a colour string that does not parse; an
                // empty colour leaves the layout's own background.
                groupViewHolder.headerText.setBackgroundColor(EntertainerStaticMethods.getParsedColor(categColor,
                        0xFFB1985C));
            }
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.headerText.setVisibility(View.VISIBLE);
        groupViewHolder.headerText.setText("");
        // The group still takes up a row and gets the background colours below; only its header
        // text is hidden.
        if (headerTitle != null && headerTitle.equals("add_tag")) {
            groupViewHolder.headerText.setText("");
            groupViewHolder.headerText.setVisibility(View.GONE);
        } else {
            groupViewHolder.headerText.setText(headerTitle);
            groupViewHolder.headerText.setVisibility(View.VISIBLE);

        }
        // The background is set on every bind because expanded and collapsed groups share recycled
        // views.
        if (isExpanded) {
            convertView.setBackgroundColor(ContextCompat.getColor(AppClass.getContext(), R.color.color_travel));
        } else {
            convertView.setBackgroundColor(ContextCompat.getColor(AppClass.getContext(), R.color.color_light_gray));
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Replaces the content in place; the child lists are shared with the caller's map, and no
     * observer is notified here.
     */
    public void setAdaptorData(List<String> category, HashMap<String, List<Object>> dataToDisplay) {
        groupKeys.clear();
        childrenByGroup.clear();
        groupKeys.addAll(category);
        childrenByGroup.putAll(dataToDisplay);
    }

    private class AdsViewHolder {
        ImageView adsImage;
    }

    private class GroupViewHolder {
        public TextView headerText;
    }

    private class CountryViewHolder {
        TextView countryName;
        ImageView flagView;
    }
}
