/*
 * Shows offer attributes in a RecyclerView from one mixed list, in which each item is either an
 * additional-detail entry or a voucher entry. getItemViewType chooses the layout by the item's
 * runtime class, and any other object gets an empty placeholder view that is never bound. In an
 * additional-detail title, the text APP_DATE is replaced by the validity date of the offer passed
 * to setOfferItem. The date is formatted with month names and an order that depends on the
 * language read in the constructor. Voucher rows use a fixed width, or an equal share of the
 * screen when there are at most three items. add, addAllData and clearAllData change the list
 * without notifying the adapter.
 */
package com.zalmefen.connect.adaptors;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.models.EnumOffersAttributesConstants;
import com.zalmefen.connect.models.ModelOfferAdditionalDetailItem;
import com.zalmefen.connect.models.ModelOfferVoucherDetailItem;
import com.zalmefen.connect.models.ModelSectionedOfferItem;
import com.zalmefen.connect.utils.AppPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * populate offer product attributes
 *
 *
 * It can bind 1.Additional information 2.Vouchers
 */

public class AdaptorOfferAttributes extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;

    private ModelSectionedOfferItem offerItem;
    private SimpleDateFormat dateFormat;
    private Calendar calendar;
    private String[] months;
    private String language;

    private ArrayList<Object> items;

    /**
     * screenWidth is 0 when the display lookup throws, which turns off the equal-share voucher
     * width. voucherWidth is the default voucher width, and minVoucherWidth is the floor a shared
     * width must exceed.
     */
    private int screenWidth;
    private int voucherWidth;
    private int minVoucherWidth;

    public AdaptorOfferAttributes(Activity activity) {
        this.activity = activity;
        items = new ArrayList<>();
        initSizes();

        // The lowercase z zone pattern parses zone names and offsets. The parser, calendar, month
        // names and language are all set up here once and reused for every bind.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.ENGLISH);
        calendar = Calendar.getInstance(Locale.ENGLISH);
        months = activity.getResources().getStringArray(R.array.months_name_array);

        language = AppPreferences.getSystemLanguage(activity);
    }

    private void initSizes() {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
        } catch (Exception ex) {
            screenWidth = 0;
        }

        voucherWidth = activity.getResources().getDimensionPixelOffset(com.garravio.R.dimen.d_100);
        minVoucherWidth = activity.getResources().getDimensionPixelOffset(com.garravio.R.dimen.d_70);
    }

    public void add(Object item) {
        items.add(item);
    }

    /**
     * The list has no element type, so any object can be added; elements of an unknown class
     * become empty rows.
     */
    public void addAllData(List offers) {
        items.addAll(offers);
    }

    void clearAllData() {
        items.clear();
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A position past the end, or an object of an unknown class, falls back to type 0.
        if (items != null && items.size() > position) {
            if (items.get(position) instanceof ModelOfferAdditionalDetailItem) {
                return EnumOffersAttributesConstants.ADDITIONAL_DETAILS.toInteger();
            } else if (items.get(position) instanceof ModelOfferVoucherDetailItem) {
                return EnumOffersAttributesConstants.VOUCHERS_DETAILS.toInteger();
            } else {
                return 0;
            }
        } else {
            return 0;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == EnumOffersAttributesConstants.ADDITIONAL_DETAILS.toInteger()) {

            OfferViewHolder offerHolder = (OfferViewHolder) holder;

            // A recycled additional-detail row may still hold an icon, visibility and title color
            // from an earlier item, so they are reset before binding.
            offerHolder.iconView.setImageDrawable(null);
            offerHolder.iconView.setVisibility(View.GONE);
            offerHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.color_dark_gray));

            ModelOfferAdditionalDetailItem detailItem = (ModelOfferAdditionalDetailItem) items.get(position);
            if (detailItem != null) {
                // The icon is shown only for a non-empty image string; otherwise it stays GONE and
                // takes up no space.
                if (detailItem.getImage() != null && detailItem.getImage().length() > 0) {
                    offerHolder.iconView.setVisibility(View.VISIBLE);
                    EntertainerStaticMethods.loadSingleARGBImage(offerHolder.iconView, detailItem.getImage());
                }
                if (detailItem.getTitle() != null) {
                    // A null title clears the text, so no stale title remains on a recycled row.
                    offerHolder.titleView.setText(formatAppDate(detailItem.getTitle().trim()));
                } else {
                    offerHolder.titleView.setText(null);
                }
                // A parsed color of 0 is treated as "no color", and the title keeps the dark gray
                // set above.
                int titleColor = EntertainerStaticMethods.getParsedColor(detailItem.getColor());
                if (titleColor != 0) {
                    offerHolder.titleView.setTextColor(titleColor);
                }
            }

        } else if (getItemViewType(position) == EnumOffersAttributesConstants.VOUCHERS_DETAILS.toInteger()) {

            OfferViewHolder offerHolder = (OfferViewHolder) holder;

            // The default width is set first on every bind, because a recycled voucher row may
            // still have the shared width from an earlier layout.
            offerHolder.itemView.getLayoutParams().width = voucherWidth;

            offerHolder.iconView.setImageDrawable(null);
            offerHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.color_dark_gray));

            ModelOfferVoucherDetailItem detailItem = (ModelOfferVoucherDetailItem) items.get(position);
            if (detailItem != null) {

                // Unlike the additional-detail branch, the voucher icon is loaded without checking
                // whether the image string is empty.
                EntertainerStaticMethods.loadSingleARGBImage(offerHolder.iconView, detailItem.getImage());

                if (detailItem.getTitle() != null) {
                    offerHolder.titleView.setText(detailItem.getTitle().trim());
                }
                int titleColor = EntertainerStaticMethods.getParsedColor(detailItem.getColor());
                if (titleColor != 0) {
                    offerHolder.titleView.setTextColor(titleColor);
                }

                // with up to three vouchers, share the screen width between them
                if (items.size() > 0 && items.size() <= 3 && screenWidth != 0) {
                    // This local variable hides the field. For example, a screenWidth of 1080 with
                    // 3 items gives 360, which is used only if it is larger than minVoucherWidth;
                    // otherwise the default width stays. The item count includes every item in the
                    // list, not just vouchers, and 4 or more items always keep the default width.
                    int voucherWidth = screenWidth / items.size();
                    if (voucherWidth > minVoucherWidth) {
                        offerHolder.itemView.getLayoutParams().width = voucherWidth;
                    }
                }
            }

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == EnumOffersAttributesConstants.ADDITIONAL_DETAILS.toInteger()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_offer_additinal_attribute, parent, false);
            return new OfferViewHolder(view);

        } else if (viewType == EnumOffersAttributesConstants.VOUCHERS_DETAILS.toInteger()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_offer_voucher_attribute, parent, false);
            return new OfferViewHolder(view);

        } else {
            // An unknown view type gets a bare View, and onBindViewHolder skips it because neither
            // branch matches.
            return new RecyclerView.ViewHolder(new View(activity)) {
            };
        }
    }

    public void setOfferItem(ModelSectionedOfferItem item) {
        offerItem = item;
    }

    private String formatAppDate(String title) {

        // Substitution needs setOfferItem to have been called before binding. If parsing fails,
        // the title is returned unchanged, placeholder included.
        if (title.contains("APP_DATE")
                && offerItem != null) {
            try {
                Date validityDate = dateFormat.parse(offerItem.getValidity_date());
                calendar.setTime(validityDate);
                // The rest of the title becomes the prefix. For example, "Valid till APP_DATE"
                // becomes the prefix "Valid till " followed by the formatted day, month and year.
                title = formatDateWithPrefix(calendar, title.replace("APP_DATE", ""));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return title;

    }

    /**
     * This uses the same two orders as the expiry text in the product list. With "cn" it runs
     * prefix, year, year suffix, month name, day, day suffix; otherwise it runs prefix, day, month
     * name, year. Calendar.MONTH counts from 0 into months.
     */
    private String formatDateWithPrefix(Calendar calendar, String prefix) {
        if (language != null &&
                language.equals("cn")) {
            return String.format(Locale.getDefault(),
                    "%s %s%s %s %s%s",
                    prefix,
                    calendar.get(Calendar.YEAR),
                    activity.getResources().getString(R.string.year_cn_title),
                    months[calendar.get(Calendar.MONTH)],
                    calendar.get(Calendar.DAY_OF_MONTH),
                    activity.getResources().getString(R.string.day_cn_title));
        } else {
            return String.format(Locale.getDefault(),
                    "%s %s %s %s",
                    prefix,
                    calendar.get(Calendar.DAY_OF_MONTH),
                    months[calendar.get(Calendar.MONTH)],
                    calendar.get(Calendar.YEAR));
        }
    }

    private class OfferViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView titleView;

        private View itemView;

        OfferViewHolder(View view) {
            super(view);
            itemView = view;
            iconView = (ImageView) view.findViewById(R.id.iv_offer_attribute);
            titleView = (TextView) view.findViewById(R.id.tv_offer_attribute_name);
        }
    }
}
