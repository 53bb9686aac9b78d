/*
 * Adapter over a mixed list of objects: AdditionalDetailsItem entries become icon-and-title rows,
 * VoucherDetailsItem entries become voucher tiles, and any other type gets view type 0 and an
 * empty placeholder view. Callers fill the list through add, addAllData and clearAllData, which do
 * not notify the RecyclerView themselves. Screen and tile widths are read once in the constructor
 * and then used while binding vouchers. setOfferItem supplies the validity date that formatAppDate
 * writes in place of an "APP_DATE" marker in additional-detail titles.
 */
package com.zalmefen.getaways.adaptors;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmefen.getaways.R;
import com.zalmefen.getaways.enums.EnumOffersAttributesConstants;
import com.zalmefen.getaways.models.enthoteldetail.AdditionalDetailsItem;
import com.zalmefen.getaways.models.enthoteldetail.OffersToDisplayItem;
import com.zalmefen.getaways.models.enthoteldetail.VoucherDetailsItem;
import com.zalmefen.getaways.utils.ConstantFunctions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdaptorOfferAttributes extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<Object> items;
    /**
     * Default voucher tile width, taken from the d_100_getaway dimension and reapplied on every
     * voucher bind.
     */
    private int voucherWidth;
    private int screenWidth;
    /**
     * Lower bound: an evenly shared screen width replaces the default tile width only when it is
     * larger than this.
     */
    private int minVoucherWidth;
    private SimpleDateFormat dateFormat;
    private Calendar calendar;
    private OffersToDisplayItem offerItem;
    private String[] monthNames;

    public AdaptorOfferAttributes(Activity activity) {
        this.activity = activity;
        items = new ArrayList<>();
        initSizes();
        // The trailing z parses a general time-zone suffix, so validity dates must carry one or
        // parsing fails.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.ENGLISH);
        calendar = Calendar.getInstance(Locale.ENGLISH);
        monthNames = activity.getResources().getStringArray(R.array.months_name_array_gta);
    }

    private void initSizes() {
        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            screenWidth = displaymetrics.widthPixels;
        } catch (Exception exc) {
            // A zero width switches off the even-spread sizing of voucher tiles in
            // onBindViewHolder.
            screenWidth = 0;
        }
        voucherWidth = activity.getResources().getDimensionPixelOffset(R.dimen.d_100_getaway);
        minVoucherWidth = activity.getResources().getDimensionPixelOffset(R.dimen.d_70_getaway);
    }

    /**
     * None of the list mutators call notify methods, so the caller must refresh the RecyclerView
     * after changing data.
     */
    public void add(Object item) {
        items.add(item);
    }

    public void addAllData(List<? extends Object> allItems) {
        items.addAll(allItems);
    }

    public void clearAllData() {
        if (items != null) {
            items.clear();
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions and unrecognised item types fall through to type 0, which
        // onCreateViewHolder maps to a blank view.
        if (items != null && items.size() > position) {
            if (items.get(position) instanceof AdditionalDetailsItem) {
                return EnumOffersAttributesConstants.ADDITIONAL_DETAILS.getIntValue();
            } else if (items.get(position) instanceof VoucherDetailsItem) {
                return EnumOffersAttributesConstants.VOUCHERS_DETAILS.getIntValue();
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == EnumOffersAttributesConstants.ADDITIONAL_DETAILS.getIntValue()) {
            OfferViewHolder offerAttrHolder = ((OfferViewHolder) holder);
            // Icon, text and colour are reset first because the holder may be recycled from a row
            // that showed a different item.
            offerAttrHolder.icon.setImageDrawable(null);
            offerAttrHolder.icon.setVisibility(View.GONE);
            offerAttrHolder.nameText.setText(null);
            offerAttrHolder.nameText.setTextColor(offerAttrHolder.defaultTextColors);
            AdditionalDetailsItem atrtibuteData = (AdditionalDetailsItem) items.get(position);
            if (atrtibuteData != null) {
                //Set logo image view
                if (atrtibuteData.getImage() != null && atrtibuteData.getImage().length() > 0) {
                    offerAttrHolder.icon.setVisibility(View.VISIBLE);
                    ConstantFunctions.Companion.loadARGBImage(activity, atrtibuteData.getImage(), offerAttrHolder.icon);
                }

                //Set Text on target View
                if (atrtibuteData.getTitle() != null) {
                    offerAttrHolder.nameText.setText(formatAppDate(atrtibuteData.getTitle().trim()));
                }
                //Set color property on text
                int color = ConstantFunctions.Companion.parseColor(atrtibuteData.getColor());
                // A parsed colour of 0 keeps the layout's default text colour.
                if (color != 0) {
                    offerAttrHolder.nameText.setTextColor(color);
                }
            }
        } else if (getItemViewType(position) == EnumOffersAttributesConstants.VOUCHERS_DETAILS.getIntValue()) {
            OfferViewHolder offerAttrHolder = ((OfferViewHolder) holder);
            // The width is reset on every bind because an earlier bind may have stretched this
            // recycled tile.
            offerAttrHolder.itemView.getLayoutParams().width = voucherWidth;
            offerAttrHolder.icon.setImageDrawable(null);
            offerAttrHolder.nameText.setTextColor(ContextCompat.getColor(activity, R.color.colorLightC7));
            VoucherDetailsItem atrtibuteData = (VoucherDetailsItem) items.get(position);
            if (atrtibuteData != null) {
                ConstantFunctions.Companion.loadARGBImage(activity, atrtibuteData.getImage(), offerAttrHolder.icon);

                //Set Text on target View
                if (atrtibuteData.getTitle() != null) {
                    offerAttrHolder.nameText.setText(atrtibuteData.getTitle().trim());
                }
                //Set color property on text
                int color = ConstantFunctions.Companion.parseColor(atrtibuteData.getColor());
                if (color != 0) {
                    offerAttrHolder.nameText.setTextColor(color);
                }

                //Set Width of item
                if (items.size() > 0 && items.size() <= 3) {
                    if (screenWidth != 0) {
                        int tempWid = (screenWidth / items.size());
                        if (tempWid > minVoucherWidth) {
                            offerAttrHolder.itemView.getLayoutParams().width = tempWid;
                        }
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EnumOffersAttributesConstants.ADDITIONAL_DETAILS.getIntValue()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer_additinal_attribute_gta, parent, false);
            return new OfferViewHolder(view);

        } else if (viewType == EnumOffersAttributesConstants.VOUCHERS_DETAILS.getIntValue()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer_voucher_attribute_gta, parent, false);
            return new OfferViewHolder(view);
        }
        // Unknown view types get an anonymous holder around an empty View; onBindViewHolder
        // matches neither branch for them, so nothing is drawn.
        return new RecyclerView.ViewHolder(new View(activity)) {
        };
    }

    private class OfferViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView icon;
        private View itemView;
        private ColorStateList defaultTextColors;

        OfferViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.icon = (ImageView) itemView.findViewById(R.id.iv_offer_attribute);
            this.nameText = (TextView) itemView.findViewById(R.id.tv_offer_attribute_name);
            // The layout's original text colours are captured so additional-detail binds can
            // restore them after a custom colour was applied.
            this.defaultTextColors = nameText.getTextColors();
        }
    }

    /**
     * Rows already bound are not refreshed here, so the offer should be set before the items are
     * bound.
     */
    public void setOfferItem(OffersToDisplayItem item, boolean isDeeplink) {
        this.offerItem = item;
    }

    /**
     * A title such as "Valid till APP_DATE" loses the marker, becoming "Valid till ", and then
     * gets the day, month name and year appended with single spaces. This leaves a double space
     * after "till". If parsing fails, the title keeps its marker.
     */
    private String formatAppDate(String title) {
        if (title.contains("APP_DATE") && offerItem != null) {
            try {
                Date date = dateFormat.parse(offerItem.getValidityDate());
                calendar.setTime(date);
                title = title.replace("APP_DATE", "");
                title = formatDateWithText(calendar, title);
            } catch (ParseException exce) {
                // unparsable validity date: keep the title as it is
            }
        }
        return title;
    }

    private String formatDateWithText(Calendar calendar, String dateText) {
        // Calendar.MONTH is zero-based, so monthNames is indexed directly and must hold the twelve
        // month names starting with January.
        return String.format(Locale.ENGLISH, "%s %s %s %s", dateText, calendar.get(Calendar.DAY_OF_MONTH),
                monthNames[calendar.get(Calendar.MONTH)], calendar.get(Calendar.YEAR));
    }
}
