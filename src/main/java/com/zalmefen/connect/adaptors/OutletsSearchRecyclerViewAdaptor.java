/*
 * Shows search results that mix outlet rows, search-suggestion rows and separator headers,
 * followed by one footer row with a loading spinner. The type codes differ from the other outlet
 * adaptor: 0 is an outlet (also the fallback), 1 a suggestion, 3 a separator, and 2 the footer at
 * index items.size(). onCreateViewHolder and onBindViewHolder both rely on these same codes. On
 * Lollipop and later, each outlet row gets shared-element transition names built from
 * transitionKey and its position. Content is replaced with setOutletsArray or emptied with
 * clearList, and setRefreshing rebinds only the footer.
 */
package com.zalmefen.connect.adaptors;

import android.app.Activity;
import android.os.Build;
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
import com.zalmefen.connect.models.ModelOutletItem;
import com.zalmefen.connect.models.ModelSearchSuggestionItem;
import com.zalmefen.connect.models.ModelSeperator;

import java.util.ArrayList;
import java.util.List;

public class OutletsSearchRecyclerViewAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean refreshing = false;
    private ArrayList<Object> items = new ArrayList<>();

    /**
     * Keeps this list's transition names apart from other lists. For example, key "search" at
     * position 3 gives "titlesearch3" and "rowsearch3".
     */
    private final String transitionKey;
    /**
     * Created once from the activity and shared by every row this adaptor binds.
     */
    private OutletAttributeViewBuilder rowHelper;

    public OutletsSearchRecyclerViewAdaptor(Activity activity, String transitionKey) {

        this.transitionKey = transitionKey;
        rowHelper = new OutletAttributeViewBuilder(activity);
    }

    /**
     * Empties the data without notifying the RecyclerView; getItemCount then reports 1, the footer
     * alone.
     */
    public void clearList() {

        if (items != null)
            items.clear();
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            // One row per element plus the trailing footer, so 4 results give 5 rows.
            return items.size() + 1;
        } else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {

        // The index equal to the size is the footer: with 3 items, position 3 returns 2.
        if (position == items.size()) {
            return 2;
        } else if (items.get(position) instanceof ModelOutletItem) {
            return 0;
        } else if (items.get(position) instanceof ModelSearchSuggestionItem) {
            return 1;
        } else if (items.get(position) instanceof ModelSeperator) {
            return 3;
        }
        // Elements of an unrecognised class are treated as outlets.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        try {

            // Each branch casts to the holder class that onCreateViewHolder created for the same
            // code.
            if (getItemViewType(position) == 2) {

                ViewHolderOutletsFooter holderFooter = (ViewHolderOutletsFooter) holder;

                if (refreshing)
                    holderFooter.progressBar.setVisibility(View.VISIBLE);

                else
                    holderFooter.progressBar.setVisibility(View.GONE);
            } else if (getItemViewType(position) == 3) {

                HeadersViewHolder holderNormal = (HeadersViewHolder) holder;
                // The title is cleared first so a recycled header never keeps its previous text.
                holderNormal.titleView.setText("");
                ModelSeperator seperator = (ModelSeperator) items.get(position);
                holderNormal.titleView.setText(seperator.getTitle());

            } else if (getItemViewType(position) == 1) {

                ViewHolderNearMEItem holderNormal = (ViewHolderNearMEItem) holder;

                ModelSearchSuggestionItem item = (ModelSearchSuggestionItem) items.get(position);
                // The logo is hidden and the name cleared before the new values are applied. The
                // icon is loaded only for a non-null, non-empty URL, and null is passed as the
                // progress view because this row has no spinner.
                holderNormal.logoView.setVisibility(View.GONE);
                holderNormal.nameView.setText("");

                if (item.getIcon() != null && !item.getIcon().equals("")) {

                    rowHelper.loadImage(holderNormal.logoView, null, item.getIcon());

                }
                holderNormal.nameView.setText(item.getName());

            } else {

                // A recycled outlet holder is reset field by field so a null value on this item
                // shows as a blank, not stale data.
                OutletViewHolder holderNormal = (OutletViewHolder) holder;

                holderNormal.offerNameView.setText("");
                holderNormal.locationView.setText("");
                holderNormal.distanceView.setText("");
                holderNormal.typesContainer.removeAllViews();
                holderNormal.offerImage.setImageDrawable(null);
                holderNormal.loadingProgress.setVisibility(View.GONE);
                holderNormal.rowIndicator.setImageDrawable(null);


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    holderNormal.offerNameView.setTransitionName(null);
                    holderNormal.parentView.setTransitionName(null);

                    // Names include the position, so each row in one list gets a distinct name,
                    // and a recycled holder takes the name of its new position.
                    holderNormal.offerNameView.setTransitionName("title" + transitionKey + position);
                    holderNormal.parentView.setTransitionName("row" + transitionKey + position);
                }

                ModelOutletItem item = (ModelOutletItem) items.get(position);

                // The title comes from the nested merchant's name when present, otherwise from the
                // item's own merchant_name.
                if (item.getMerchant() != null && item.getMerchant().getName() != null)
                    holderNormal.offerNameView.setText(item.getMerchant().getName());
                else if (item.getMerchant_name() != null)
                    holderNormal.offerNameView.setText(item.getMerchant_name());


                if (item.getName() != null)
                    holderNormal.locationView.setText(item.getName());
                else
                    holderNormal.locationView.setText("");

                holderNormal.distanceView.setText(rowHelper.getDistanceText(item));

                // The null merchant argument tells the builder this is an outlet row.
                rowHelper.addAttributeViews(item, null, holderNormal.typesContainer);

                //This flags depends on the item returned from the service if
                //it is 1 then it is favourite item

                if (item.getMerchant() != null && item.getMerchant().getIsFavourite() == 1) {
                    // Favourite status is read from the nested merchant, so an outlet without one
                    // falls to the locked-image branch.
                    holderNormal.rowIndicator.setImageResource(R.drawable.favourite_indicator);
                } else {
                    //We will set the Locked image here becuase locked image will
                    //come from the server api response and if it is not null then download it
                    //and replace that image with this one.
                    if (item.getLockedImageUrl() != null) {
                        EntertainerStaticMethods.loadSingleARGBImage(holderNormal.rowIndicator, item.getLockedImageUrl());
                    }
                }


                // The logo uses the small URL first, then the full URL. With neither, the image
                // stays empty from the reset, because this adaptor sets no placeholder.
                if (item.getMerchant() != null && item.getMerchant().getLogo_small_url() != null) {
                    holderNormal.loadingProgress.setVisibility(View.VISIBLE);
                    rowHelper.loadImage(holderNormal.offerImage, holderNormal.loadingProgress, item.getMerchant().getLogo_small_url());
                } else if (item.getMerchant() != null && item.getMerchant().getLogo_url() != null) {
                    holderNormal.loadingProgress.setVisibility(View.VISIBLE);
                    rowHelper.loadImage(holderNormal.offerImage, holderNormal.loadingProgress, item.getMerchant().getLogo_url());
                }

            }
        } catch (Exception exception) {

            // Binding failures are printed and swallowed, leaving the row as far as it was filled.
            exception.printStackTrace();
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // These codes must match getItemViewType: 2 footer, 1 suggestion, 3 separator, and
        // anything else an outlet.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_space_offer_tab, parent, false);
            return new ViewHolderOutletsFooter(view);
        } else if (viewType == 1) {
            //Search suggestion item
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_searched_near_me, parent, false);
            return new ViewHolderNearMEItem(view);
        } else if (viewType == 3) {
            //Separator header
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sperator_gray_tv_gray, parent, false);
            return new HeadersViewHolder(view);
        } else {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_outlet_layout, parent, false);
            return new OutletViewHolder(view);

        }


    }

    /**
     * Copies the elements into the existing list without notifying. A null argument throws in
     * addAll after the old items were cleared.
     */
    public void setOutletsArray(List<Object> list) {
        items.clear();
        items.addAll(list);

    }

    public void setRefreshing(boolean mRefreshing) {

        try {

            this.refreshing = mRefreshing;
            // The footer always sits at index items.size(), so this rebinds only the spinner row.
            // A notify during a RecyclerView layout or scroll pass throws IllegalStateException,
            // which the catch below handles.
            notifyItemChanged(items.size());

        } catch (IllegalStateException e) {
            e.getStackTrace();
        }

    }

    public static class OutletViewHolder extends RecyclerView.ViewHolder {

        /**
         * The row's root view, which receives the "row" transition name during binding.
         */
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
     * Holds the footer spinner that setRefreshing toggles.
     */
    public class ViewHolderOutletsFooter extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;

        ViewHolderOutletsFooter(View view) {
            super(view);

            progressBar = (ProgressBar) view.findViewById(R.id.progressBar_loading_more);
        }
    }

    /**
     * Holds the name and icon views of a search-suggestion row.
     */
    public class ViewHolderNearMEItem extends RecyclerView.ViewHolder {

        private TextView nameView;
        private ImageView logoView;

        ViewHolderNearMEItem(View view) {
            super(view);

            nameView = (TextView) view.findViewById(R.id.tv_name);
            logoView = (ImageView) view.findViewById(com.zalmefen.getaways.R.id.iv_logo);
        }
    }

    /**
     * Holds the separator row's title, set from ModelSeperator.getTitle.
     */
    public class HeadersViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        HeadersViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.tv_sperater);
        }
    }


}
