/*
 * Shows the tiles of one home-screen section in a RecyclerView, using either a category layout or
 * a featured layout chosen by comparing the section's identifier string with
 * EnumHomeScreenConstants. getItemViewType and onBindViewHolder make the same comparison, so the
 * holder type created and the bind branch taken agree for CATEGORIES and FEATURED. The constructor
 * reads the screen width and two dimension-based widths once, and binding reuses them to size
 * category tiles. At bind time each holder stores its adapter position as a view tag, and the
 * click listeners read that tag back to find the tile. A category click reports the tile's API
 * name to the listener, and a featured click opens the tile's link and logs an analytics event.
 */
package com.zalmefen.connect.adaptors;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garravio.R;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.dialoges.WebViewDialogForCookies;
import com.zalmefen.connect.interfaces.FragmentHomeListener;
import com.zalmefen.connect.models.EnumHomeScreenConstants;
import com.zalmefen.connect.models.ModelHomeProductInfo;
import com.zalmefen.connect.models.ModelHomeSectionItem;
import com.zalmefen.connect.models.ModelHomeSectionTileItem;

import java.util.Locale;

class HomeSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ModelHomeSectionItem sectionItem;
    private Activity activity;
    private FragmentHomeListener listener;
    /**
     * itemWidth is the default root width of a category tile. itemWidthMedium is its default image
     * width and also the threshold below which the image is shrunk when tiles are spread over the
     * screen.
     */
    private int itemWidth, itemWidthMedium;
    /**
     * Width of the default display in pixels, or 0 if looking it up threw; onBindViewHolder treats
     * 0 as "do not spread tiles".
     */
    private int screenWidth;


    HomeSectionAdapter(Activity activity, ModelHomeSectionItem itemSection, FragmentHomeListener listener) {
        this.sectionItem = itemSection;
        this.activity = activity;
        this.listener = listener;
        // Must run here, before any bind, because onBindViewHolder reads the width fields it
        // fills.
        loadDimensions();
    }

    @Override
    public int getItemCount() {
        // A null section or null tile list gives an empty list instead of an exception.
        if (sectionItem != null && sectionItem.getTiles() != null) {
            return sectionItem.getTiles().size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Any identifier other than CATEGORIES or FEATURED returns 0. onCreateViewHolder then
        // inflates the featured layout, but onBindViewHolder matches neither branch, so such
        // holders are never filled.
        if (sectionItem != null && sectionItem.getIdentifier().equals(EnumHomeScreenConstants.CATEGORIES.toString())) {
            return EnumHomeScreenConstants.CATEGORIES.toInteger();
        } else if (sectionItem != null && sectionItem.getIdentifier().equals(EnumHomeScreenConstants.FEATURED.toString())) {
            return EnumHomeScreenConstants.FEATURED.toInteger();
        } else
            return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (sectionItem.getIdentifier().equals(EnumHomeScreenConstants.CATEGORIES.toString())) {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            // Defaults are assigned on every bind because holders are recycled; for sections of 1
            // to 6 tiles they are overwritten just below.
            categoryViewHolder.rootView.getLayoutParams().width = itemWidth;
            categoryViewHolder.categoryImage.getLayoutParams().width = itemWidthMedium;
            // Clearing first means a recycled holder does not keep the previous tile's picture if
            // the load sets nothing.
            categoryViewHolder.categoryImage.setImageDrawable(null);
            EntertainerConstants.loadSingleImage(categoryViewHolder.categoryImage, sectionItem.getTiles().get(position).getImage());
            // A null name leaves whatever text the recycled holder last showed.
            if (sectionItem.getTiles().get(position).getDisplayName() != null) {
                categoryViewHolder.nameText.setText(sectionItem.getTiles().get(position).getDisplayName());
            }
            // Without a banner URL the banner is cleared and removed from layout (GONE), so it
            // takes no space.
            if (sectionItem.getTiles().get(position).getBannerImage() != null) {
                categoryViewHolder.bannerImage.setVisibility(View.VISIBLE);
                EntertainerConstants.loadSingleImage(categoryViewHolder.bannerImage,
                        sectionItem.getTiles().get(position).getBannerImage());
            } else {
                categoryViewHolder.bannerImage.setImageDrawable(null);
                categoryViewHolder.bannerImage.setVisibility(View.GONE);
            }
            // The image's click listener parses this tag back into the tile index.
            categoryViewHolder.categoryImage.setTag(position);
            // Spread a small number of categories evenly over the screen width.

            if (sectionItem.getTiles().size() > 0 && sectionItem.getTiles().size() <= 6) {
                // Integer division drops any remainder: 1000 px over 6 tiles gives 166 px each,
                // leaving 4 px unused. If 166 is below itemWidthMedium, the image becomes a
                // 166-minus-d_5 square so it fits inside the tile.
                if(screenWidth != 0) {
                    int widthNew = screenWidth / sectionItem.getTiles().size();
                    categoryViewHolder.rootView.getLayoutParams().width = widthNew;
                    if (widthNew < itemWidthMedium) {
                        categoryViewHolder.categoryImage.getLayoutParams().width = widthNew - activity.getResources().getDimensionPixelSize(R.dimen.d_5);
                        categoryViewHolder.categoryImage.getLayoutParams().height = widthNew - activity.getResources().getDimensionPixelSize(R.dimen.d_5);
                    }
                }
            }
        } else if (sectionItem.getIdentifier().equals(EnumHomeScreenConstants.FEATURED.toString())) {
            // Images are cleared and visibility reset on every bind so a recycled holder starts
            // from the same state before this tile's data is applied.
            FeaturedViewHolder featuredViewHolder = (FeaturedViewHolder) holder;
            featuredViewHolder.featureImage.setImageDrawable(null);
            featuredViewHolder.logoImage.setImageDrawable(null);
            featuredViewHolder.logoImage.setVisibility(View.VISIBLE);
            featuredViewHolder.detailText.setVisibility(View.VISIBLE);
            // Product info stays hidden unless the tile carries a ProductInfo object.
            featuredViewHolder.productInfoContainer.setVisibility(View.GONE);
            EntertainerConstants.loadSingleImage(featuredViewHolder.featureImage, sectionItem.getTiles().get(position).getImage());
            // A null or empty logo hides the logo view rather than showing an empty image.
            if (sectionItem.getTiles().get(position).getLogo() != null &&
                    !sectionItem.getTiles().get(position).getLogo().equals("")) {
                EntertainerConstants.loadSingleImage(featuredViewHolder.logoImage, sectionItem.getTiles().get(position).getLogo());
            } else {
                featuredViewHolder.logoImage.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(sectionItem.getTiles().get(position).getMessage())) {
                featuredViewHolder.detailText.setText(sectionItem.getTiles().get(position).getMessage());
            } else {
                featuredViewHolder.detailText.setVisibility(View.GONE);
            }
            if (sectionItem.getTiles().get(position).getProductInfo() != null) {
                featuredViewHolder.productInfoContainer.setVisibility(View.VISIBLE);
                ModelHomeProductInfo modelHomeProductInfo = sectionItem.getTiles().get(position).getProductInfo();
                // Empty currency, price or subtitle leave the previous text of a recycled holder
                // in place.
                if (!TextUtils.isEmpty(modelHomeProductInfo.getCurrency())) {
                    featuredViewHolder.currencyText.setText(modelHomeProductInfo.getCurrency());
                }
                if (!TextUtils.isEmpty(modelHomeProductInfo.getPrice())) {
                    featuredViewHolder.priceText.setText(modelHomeProductInfo.getPrice());
                }
                if (!TextUtils.isEmpty(modelHomeProductInfo.getSubTitle())) {
                    featuredViewHolder.subTitleText.setText(modelHomeProductInfo.getSubTitle());
                }
            }
            // The root click listener reads this tag to find the tile to open and log.
            featuredViewHolder.rootView.setTag(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Every other view type, including the 0 returned for unknown identifiers, gets the
        // featured layout.
        if (viewType == EnumHomeScreenConstants.CATEGORIES.toInteger()) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(com.zalmefen.cleentertaainer.R.layout.item_home_category, parent, false);
            return new CategoryViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(com.zalmefen.cleentertaainer.R.layout.item_home_feature, parent, false);
            return new FeaturedViewHolder(itemView);
        }
    }

    /**
     * Holder for category tiles; clicks are taken on the category image, not on the whole tile.
     */
    private class CategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView categoryImage;
        private ImageView bannerImage;
        private View rootView;

        CategoryViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            nameText = itemView.findViewById(com.zalmefen.cleentertaainer.R.id.tv_category_name);
            categoryImage = itemView.findViewById(com.zalmefen.cleentertaainer.R.id.iv_home_category);
            bannerImage = itemView.findViewById(com.zalmefen.cleentertaainer.R.id.iv_home_category_banner);
            // For 1 to 5 tiles the root width becomes display width divided by the tile count.
            // onBindViewHolder always assigns the width again, so this value only lasts until the
            // first bind.
            if(sectionItem != null
                    && sectionItem.getTiles() != null
                    && sectionItem.getTiles().size() > 0
                    && sectionItem.getTiles().size() <= 5){
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int tileWidth = displayMetrics.widthPixels / sectionItem.getTiles().size();
                // The count is at least 1 here, so the division is defined; the check skips a zero
                // result from an unreported display width.
                if(tileWidth > 0){
                    itemView.getLayoutParams().width = tileWidth;
                }
            }
            categoryImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // With no listener or no tag the click does nothing. A tag that is not an
                        // integer string is printed and ignored.
                        if (view.getTag() != null) {
                            try {
                                int pos = Integer.valueOf(view.getTag().toString());
                                listener.onCategorySelected(sectionItem.getTiles().get(pos).getApiName());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Any exception while reading the display metrics sets screenWidth to 0, which switches off
     * even spreading in onBindViewHolder. The resource lookups after the try are not guarded.
     */
    private void loadDimensions() {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
        } catch (Exception e) {
            screenWidth = 0;
        }
        itemWidth = activity.getResources().getDimensionPixelOffset(R.dimen.d_70);
        activity.getResources().getDimensionPixelOffset(R.dimen.d_50);
        itemWidthMedium = activity.getResources().getDimensionPixelOffset(R.dimen.d_55);
    }

    /**
     * Holder for featured cards; the whole card is clickable.
     */
    private class FeaturedViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout productInfoContainer;
        private TextView currencyText, priceText, subTitleText;
        private ImageView logoImage, featureImage;
        private TextView detailText;
        private View rootView;

        FeaturedViewHolder(View itemView) {
            super(itemView);
            WindowManager wm = activity.getWindowManager();
            Point point = new Point();
            wm.getDefaultDisplay().getSize(point);

            // Each card is the screen width minus a 6.5th of it, about 84.6 percent. For example,
            // 1080 px gives 1080 - 166.15 = 913.85, cast down to 913 px.
            int screenWidth = point.x;
            if (screenWidth > 0) {
                // The cast relies on the view being inflated against the RecyclerView parent,
                // which gives it RecyclerView.LayoutParams.
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                double width = screenWidth;
                lp.width = (int) (width - (width/6.5) );
                itemView.setLayoutParams(lp);
            }
            this.rootView = itemView;
            productInfoContainer = itemView.findViewById(com.zalmefen.cleentertaainer.R.id.container_product_info);
            currencyText = itemView.findViewById(com.zalmefen.cleentertaainer.R.id.tv_currency);
            priceText = itemView.findViewById(com.zalmefen.cleentertaainer.R.id.tv_price);
            subTitleText = itemView.findViewById(com.zalmefen.cleentertaainer.R.id.tv_offer_sub_title);
            logoImage = itemView.findViewById(com.zalmefen.cleentertaainer.R.id.iv_feature_logo);
            featureImage = itemView.findViewById(com.zalmefen.cleentertaainer.R.id.iv_feature_image);
            detailText = itemView.findViewById(com.zalmefen.cleentertaainer.R.id.tv_feature_detail);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Every exception in this handler, including a missing tag or an
                        // unparsable one, is swallowed, so the click then does nothing and logs
                        // nothing.
                        int pos = Integer.valueOf(view.getTag().toString());
                        Boolean isGetawaysEnabled = EntertainerConstants.isGetawaysEnabled();
                        // Only the link handling is guarded by this range check. The analytics
                        // code below indexes the tiles again, where an out-of-range pos throws
                        // into the empty catch.
                        if (pos < sectionItem.getTiles().size()) {
                            ModelHomeSectionTileItem item = sectionItem.getTiles().get(pos);
                            // A getaway SDK link takes priority over deepLink. When one is present
                            // but getaways are disabled, nothing opens and deepLink is not tried.
                            if (!TextUtils.isEmpty(item.getGetAwaySdkDeepLink())) {
                                if (isGetawaysEnabled) {
                                    EntertainerStaticMethods.openGetaways(activity, item.getGetAwaySdkDeepLink());
                                }
                            } else if (!TextUtils.isEmpty(item.getDeepLink())) {
                                // Links with the "travelsdk:" scheme go to the getaways SDK, under
                                // the same enabled check.
                                if (item.getDeepLink().startsWith("travelsdk:")) {
                                    if (isGetawaysEnabled) {
                                        EntertainerStaticMethods.openGetaways(activity, item.getDeepLink());
                                    }
                                } else if (EntertainerStaticMethods.isHttpUrl(item.getDeepLink())) {
                                    // External http links go to any app that can handle
                                    // ACTION_VIEW and are dropped silently if none resolves. Other
                                    // http links open in the in-app WebViewDialogForCookies with
                                    // the untrimmed link.
                                    if (item.getIs_external_link()) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getDeepLink().trim()));
                                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                                            activity.startActivity(intent);
                                        }
                                    } else {
                                        WebViewDialogForCookies dialogForCookies = new WebViewDialogForCookies(activity);
                                        dialogForCookies.loadPage(item.getDeepLink());
                                        dialogForCookies.show();
                                    }
                                } else {
                                    // Non-http links such as custom schemes are also handed to
                                    // ACTION_VIEW, trimmed, and only if an activity resolves them.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getDeepLink().trim()));
                                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                                        activity.startActivity(intent);
                                    }
                                }
                            }
                        }

                        // The event is logged whether or not a link opened. Its name is "click_"
                        // plus the section identifier, and only "more_to_enjoy" uses a different
                        // payload key. For example, tile id 42 in that section logs
                        // click_more_to_enjoy with {"enjoy_more_id":"42"}. A null identifier takes
                        // the last branch, and String.format renders it as "click_null".
                        if (sectionItem.getSection_identifier() != null && sectionItem.getSection_identifier().equals("featured")) {
                            AnalyticsEventJsonHandler.logEvent(activity,
                                    "Home",
                                    String.format(Locale.ENGLISH, "click_%s", sectionItem.getSection_identifier()),
                                    "{\"entity_id\":\"" + sectionItem.getTiles().get(pos).getTileId() + "\"}",
                                    true);
                        } else if (sectionItem.getSection_identifier() != null && sectionItem.getSection_identifier().equals("more_to_enjoy")) {
                            AnalyticsEventJsonHandler.logEvent(activity,
                                    "Home",
                                    String.format(Locale.ENGLISH, "click_%s", sectionItem.getSection_identifier()),
                                    "{\"enjoy_more_id\":\"" + sectionItem.getTiles().get(pos).getTileId() + "\"}",
                                    true);

                        } else {
                            AnalyticsEventJsonHandler.logEvent(activity,
                                    "Home",
                                    String.format(Locale.ENGLISH, "click_%s", sectionItem.getSection_identifier()),
                                    "{\"entity_id\":\"" + sectionItem.getTiles().get(pos).getTileId() + "\"}",
                                    true);

                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

}
