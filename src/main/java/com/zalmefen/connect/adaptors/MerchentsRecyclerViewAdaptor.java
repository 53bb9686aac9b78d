/*
 * Binds merchants into a RecyclerView, with one extra footer row after the last merchant whose
 * progress bar shows while more items load. setOutletsArray replaces the merchant list, and
 * setRefreshing toggles the footer spinner and rebinds only that row. Each merchant row shows a
 * name, attribute views built by OutletAttributeViewBuilder, a favourite marker and an
 * asynchronously loaded logo with its own progress bar. Each row also gets transition names keyed
 * by the list type and its position. Row views are fully reset on every bind because the
 * RecyclerView reuses them across positions.
 */
package com.zalmefen.connect.adaptors;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.models.ModelMerchant;

import java.util.ArrayList;
import java.util.List;

public class MerchentsRecyclerViewAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When true, every row shows the favourite marker regardless of the merchant's own flag.
     */
    private boolean showFavourites = false;
    /**
     * Part of every transition name, so lists of different types give their rows distinct names.
     */
    private String merchantType = "all";
    /**
     * Read when the footer binds; changed only through setRefreshing.
     */
    private boolean refreshing =false;
    private ArrayList<ModelMerchant> merchants = new ArrayList<>();
    private Activity activity;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private OutletAttributeViewBuilder merchantTypeBinder;

    public MerchentsRecyclerViewAdaptor(Activity activity, boolean showFavourite, String viewType) {
        this.activity = activity;
        merchantType = viewType;
        imageLoader = ImageLoader.getInstance();
        showFavourites = showFavourite;
        displayOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.entertainer_smile)
                .delayBeforeLoading(0).cacheOnDisc(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).displayer(new FadeInBitmapDisplayer(100)).build();
        merchantTypeBinder = new OutletAttributeViewBuilder(activity);
    }

    /**
     * Does nothing for a null or empty URL. When loading starts, the listener shows the spinner
     * and blanks the image; it hides the spinner on success or failure. On failure the loader
     * shows the smile drawable set in displayOptions.
     */
    private void loadLogo(final ImageView logoImage, final ProgressBar pbLoading, String logoUrl) {
        if (logoUrl != null && !logoUrl.equalsIgnoreCase("")) {
            imageLoader.displayImage(logoUrl, logoImage, displayOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    pbLoading.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                    ((ImageView) view).setImageResource(0);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    pbLoading.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                    pbLoading.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot past the merchants for the footer: three merchants give a count of four,
        // with the footer at position 3.
        return merchants!=null?merchants.size()+1:0;
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last merchant is the footer (type 2); every other position is
        // a merchant row (type 0), which matches the branch in onCreateViewHolder.
        if (position == merchants.size()) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (getItemViewType(position) == 2) {
                ViewHolderOutletsFooter footerViewHolder = (ViewHolderOutletsFooter) holder;
                if (refreshing) {
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                }
            } else {
                MerchantItemViewHolder itemViewHolder = (MerchantItemViewHolder) holder;
                // The holder may last have shown a different merchant, so every field is reset
                // first. Emptying the container keeps attribute views from being appended a second
                // time.
                itemViewHolder.logoImage.setImageDrawable(null);
                itemViewHolder.logoProgress.setVisibility(View.GONE);
                itemViewHolder.typesContainer.removeAllViews();
                itemViewHolder.nameText.setText("");
                itemViewHolder.typeText.setText("");
                itemViewHolder.outletsInfo.setText("");

                //Customized Back navigated Transitions
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemViewHolder.nameText.setTransitionName(null);
                    itemViewHolder.parentView.setTransitionName(null);
                    itemViewHolder.nameText.setTransitionName("title" + merchantType + position);
                    itemViewHolder.parentView.setTransitionName("row" + merchantType + position);
                }
                if ((merchants.get(position).getName()) != null) {
                    itemViewHolder.nameText.setText(merchants.get(position).getName());
                } else {
                    itemViewHolder.nameText.setText("");
                }
                // Fills the container that was emptied above with this merchant's attribute views.
                merchantTypeBinder.addAttributeViews(null, merchants.get(position), itemViewHolder.typesContainer);
                if ((merchants.get(position).getIsFavourite() == 1) || (showFavourites == true)) {
                    itemViewHolder.favouriteIndicator.setImageResource(R.drawable.favourite_indicator);
                } else {
                    itemViewHolder.favouriteIndicator.setImageDrawable(null);
                }
                // Prefers the small logo, falls back to the full logo, and shows the smile
                // drawable when neither URL is set. The spinner is shown before the load starts,
                // and the listener in loadLogo hides it.
                if (merchants.get(position).getLogo_small_url() != null && !merchants.get(position).getLogo_small_url().equalsIgnoreCase("")) {
                    itemViewHolder.logoProgress.setVisibility(View.VISIBLE);
                    loadLogo(itemViewHolder.logoImage, itemViewHolder.logoProgress, merchants.get(position).getLogo_small_url());
                } else if (merchants.get(position).getLogo_url() != null && !merchants.get(position).getLogo_url().equalsIgnoreCase("")) {
                    itemViewHolder.logoProgress.setVisibility(View.VISIBLE);
                    loadLogo(itemViewHolder.logoImage, itemViewHolder.logoProgress, merchants.get(position).getLogo_url());
                } else {
                    itemViewHolder.logoImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.entertainer_smile));
                }
            }
        } catch (Exception e) {
            // Binding errors are printed and leave the row partly filled.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 from getItemViewType gets the footer layout; any other type gets a merchant row.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_space_offer_tab, parent, false);
            return new ViewHolderOutletsFooter(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchent_layout, parent, false);
            return new MerchantItemViewHolder(view);
        }
    }

    /**
     * Holds only the loading-more progress bar, which the refreshing flag toggles.
     */
    public static class ViewHolderOutletsFooter extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        ViewHolderOutletsFooter(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar_loading_more);
        }
    }

    public class MerchantItemViewHolder extends RecyclerView.ViewHolder {
        public View parentView;
        TextView nameText;
        TextView typeText;
        ImageView logoImage;
        LinearLayout typesContainer;
        ProgressBar logoProgress;
        ImageView favouriteIndicator;
        TextView outletsInfo;

        MerchantItemViewHolder(View itemView) {
            super(itemView);
            parentView = itemView;
            nameText = (TextView) itemView.findViewById(R.id.tv_merchent_name);
            typeText = (TextView) itemView.findViewById(R.id.tv_merchent_type);
            logoImage = (ImageView) itemView.findViewById(R.id.iv_mer_logo);
            typesContainer = (LinearLayout) itemView.findViewById(R.id.layout_container_types);
            logoProgress = (ProgressBar) itemView.findViewById(R.id.pb_loading_logo);
            favouriteIndicator = (ImageView) itemView.findViewById(R.id.fav_row_indicator);
            outletsInfo = (TextView) itemView.findViewById(R.id.tv_outlets_info);
        }
    }

    /**
     * A null list keeps the current merchants. Only the data changes here; unlike setRefreshing,
     * this method sends no change notification.
     */
    public void setOutletsArray(List<ModelMerchant> outlets) {
        if (outlets != null) {
            merchants.clear();
            merchants.addAll(outlets);
        }
    }

    public void setRefreshing(boolean isRefreshLoading){
        refreshing =isRefreshLoading;
        // The footer sits at index merchants.size(), so only that row rebinds and picks up the new
        // refreshing value.
        notifyItemChanged(merchants.size());
    }
}
