/*
 * Binds merchant rows in a RecyclerView with one view type and the same merchant layout as the
 * ListView adapter. Each bind clears the holder, fills name, logo and cuisine from the merchant at
 * that position, then has addBadges rebuild the icon strip. Logos and category icons load through
 * EntertainerConstants.loadSingleImage. The Activity passed in supplies resources and the context
 * for the badge ImageViews.
 */
package com.zalmefen.connect.adaptors;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garravio.R;
import com.zalmefen.connect.common.CategoriesController;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.models.ModelProductMerchantItem;

import java.util.List;

public class ListAdaptorBuyPartnersNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ModelProductMerchantItem> offers;
    private Activity activity;

    public ListAdaptorBuyPartnersNew(Activity activity) {
        this.activity = activity;
    }

    /**
     * Category icons go in at index 0, reversing their order from the string, and each is sized to
     * a square of the d_20 dimension. The flag icons are then appended after them through
     * addBadgeIcon.
     */
    private void addBadges(ModelProductMerchantItem merchant, LinearLayout badgeContainer) {

        if (merchant != null && merchant.getCategory() != null) {
            String offCats = merchant.getCategory();
            String[] cats = offCats.split(",");
            if (cats.length > 0) {
                int imgWidth = activity.getResources().getDimensionPixelOffset(R.dimen.d_20);
                for (String cat : cats) {
                    ImageView imgView = new ImageView(activity);
                    EntertainerConstants.loadSingleImage(imgView, CategoriesController.getCategoryImage(cat));
                    imgView.setPadding(1, 1, 1, 1);
                    imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    badgeContainer.addView(imgView, 0);
                    imgView.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgWidth));
                }
            }
        }

        // This block does not check merchant for null, so an exception raised here is caught and
        // printed.
        try {

            if (merchant.getIs_cheers() != null && merchant.getIs_cheers().equalsIgnoreCase("true")) {
                addBadgeIcon(badgeContainer, com.zalmefen.cleentertaainer.R.drawable
                        .cheers_icon_small);
            }
            if (merchant.getIs_delivery() != null && merchant.getIs_delivery()
                    .equalsIgnoreCase("true")) {
                addBadgeIcon(badgeContainer, com.zalmefen.cleentertaainer.R.drawable
                        .delivery_logo_small);
            }
            if (merchant.getIs_more_sa() != null && merchant.getIs_more_sa().equals("true")) {
                addBadgeIcon(badgeContainer, com.zalmefen.cleentertaainer.R.drawable
                        .moresa_off_icon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (offers != null) {
            return offers.size();
        }
        return 0;
    }

    /**
     * Clears every field on each bind because holders are reused and addBadges only appends icons
     * to the strip.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewMerchantViewHolder merchantViewHolder = (NewMerchantViewHolder) holder;

        merchantViewHolder.nameText.setText("");
        merchantViewHolder.cuisineText.setText("");
        merchantViewHolder.logoImage.setImageDrawable(null);
        merchantViewHolder.categoryContainer.removeAllViews();
        merchantViewHolder.nameText.setText("");

        // offers is non-null here because getItemCount returns 0 for a null list, and RecyclerView
        // binds no rows then.
        ModelProductMerchantItem merchant = offers.get(position);

        // TextUtils.isEmpty treats null and "" alike, so a missing name, logo or cuisine leaves
        // the cleared value in place.
        if (!TextUtils.isEmpty(merchant.getName())) {
            merchantViewHolder.nameText.setText(merchant.getName());
        }

        if (!TextUtils.isEmpty(merchant.getLogo_small_url())) {
            EntertainerConstants.loadSingleImage(merchantViewHolder.logoImage, merchant.getLogo_small_url());
        }

        if (!TextUtils.isEmpty(merchant.getCuisine())) {
            merchantViewHolder.cuisineText.setText(merchant.getCuisine());
        }

        addBadges(merchant, merchantViewHolder.categoryContainer);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(com.zalmefen.cleentertaainer.R.layout.layout_marcent_item,
                viewGroup, false);
        return new NewMerchantViewHolder(itemView);
    }

    public void setOffersList(List<ModelProductMerchantItem> data) {
        offers = data;
    }

    private class NewMerchantViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private ImageView logoImage;
        private LinearLayout categoryContainer;
        private TextView cuisineText;

        private NewMerchantViewHolder(View itemView) {
            super(itemView);

            categoryContainer = (LinearLayout) itemView.findViewById(com.zalmefen.cleentertaainer.R.id.layout_container_types);
            logoImage = (ImageView) itemView.findViewById(com.zalmefen.cleentertaainer.R.id.imageview_marchet);

            nameText = (TextView) itemView.findViewById(com.zalmefen.cleentertaainer.R.id.textview_marcehntname);
            cuisineText = (TextView) itemView.findViewById(com.zalmefen.cleentertaainer.R.id.tv_digital_section);
        }
    }

    /**
     * Appends the icon at the end of the strip with 1 px padding on each side.
     */
    private void addBadgeIcon(LinearLayout layout, int atributeResourceId) {

        ImageView icon = new ImageView(activity);
        icon.setImageResource(atributeResourceId);
        icon.setPadding(1, 1, 1, 1);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        layout.addView(icon, layout.getChildCount());
    }
}
