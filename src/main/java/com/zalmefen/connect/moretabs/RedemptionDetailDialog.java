/*
 * Shows one redemption record in a dialog. The constructor inflates the layout, builds the shared
 * date and two-digit formatters, then runs bindViews before bindData so every view field is set
 * before any text is written. bindData fills the texts, turns the raw timestamp into a readable
 * string through formatDate, starts the logo load through Universal Image Loader and logs two
 * analytics events. The close icon is the only view wired to onClick, which cancels the dialog.
 * The calendar and SimpleDateFormat fields are reused on every formatDate call rather than
 * rebuilt.
 */
package com.zalmefen.connect.moretabs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.models.RedemptionHistoryModel;
import com.zalmefen.connect.utils.AppPreferences;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
class RedemptionDetailDialog extends Dialog implements View.OnClickListener {

    private ImageView closeButton;
    private TextView merchantName;
    private TextView outletName;
    private TextView redeemedDate;
    private TextView redeemedPrice;
    private ImageView merchantIcon;
    private TextView referenceNo;
    /**
     * Record whose fields bindData copies into the views; it is kept for the whole life of the
     * dialog.
     */
    private RedemptionHistoryModel.Redemption redemption;
    private Context context;
    /**
     * Parses timestamps made of a date, a literal T, a time and a numeric zone offset such as
     * +0400; a string in any other shape makes formatDate return an empty string.
     */
    private SimpleDateFormat dateFormat;
    private Calendar calendar;
    /**
     * Indexed by Calendar.MONTH, which is zero-based, so entry 0 must be the first month; an array
     * shorter than twelve entries throws inside formatDate, which then yields an empty string.
     */
    private String[] monthNames;
    /**
     * Pads to two digits, so 7 becomes "07" and 12 stays "12"; English symbols keep the digits
     * Latin whatever the device locale.
     */
    private DecimalFormat decimalFormat;

    RedemptionDetailDialog(Context context,
                           RedemptionHistoryModel.Redemption redemption) {
        super(context, R.style.dialog_style_animation);
        // Must come before bindViews, because findViewById only searches the layout that is set
        // here.
        setContentView(R.layout.layout_dialog_redemption_detail);
        this.context = context;
        this.redemption = redemption;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
        calendar = Calendar.getInstance();
        monthNames = context.getResources().getStringArray(R.array.months_name_array);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
        decimalFormat = new DecimalFormat("00", symbols);
        // Order matters: if bindData ran first, the null view fields would throw, bindData's catch
        // would swallow the error, and the dialog would show the layout's default texts.
        bindViews();
        bindData();
    }

    private void bindData() {
        // An exception stops binding at the failing step, so later views keep their layout text
        // and the analytics events after it are not sent; the error is only printed.
        try {
            referenceNo.setText(redemption.getCode());
            merchantName.setText(redemption.getMerchant());
            outletName.setText(redemption.getOutlet());
            redeemedDate.setText(formatDate(redemption.getDate()));
            // Double.valueOf turns the savings into a Double printed with %s, so savings of 25
            // show as the currency name, a space, then "25.0".
            redeemedPrice.setText(
                    String.format("%s %s", LoginUserInfo.getCurrencyName(context), Double.valueOf(redemption
                            .getSavings())));
            loadLogo(redemption.getLogoUrl());
            // The merchant and outlet ids are spliced into the JSON text as strings, so ids 12 and
            // 7 give {"merchant_id":"12","outlet_id":"7"}.
            AnalyticsEventJsonHandler.logEvent(context,
                                               "RedemptionHistoryItem",
                                               "redeemption_success",
                                               "{\"merchant_id\":\""
                                                       + redemption.getMerchantId() + "\",\"outlet_id\":\""
                                                       + redemption.getOutletId()
                                                       + "\"}", true);
            AnalyticsEventJsonHandler.logEvent(context, "Redemption History",
                                               "redempton_card",
                                               true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViews() {
        merchantName = (TextView) findViewById(R.id.textview_merchnet_name);
        referenceNo = (TextView) findViewById(R.id.textview_referecne_no);
        outletName = (TextView) findViewById(R.id.textview_outlet_name);
        redeemedDate = (TextView) findViewById(R.id.textview_redeemed_date);
        redeemedPrice = (TextView) findViewById(R.id.textview_redeemed_price);
        merchantIcon = (ImageView) findViewById(R.id.imageview_marchent_icon);
        closeButton = (ImageView) findViewById(R.id.closeImageView);
        // Only the close icon gets a listener, so onClick never sees any other view.
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            // cancel rather than dismiss, so a cancel listener set on the dialog runs before it
            // closes.
            cancel();
        }
    }

    private void loadLogo(String logoUrl) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Shows the launcher icon when the URL is empty or loading fails, clears the old image
        // first, caches on disc, skips scaling, uses RGB_565 to halve memory against ARGB_8888 at
        // the cost of alpha, and fades in over 300 ms.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher)
                .resetViewBeforeLoading(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        imageLoader.displayImage(logoUrl, merchantIcon, options);
    }

    private String formatDate(String dateString) {
        try {
            Date convertedDate = dateFormat.parse(dateString);
            // The Date holds an absolute instant, so the calendar fields below are in the device's
            // default time zone, not the offset written in the string.
            calendar.setTime(convertedDate);
            // Language "cn" puts the year first, adds the resource suffixes after year and day,
            // and leaves the day unpadded; month index 2, day 5 at 9:04 gives year+suffix,
            // monthNames[2], "5"+suffix, ", 09:04".
            if (AppPreferences.getSystemLanguage(context) != null
                    && AppPreferences.getSystemLanguage(context).equals("cn")) {
                return String.format(Locale.getDefault(), "%s%s %s %s%s, %s:%s",
                                     calendar.get(Calendar.YEAR), context.getResources()
                                             .getString(
                                                     R.string.year_cn_title),
                                     monthNames[calendar
                                             .get(Calendar.MONTH)],
                                     calendar.get(Calendar.DAY_OF_MONTH), context
                                             .getResources()
                                             .getString(
                                                     R.string.day_cn_title),
                                     decimalFormat.format(calendar.get(Calendar.HOUR_OF_DAY)),
                                     decimalFormat.format(calendar.get(Calendar.MINUTE)));
            }
            // Default layout pads the day, so the same values give "05", monthNames[2], the year,
            // then ", 09:04".
            return String.format(Locale.getDefault(), "%s %s %s, %s:%s",
                                 decimalFormat.format(calendar.get(Calendar.DAY_OF_MONTH)),
                                 monthNames[calendar
                                         .get(Calendar.MONTH)], calendar.get(Calendar.YEAR),
                                 decimalFormat.format(calendar.get(Calendar.HOUR_OF_DAY)),
                                 decimalFormat.format(calendar.get(Calendar.MINUTE)));
        } catch (Exception e) {
            // A null or badly shaped string, or a month name missing from the array, ends here and
            // leaves the date view blank.
            return "";
        }
    }

}
