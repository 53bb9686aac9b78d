/*
 * Fills a ListView with merchant rows showing name, cuisine, small logo and a strip of badge
 * icons. getView inflates a row once, keeps its child views in a MerchantViewHolder stored as the
 * row's tag, and clears a recycled row before binding the merchant at that position. addBadges
 * builds the strip from the merchant's comma-separated categories plus its cheers, delivery and
 * more_sa flags. The list comes from setOffersList, and getItem and getItemId return only
 * placeholder values.
 */
package com.zalmefen.connect.adaptors;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.CategoriesController;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.models.ModelProductMerchantItem;

import java.util.List;

public class ListAdaptorBuyPartners extends BaseAdapter {

    private Context context;
    private List<ModelProductMerchantItem> offers;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;


    public ListAdaptorBuyPartners(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        imageLoader = ImageLoader.getInstance();

        // A failed logo load shows the bundled smile drawable, and the fade-in lasts 100 ms.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.entertainer_smile_xsmall).delayBeforeLoading(0)
                .cacheOnDisc(true).cacheInMemory(true).imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(100)).build();

    }

    @Override
    public int getCount() {
        // Reports no rows until setOffersList has supplied a non-null list.
        if (offers != null) {

            return offers.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MerchantViewHolder viewHolder;
        // Looks up the child views once per new row and keeps them in the tag, so recycled rows
        // skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_marcent_item, parent, false);

            viewHolder = new MerchantViewHolder();

            viewHolder.nameText = (TextView) convertView.findViewById(R.id.textview_marcehntname);
            viewHolder.cuisineText = (TextView) convertView.findViewById(R.id.tv_digital_section);
            viewHolder.logoImage = (ImageView) convertView.findViewById(R.id.imageview_marchet);
            viewHolder.categoryContainer = (LinearLayout) convertView.findViewById(R.id.layout_container_types);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MerchantViewHolder) convertView.getTag();


            viewHolder.nameText.setText("");
            viewHolder.cuisineText.setText("");
            // Cancels any load still running for this ImageView, so the previous merchant's logo
            // cannot arrive in the reused row.
            imageLoader.cancelDisplayTask(viewHolder.logoImage);
            viewHolder.logoImage.setImageDrawable(null);
            // addBadges only appends icons, so the old strip must be emptied first or icons would
            // pile up across reuses.
            viewHolder.categoryContainer.removeAllViews();
        }


        // Any exception while binding is printed, and the row is returned with whatever was filled
        // before it.
        try {
            ModelProductMerchantItem merchant = offers.get(position);
            if (merchant.getName() != null) {
                viewHolder.nameText.setText(merchant.getName());
            } else {
                viewHolder.nameText.setText("");
            }
            // A null URL starts no load, so the logo stays cleared.
            if (merchant.getLogo_small_url() != null) {
                imageLoader.displayImage(merchant.getLogo_small_url(), viewHolder.logoImage, displayOptions);
            }
            if (merchant.getCuisine() != null) {
                viewHolder.cuisineText.setText(merchant.getCuisine());
            }

            addBadges(merchant, viewHolder.categoryContainer);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Category icons are inserted at index 0, so they appear in reverse string order ahead of the
     * flag icons appended after them. For "a,b" the strip reads b, a, cheers, delivery, more_sa.
     * Each category icon is sized to a square of the d_20 dimension.
     */
    private void addBadges(ModelProductMerchantItem merchant, LinearLayout badgeContainer) {


        if (merchant != null && merchant.getCategory() != null) {
            String offCats = merchant.getCategory();
            // split drops trailing empty entries, but an empty category string still yields one
            // empty entry, and that entry also gets an icon.
            String[] cats = offCats.split(",");
            if (cats.length > 0) {
                int imgWidth = context.getResources().getDimensionPixelOffset(com.garravio.R.dimen
                        .d_20);
                for (String cat : cats) {
                    ImageView imgView = new ImageView(context);
                    EntertainerConstants.loadSingleImage(imgView, CategoriesController
                            .getCategoryImage(cat));
                    imgView.setPadding(1, 1, 1, 1);
                    imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    badgeContainer.addView(imgView, 0);
                    imgView.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgWidth));
                }
            }
        }

        // The first block checks merchant for null but this block does not, so an exception raised
        // here is caught and printed.
        try {

            // Cheers and delivery accept "true" in any letter case, while more_sa below needs
            // exactly "true".
            if (merchant.getIs_cheers() != null && merchant.getIs_cheers().equalsIgnoreCase
                    ("true")) {

                ImageView cheersIcon = new ImageView(context);
                cheersIcon.setImageResource(R.drawable.cheers_icon_small);
                cheersIcon.setPadding(1, 1, 1, 1);
                cheersIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                badgeContainer.addView(cheersIcon, badgeContainer.getChildCount());

            }
            if (merchant.getIs_delivery() != null && merchant.getIs_delivery()
                    .equalsIgnoreCase("true")) {

                ImageView deliveryIcon = new ImageView(context);
                deliveryIcon.setImageResource(R.drawable.delivery_logo_small);
                deliveryIcon.setPadding(1, 1, 1, 1);
                deliveryIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                badgeContainer.addView(deliveryIcon, badgeContainer.getChildCount());

            }
            if (merchant.getIs_more_sa() != null && merchant.getIs_more_sa().equals("true")) {
                ImageView moreSaIcon = new ImageView(context);
                moreSaIcon.setImageResource(R.drawable.moresa_off_icon);
                moreSaIcon.setPadding(1, 1, 1, 1);
                moreSaIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                badgeContainer.addView(moreSaIcon, badgeContainer.getChildCount());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the list reference without copying it or notifying the list view.
     */
    public void setOffersList(List<ModelProductMerchantItem> data) {
        offers = data;
    }

    private class MerchantViewHolder {

        TextView nameText;
        ImageView logoImage;
        LinearLayout categoryContainer;
        TextView cuisineText;
    }
}
