/*
 * Shows a mixed list of outlet and merchant rows, followed by one extra footer row whose spinner
 * shows while more data is loading. getItemViewType maps each position to a code: 0 for the footer
 * slot at index items.size(), 2 for a ModelMerchant, and 1 for anything else. onCreateViewHolder
 * inflates a layout for that code, and onBindViewHolder casts the holder by the same code, so the
 * two methods must keep the same mapping. Callers replace the content with setOutletsArray and
 * toggle the footer with setRefreshing. Distance text, attribute views and logo loading are
 * delegated to one shared OutletAttributeViewBuilder.
 */
package com.zalmefen.connect.adaptors;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.models.ModelMerchant;
import com.zalmefen.connect.models.ModelOutletItem;

import java.util.ArrayList;
import java.util.List;

public class OutletsRecyclerViewAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read only when the footer is bound: true shows its progress bar and false hides it.
     */
    private boolean refreshing = false;
    /**
     * Holds ModelOutletItem and ModelMerchant objects in display order. It is filled in place and
     * never replaced, so the footer index always equals its current size.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private Activity activity;
    /**
     * Built once from the activity and shared by every row this adaptor binds.
     */
    private final OutletAttributeViewBuilder rowHelper;

    public OutletsRecyclerViewAdaptor(Activity activity) {
        this.activity = activity;
        rowHelper = new OutletAttributeViewBuilder(activity);
    }

    @Override
    public int getItemCount() {
        // One row per element plus one for the footer. For example, 5 items give 6 rows, and an
        // empty list still gives 1 row so the spinner can show before any data arrives.
        if (items != null) {
            return items.size() + 1;
        } else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {

        if (items != null) {

            // The position just past the data is the footer: with 5 items, positions 0 to 4 are
            // data and position 5 is the footer.
            if (position == items.size()) {
                return 0;
            } else if (items.get(position) instanceof ModelOutletItem)
                return 1;
            else if (items.get(position) instanceof ModelMerchant)
                return 2;
            // Elements of any other class fall back to the outlet code.
            return 1;
        }
        return 0;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {

            // The type is recomputed here so that each cast below matches the holder class
            // onCreateViewHolder built for the same code.
            if (getItemViewType(position) == 0) {

                FooterViewHolder holderFooter = (FooterViewHolder) holder;

                if (refreshing) {
                    holderFooter.progressBar.setVisibility(View.VISIBLE);
                } else
                    holderFooter.progressBar.setVisibility(View.GONE);

            } else if (getItemViewType(position) == 2) {

                MerchantItemViewHolder holderMerchant = (MerchantItemViewHolder) holder;

                // A recycled holder still shows the previous row's text, images and attribute
                // views, so everything is reset first. A null field on this merchant then leaves a
                // blank rather than stale content.
                holderMerchant.logoView.setImageDrawable(null);
                holderMerchant.favouriteIndicator.setImageDrawable(null);
                holderMerchant.logoProgress.setVisibility(View.GONE);
                holderMerchant.typesContainer.removeAllViews();
                holderMerchant.nameView.setText("");
                holderMerchant.cuisineView.setText("");
                holderMerchant.outletsInfoView.setText("");

                ModelMerchant merchant = (ModelMerchant) items.get(position);

                if (merchant.getName() != null)
                    holderMerchant.nameView.setText(merchant.getName());

                if (merchant.getOutlets_info() != null)
                    holderMerchant.outletsInfoView.setText(merchant.getOutlets_info());

                // The subtitle prefers cuisine and falls back to the digital section; when both
                // are null it stays empty from the reset.
                if (merchant.getCuisine() != null)
                    holderMerchant.cuisineView.setText(merchant.getCuisine());
                else if (merchant.getDigital_section() != null)
                    holderMerchant.cuisineView.setText(merchant.getDigital_section());

                // Merchant rows pass null for the outlet and outlet rows pass null for the
                // merchant, so the builder gets exactly one source per call.
                rowHelper.addAttributeViews(null, merchant, holderMerchant.typesContainer);

                //This flags depends on the item returned from the service if
                //it is 1 then it is favourite item

                if (merchant.getIsFavourite() == 1) {
                    holderMerchant.favouriteIndicator.setImageResource(R.drawable.favourite_indicator);
                } else {
                    //We will set the Locked image here becuase locked image will
                    //come from the server api response and if it is not null then download it
                    //and replace that image with this one.
                    if (merchant.getLockedImageUrl() != null) {
                        // With no locked image URL, the indicator stays empty from the reset
                        // above.
                        EntertainerStaticMethods.loadSingleARGBImage(holderMerchant.favouriteIndicator, merchant.getLockedImageUrl());
                    }
                }

                // The logo source is tried in order: small logo URL, then full logo URL, then the
                // bundled placeholder. The spinner is made visible before a load and handed to
                // loadImage together with the target view.
                if (merchant.getLogo_small_url() != null) {
                    holderMerchant.logoProgress.setVisibility(View.VISIBLE);
                    rowHelper.loadImage(holderMerchant.logoView, holderMerchant.logoProgress, merchant.getLogo_small_url());
                } else if (merchant.getLogo_url() != null) {
                    holderMerchant.logoProgress.setVisibility(View.VISIBLE);
                    rowHelper.loadImage(holderMerchant.logoView, holderMerchant.logoProgress, merchant.getLogo_url());
                } else {
                    holderMerchant.logoView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.entertainer_smile));
                }


            } else {

                // Every code other than 0 and 2 binds as an outlet row.
                OutletViewHolder holderNormal = (OutletViewHolder) holder;

                holderNormal.offerNameView.setText("");
                holderNormal.locationView.setText("");
                holderNormal.distanceView.setText("");
                holderNormal.typesContainer.removeAllViews();
                holderNormal.offerImage.setImageDrawable(null);
                holderNormal.loadingProgress.setVisibility(View.GONE);
                holderNormal.rowIndicator.setImageDrawable(null);


                ModelOutletItem item = (ModelOutletItem) items.get(position);

                // The title comes from the nested merchant's name when present, otherwise from the
                // item's own merchant_name field.
                if (item.getMerchant() != null && item.getMerchant().getName() != null)
                    holderNormal.offerNameView.setText(item.getMerchant().getName());
                else if (item.getMerchant_name() != null)
                    holderNormal.offerNameView.setText(item.getMerchant_name());


                if (item.getName() != null)
                    holderNormal.locationView.setText(item.getName());

                // The distance string is derived by the builder from the outlet item itself.
                holderNormal.distanceView.setText(rowHelper.getDistanceText(item));

                rowHelper.addAttributeViews(item, null, holderNormal.typesContainer);

                //This flags depends on the item returned from the service if
                //it is 1 then it is favourite item

                if (item.getMerchant() != null && item.getMerchant().getIsFavourite() == 1) {
                    // Favourite status is read from the nested merchant, so an outlet without a
                    // merchant always goes to the locked-image branch.
                    holderNormal.rowIndicator.setImageResource(R.drawable.favourite_indicator);
                } else {
                    //We will set the Locked image here becuase locked image will
                    //come from the server api response and if it is not null then download it
                    //and replace that image with this one.
                    if (item.getLockedImageUrl() != null) {
                        EntertainerStaticMethods.loadSingleARGBImage(holderNormal.rowIndicator, item.getLockedImageUrl());
                    }
                }


                // Same three-step logo fallback as merchant rows, but each URL step also needs a
                // nested merchant.
                if (item.getMerchant() != null && item.getMerchant().getLogo_small_url() != null) {
                    holderNormal.loadingProgress.setVisibility(View.VISIBLE);
                    rowHelper.loadImage(holderNormal.offerImage, holderNormal.loadingProgress, item.getMerchant().getLogo_small_url());
                } else if (item.getMerchant() != null && item.getMerchant().getLogo_url() != null) {
                    holderNormal.loadingProgress.setVisibility(View.VISIBLE);
                    rowHelper.loadImage(holderNormal.offerImage, holderNormal.loadingProgress, item.getMerchant().getLogo_url());
                } else {
                    holderNormal.offerImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.entertainer_smile));
                }

            }
        } catch (Exception exception) {

            // Any exception while binding is printed and swallowed, so the row keeps whatever was
            // set before the failure.
            exception.printStackTrace();
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // These codes must match getItemViewType: 0 inflates the footer, 2 the merchant layout,
        // and any other code the outlet layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_space_offer_tab, parent, false);
            return new FooterViewHolder(view);
        } else if (viewType == 2) {
            //Merchant Item
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchent_layout, parent, false);
            return new MerchantItemViewHolder(view);
        } else {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_outlet_layout, parent, false);
            return new OutletViewHolder(view);

        }


    }

    /**
     * Copies the list's elements into the existing ArrayList; later changes to the caller's list
     * are not seen here. No change notification is sent from this method. A null argument throws
     * in addAll after the old items have already been cleared.
     */
    public void setOutletsArray(List<Object> list) {
        items.clear();
        items.addAll(list);

    }

    public void setRefreshing(boolean mRefreshing) {

        try {

            this.refreshing = mRefreshing;

            if (items != null) {
                // Only the footer position is rebound to show or hide its spinner. RecyclerView
                // throws IllegalStateException when notified during a layout or scroll pass, which
                // is what the catch below handles.
                notifyItemChanged(items.size());
            }


        } catch (IllegalStateException e) {
            e.getStackTrace();
        }

    }

    /**
     * Holds the footer's progress bar, which is toggled by the refreshing flag.
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;

        FooterViewHolder(View view) {
            super(view);

            progressBar = (ProgressBar) view.findViewById(R.id.progressBar_loading_more);
        }
    }

    /**
     * Caches the outlet row's views so they are looked up once, when the holder is created.
     */
    public class OutletViewHolder extends RecyclerView.ViewHolder {

        public View parentView;

        TextView offerNameView;
        TextView locationView;
        TextView distanceView;

        ImageView offerImage;
        ImageView rowIndicator;
        LinearLayout typesContainer;
        ProgressBar loadingProgress;

        OutletViewHolder(View view) {
            super(view);

            parentView = view;

            offerNameView = (TextView) view.findViewById(R.id.textview_offername);
            locationView = (TextView) view.findViewById(R.id.textview_offer_location);
            distanceView = (TextView) view.findViewById(R.id.textview_distance);
            offerImage = (ImageView) view.findViewById(R.id.imageview_offer);
            rowIndicator = (ImageView) view.findViewById(R.id.imageview_row_indicator);
            typesContainer = (LinearLayout) view.findViewById(R.id.layout_container_types);
            loadingProgress = (ProgressBar) view.findViewById(R.id.progressBar_loading_out_let_image);

        }
    }

    /**
     * Caches the merchant row's views, including the favourite indicator and the logo spinner.
     */
    public class MerchantItemViewHolder extends RecyclerView.ViewHolder {

        public View parentView;

        TextView nameView;
        TextView cuisineView;
        ImageView logoView;
        LinearLayout typesContainer;
        ProgressBar logoProgress;
        ImageView favouriteIndicator;
        TextView outletsInfoView;

        MerchantItemViewHolder(View view) {
            super(view);

            parentView = view;

            nameView = (TextView) view.findViewById(R.id.tv_merchent_name);
            cuisineView = (TextView) view.findViewById(R.id.tv_merchent_type);
            logoView = (ImageView) view.findViewById(R.id.iv_mer_logo);
            typesContainer = (LinearLayout) view.findViewById(R.id.layout_container_types);
            logoProgress = (ProgressBar) view.findViewById(R.id.pb_loading_logo);
            favouriteIndicator = (ImageView) view.findViewById(R.id.fav_row_indicator);
            outletsInfoView = (TextView) view.findViewById(R.id.tv_outlets_info);

        }
    }

}
