/*
 * Fills a list of ping history rows, each showing an offer's name, its merchant, who pinged it or
 * who it was pinged to, a created date, a category icon and a merchant logo. The caller hands rows
 * in through setOffersArray, which copies them into the adapter's own list and redraws. getView
 * then reads that list by position and binds each row through a cached view holder. Dates arrive
 * as ISO-like strings and are reformatted to day/month/year through two shared SimpleDateFormat
 * instances.
 */
package com.zalmefen.connect.adaptors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.CategoriesController;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.models.ModelReceivedOffersApiResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdaptorPingsItemsHistory extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Owned by the adapter and refilled in place by setOffersArray, so the caller's list reference
     * is not kept.
     */
    private List<ModelReceivedOffersApiResult.ModelReceivedOffersObject> offers = new ArrayList<>();
    /**
     * Parses text shaped like yyyy-MM-ddTHH:mm:ss with a zone such as GMT directly after the
     * seconds and no separator between them.
     */
    private SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.ENGLISH);
    private SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
    private String pingedByText;
    private String pingedToText;

    public AdaptorPingsItemsHistory(Context context) {
        // Both texts are used as format strings and filled with a person's name in getView through
        // String.format.
        pingedByText = context.getResources().getString(R.string.pinged_by);
        pingedToText = context.getResources().getString(R.string.pinged_to);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Maps the category title to an image through CategoriesController and loads it; a null title
     * leaves the icon untouched.
     */
    private void loadCategoryImage(ImageView imageView, String title) {
        if (title != null)
            EntertainerStaticMethods.loadSingleARGBImage(imageView, CategoriesController.getCategoryImage(title));
    }

    @Override
    public int getCount() {
        return offers != null ? offers.size() : 0;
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        OffersViewHolder viewHolder;
        // First use inflates the row and stores its child views in the tag, so later binds of a
        // recycled row skip findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_item_shared_history_offer, viewGroup, false);
            viewHolder = new OffersViewHolder();
            viewHolder.logoImage = (ImageView) view.findViewById(R.id.iv_merchent);
            viewHolder.categoryIcon = (ImageView) view.findViewById(R.id.imageview_offer_item_catogory_icon);
            viewHolder.offerName = (TextView) view.findViewById(R.id.textview_offer_name);
            viewHolder.redeemDateTime = (TextView) view.findViewById(R.id.textview_offers_redeem_date_time);
            viewHolder.merchantName = (TextView) view.findViewById(R.id.textview_merchent_name);
            viewHolder.dateTime = (TextView) view.findViewById(com.zalmefen.getaways.R.id.tv_date_time);
            view.setTag(viewHolder);
        } else {
            // Recycled rows are blanked first because each field below is set only when its value
            // is present; without this a record missing a name would show the previous record's
            // text.
            viewHolder = (OffersViewHolder) view.getTag();
            viewHolder.logoImage.setImageDrawable(null);
            viewHolder.logoImage.setImageResource(0);
            viewHolder.offerName.setText("");
            viewHolder.merchantName.setText("");
            viewHolder.redeemDateTime.setText("");
            viewHolder.dateTime.setText("");
        }


        // Any exception while binding is caught so one bad record cannot stop the list from
        // drawing; the row keeps whatever was set before the failure.
        try {


            if (offers.get(position).getOfferName() != null)
                viewHolder.offerName.setText(offers.get(position).getOfferName());

            if (offers.get(position).getMerchantName() != null)
                viewHolder.merchantName.setText(offers.get(position).getMerchantName());

            // The sender wins: a sender name that is present and is not the literal text "null"
            // gives a 'pinged by' line, and only otherwise is the recipient tried; with neither,
            // the line stays as the reset above left it.
            if (offers.get(position).getSenderName() != null && !offers.get(position).getSenderName().equals("null")) {

                viewHolder.redeemDateTime.setText(String.format(pingedByText, offers.get(position).getSenderName()));

            } else if (offers.get(position).getRecipienName() != null && !offers.get(position).getRecipienName().equals("null")) {
                viewHolder.redeemDateTime.setText(String.format(pingedToText, offers.get(position).getRecipienName()));
            }

            if (offers.get(position).getCreatedDate() != null) {
                viewHolder.dateTime.setText(formatDate(offers.get(position).getCreatedDate()));
            }

            if (offers.get(position).getCategory() != null)
                loadCategoryImage(viewHolder.categoryIcon, offers.get(position).getCategory());

            if (offers.get(position).getLogoSmallUrl() != null) {
                EntertainerStaticMethods.loadSingleImage(viewHolder.logoImage, offers.get(position).getLogoSmallUrl());
            }

        } catch (Exception e) {
            e.getStackTrace();
        }
        return view;
    }

    public class OffersViewHolder {
        ImageView logoImage;
        ImageView categoryIcon;
        TextView offerName, redeemDateTime, merchantName, dateTime;
    }

    public void setOffersArray(List<ModelReceivedOffersApiResult.ModelReceivedOffersObject> array) {
        offers.clear();
        offers.addAll(array);
        notifyDataSetChanged();
    }

    /**
     * Returns an empty string when the input does not match the ISO pattern, so a bad date shows
     * nothing.
     */
    private String formatDate(String inputDate) {
        try {
            Date date = isoDateFormat.parse(inputDate);
            return displayDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
