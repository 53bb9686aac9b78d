/*
 * Shows one offer in a dialog and runs its redemption. bindOffer fills the texts, colours and
 * barcode from the merchant, outlet and offer models, then picks one button state from the offer's
 * redeemability, outlet ids and flags. That state is kept as a string tag on the redeem button,
 * and onClick and onBackPressed branch on the tag to call the listener. PIN digits from the
 * KeyboardView build up in pinInput. The fourth digit makes updatePinInput call
 * verifyPinAndRedeem. That either posts a redemption request or, for delivery sections during a
 * call or without a connection, makes a local reference code and stores the record. bindOffer and
 * setListener must run before the user acts, because clicks read merchant and outletItem and no
 * PIN is redeemed without a listener.
 */
package com.zalmefen.connect.offerstabs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.AdaptorOfferAttributes;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.analyticshandlers.AppFlyerAnalyticHandler;
import com.zalmefen.connect.analyticshandlers.FirebaseAnalyticsEventHandler;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.common.WebservicesLinks;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.getaways.customviews.lib.enums.KeyboardButtonEnum;
import com.zalmefen.getaways.customviews.lib.interfaces.KeyboardButtonClickedListener;
import com.zalmefen.getaways.customviews.lib.views.KeyboardView;
import com.zalmefen.getaways.customviews.lib.views.PinCodeRoundView;
import com.zalmefen.connect.dbhandlers.EntertainerDatabaseHandler;
import com.zalmefen.connect.dialoges.DialogCommonError;
import com.zalmefen.connect.dialoges.ProgressDialogCustom;
import com.zalmefen.connect.dialoges.WebviewDialog;
import com.zalmefen.connect.gamification.controller.gtm.GTMController;
import com.zalmefen.connect.gamification.utils.CustomerInfo;
import com.zalmefen.connect.interfaces.InterfacePopupRedeemListener;
import com.zalmefen.connect.models.ModelErrorResponce;
import com.zalmefen.connect.models.ModelMerchant;
import com.zalmefen.connect.models.ModelOfferVoucherDetailItem;
import com.zalmefen.connect.models.ModelOutletItem;
import com.zalmefen.connect.models.ModelRedeemptionResponce;
import com.zalmefen.connect.models.ModelRedeemptionValues;
import com.zalmefen.connect.models.ModelSectionedOfferItem;
import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.connect.utils.ConnectionDetector;
import com.zalmefen.connect.utils.LocationAdaptorDetector;
import com.zalmefen.connect.utils.ThreadGenerateBarCode;

import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Acts as the click listener for its own close image, redeem button, rules text and PIN view, and
 * as the key listener for the PIN pad. All state lives in fields set by bindOffer and by the
 * redemption callbacks.
 */
class OfferRedemptionDialog extends Dialog implements View.OnClickListener, KeyboardButtonClickedListener {
    private ImageView closeImage;
    private Button redeemButton;

    private PinCodeRoundView pinView;
    private KeyboardView keyboardView;
    private InterfacePopupRedeemListener listener;
    private TextView rulesText;
    private LinearLayout referenceContainer;
    private TextView pinMessageText;
    private TextView customerNameText;
    private TextView referenceCodeText;
    private TextView savingText;
    private View  separatorView;
    private View savingTitleView;
    private Activity activity;
    private TextView dcpInfoText;
    private RecyclerView offerTypeList;
    /**
     * Set only by a successful online redemption, and passed with redemptionId to
     * onDoneSuccessBtnClicked when the user leaves the success state.
     */
    private String redemptionCode;
    private TextView offerNameText;
    private TextView validityText;
    private ModelSectionedOfferItem offerItem;
    private long merchantId;
    private long outletId;
    private long offerId;
    private ModelOutletItem outletItem;
    /**
     * Null until the first redeemOffer attempt and reused by every retry after it. It is cleared
     * once a redemption succeeds, so the next one starts a new transaction.
     */
    private String  transactionId;
    private NestedScrollView scrollView;
    private ModelMerchant merchant;
    /**
     * Starts as "" and is only overwritten with non-null names, so showPinPrompt always has a
     * value to format.
     */
    private String merchantName ="";
    private TextView rulesValuesText;
    /**
     * Rebuilt on each redeemOffer call. saveRedemptionLocally adds the reference code to this
     * instance before storing it.
     */
    private ModelRedeemptionValues redemptionValues;
    private ProgressDialogCustom progressDialog;
    private TextView offerDetailText;
    /**
     * Holds zero to four digit characters. Reaching four starts verification.
     */
    private String pinInput = "";
    /**
     * Set to 1 when the merchant category is exactly "Travel". It switches the rules page, its
     * title, its analytics event and the customer line helper.
     */
    private int hotelMode =0;
    private ImageView merchantIconView;
    /**
     * Only handed back through onOfflineOfferRedeemed, so the caller sets it with setPosition.
     */
    private int position;
    /**
     * productSku defaults to "" and is only replaced with a non-null SKU, so the analytics JSON
     * strings never contain a null SKU.
     */
    private String category, productSku="", redemptionId ;
    private String offerName="";
    private CustomerInfo customerInfo;
    private ImageView barcodeImage ;
    private LinearLayout barcodeContainer;
    /**
     * The content view must be set before bindViews, because every findViewById there reads this
     * layout. Touches outside do not cancel the dialog, so only back and the close image dismiss
     * it.
     */
    OfferRedemptionDialog(Activity mActivity) {

        super(mActivity, R.style.dialog_style_simple);
        setContentView(R.layout.dialog_offer_detail);
        setCanceledOnTouchOutside(false);
        activity = mActivity;
        bindViews();
    }

    @Override
    public void onBackPressed() {

        // Back first deletes PIN digits one at a time. For example, "27" becomes "2", and the next
        // press empties the input and also hides the pad.
        if(pinInput.length()>0){
            if (!pinInput.isEmpty()) {

                updatePinInput(pinInput.substring(0, pinInput.length() - 1));
            } else {

                updatePinInput("");
            }
            if (pinInput.length() == 0) {

                hideKeyboard();
            }

        }else {
            // With no digits typed, tag "1" means the success screen is showing, so the listener
            // gets the redemption result before the dialog closes. Otherwise an open pad is hidden
            // first, and only the next press dismisses the dialog.
            if(redeemButton.getTag()!=null&&redeemButton.getTag().toString().equals("1")){
                if(listener!=null){
                    listener.onDoneSuccessBtnClicked(offerItem,offerId,customerInfo,redemptionCode,redemptionId);
                }
                super.onBackPressed();
            }else if (keyboardView.getVisibility() == View.VISIBLE) {

                hideKeyboard();
            } else {

                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View view) {

            // Closing from the success screen also reports the result, so the caller gets the code
            // whether the user taps close, done or back.
            if (view == closeImage) {
                hideKeyboard();
                if(redeemButton.getTag()!=null&&redeemButton.getTag().toString().equals("1")){
                    if(listener!=null){
                        listener.onDoneSuccessBtnClicked(offerItem,offerId,customerInfo,redemptionCode,redemptionId);
                    }
                }
                cancel();
                AnalyticsEventJsonHandler.logEvent(getContext(), "Redemption Card", "click_close", "{\"merchant_id\":\"" + merchantId + "\",\"outlet_id\":\"" + outletId + "\",\"offer_id\":\"" + offerId + "\"}",false,category);
            } else if (view == redeemButton) {
                // The tag set by the state helpers picks the action: "1" is done, "3" is book now,
                // "5" is redeem, and anything else, including "2" from the purchase state, is
                // treated as a purchase.
                if (redeemButton.getTag() != null && redeemButton.getTag().toString().equals("1")) {//redeeem done  button clicked
                    if (listener != null) {
                        listener.onDoneSuccessBtnClicked(offerItem,offerId,customerInfo,redemptionCode,redemptionId);
                    }

                }else if(redeemButton.getTag()!=null&&redeemButton.getTag().toString().equals("3")){
                    if (listener != null) {
                        listener.onDoMerlinRedemption(offerItem);
                    }
                    AnalyticsEventJsonHandler.logEvent(getContext(), "Redemption Card", "click_book_now", "{\"merchant_id\":\"" + merchantId + "\",\"outlet_id\":\"" + outletId + "\",\"offer_id\":\"" + offerId + "\",\"Product_sku\":\"" + productSku + "\"}",false,category);

                }else if (redeemButton.getTag()!=null&&redeemButton.getTag().toString().equals("5")) {//Redeem  button clicked
                    if (listener != null) {
                        listener.onDoShowAndGoOfferRedemption(offerItem);
                    }
                    AnalyticsEventJsonHandler.logEvent(getContext(), "Redemption Card", "click_redeem", "{\"merchant_id\":\"" + merchantId + "\",\"outlet_id\":\"" + outletId + "\",\"offer_id\":\"" + offerId + "\",\"Product_sku\":\"" + productSku + "\"}",false,category);
                    cancel();
                } else {

                    if (listener != null) {
                        listener.onPurchaseBtnClicked(offerItem);
                    }

                    AnalyticsEventJsonHandler.logEvent(getContext(), "Redemption Card", "click_purchase", "{\"merchant_id\":\"" + merchantId + "\",\"outlet_id\":\"" + outletId + "\",\"offer_id\":\"" + offerId + "\",\"Product_sku\":\"" + productSku + "\"}",true,category);

                }
                // Every redeem-button action ends by dismissing the dialog, including the done
                // action.
                cancel();
            }
            else if (view == rulesText) {
            WebviewDialog webviewDialog =new WebviewDialog(getContext());
            webviewDialog.setCanceledOnTouchOutside(true);
            // Travel merchants get the hotel rules page and its title. Every other merchant gets
            // the general rules page.
            if(hotelMode==1){
                webviewDialog.setTitle(getContext().getResources().getString(R.string.hotal_rules_of_use));
                webviewDialog.loadPage(WebservicesLinks.getHotalRulesLinks());
                AnalyticsEventJsonHandler.logEvent(getContext(), "Redemption Card", "click_hotel_rule_of_use", "{\"merchant_id\":\"" + merchantId + "\",\"outlet_id\":\"" + outletId + "\",\"offer_id\":\"" + offerId + "\",\"Product_sku\":\"" + productSku + "\"}",false,category);
            }else {
                webviewDialog.setTitle(getContext().getResources().getString(R.string.rules_of_use));
                webviewDialog.loadPage(WebservicesLinks.getRulesLinks());
                AnalyticsEventJsonHandler.logEvent(getContext(), "Redemption Card", "click_rule_of_use", "{\"merchant_id\":\"" + merchantId + "\",\"outlet_id\":\"" + outletId + "\",\"offer_id\":\"" + offerId + "\",\"Product_sku\":\"" + productSku + "\"}",false,category);

            }
            webviewDialog.show();

                // Reads merchant and outletItem, so tapping the rules text before bindOffer has
                // run would fail here.
                GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - " + merchant.getCategory() + " - " + merchantName + " - " + outletItem.getName() + " - " + "voucher"
                        , "rou");
        } else if (view == pinView) {

            // Tapping the PIN circles opens the pad and clears any partial input.
            showPinPad();

            AnalyticsEventJsonHandler.logEvent(getContext(), "Redemption Card", "click_redeem", "{\"merchant_id\":\"" + merchantId + "\",\"outlet_id\":\"" + outletId + "\",\"offer_id\":\"" + offerId + "\",\"Product_sku\":\"" + productSku + "\"}",false,category);
        }
    }

    @Override
    public void onKeyboardClick(KeyboardButtonEnum kbe) {

        // While fewer than four digits are held, clear removes the last digit and any other key
        // appends its value. Example: "12" plus key 3 gives "123", and key 4 then gives "1234",
        // which starts verification.
        if (pinInput.length() < 4) {
            int buttonValue = kbe.getButtonValue();

            if (buttonValue == KeyboardButtonEnum.BUTTON_CLEAR.getButtonValue()) {

                if (!pinInput.isEmpty()) {

                    updatePinInput(this.pinInput.substring(0, this.pinInput.length() - 1));
                } else {

                    updatePinInput("");
                }

            } else {

                updatePinInput(this.pinInput + buttonValue);
            }

        } else {

            // A fourth digit can still be held, for example while a request is in flight, since
            // only the callbacks reset it. In that case any key empties the input instead of
            // adding a digit.
            updatePinInput("");
        }

    }

    @Override
    public void onRippleAnimationEnd() {

    }

    /**
     * Deselecting the PIN view switches its background back to the grey stroke from
     * setPinBackground. resetPin also clears any partial input.
     */
    private void hideKeyboard() {

        keyboardView.setVisibility(View.GONE);
        resetPin();
        pinView.setSelected(false);
    }

    private void showPinPad() {
        keyboardView.setVisibility(View.VISIBLE);
        resetPin();

        // The scroll is posted so it runs after the now-visible keyboard has been laid out.
        // Otherwise the scroll range would not include it yet.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, activity.getResources().getDimensionPixelSize(com.garravio.R.dimen.d_25));
            }
        });

        // Selection switches the PIN border to the merchant colour, when setPinBackground has run.
        pinView.setSelected(true);

    }

    /**
     * customerInfo stays null when the merchant has no customer data, and that null is what the
     * listener receives.
     */
    void bindOffer(ModelMerchant merchant, ModelOutletItem outletItem, ModelSectionedOfferItem offerItem) {
        if(merchant.getCustomer()!=null){
            customerInfo = new CustomerInfo();
            customerInfo.setCustomerType(merchant.getCustomer().getMember_type());
            customerInfo.setNonBoardingRedemptionCount(merchant.getCustomer().getNoboarding_redemptions_count());

        }

        // Must run before the state choice below, because that choice and getValidityLabel read
        // outletId and offerItem, which this call sets.
        populateOfferData(merchant, outletItem, offerItem);

        setValidityText(getValidityLabel(offerItem));


        // Redeemability 0 with a section that asks for a purchase button shows the purchase or
        // book-now button. Other 0 or 1 offers show only the validity text, with no button.
        if (offerItem != null && offerItem.getRedeemability() == 0 && offerItem.getSectionDetail()!=null && offerItem.getSectionDetail().is_show_purchase_button()) {
            configureRedeemButton(offerItem);
        } else if (offerItem != null && (offerItem.getRedeemability() == 1 || offerItem.getRedeemability() == 0 )) {
            showValidityState();
        }else if (offerItem != null && offerItem.getRedeemability() == 2) {


            // For redeemability 2, an outlet list that lacks this outlet's id hides both the
            // button and the PIN. getValidityLabel shows its not-valid-here text in the same case.
            if (offerItem.getOutlet_ids()!=null&& !offerItem.getOutlet_ids().contains("" + outletId)) {
                redeemButton.setVisibility(View.GONE);
                pinView.setVisibility(View.GONE);
            } else {

                if (offerItem.getIsMerlinOffer() != null && (offerItem.getIsMerlinOffer().equalsIgnoreCase("1") || offerItem.getIsMerlinOffer().equalsIgnoreCase("true"))) {
                    showBookNowState();
                } else {

                    if(offerItem.isShowAndGo()){
                        showRedeemState();
                    }else{
                        showEnterPinState();
                        // On screens denser than xxhigh (480 dpi), the pad opens at once so the
                        // PIN can be typed without tapping the circles first.
                        if (getContext().getResources().getDisplayMetrics().densityDpi > DisplayMetrics.DENSITY_XXHIGH) {
                            showPinPad();
                        }
                    }
                }
            }
        }else if (offerItem.getIsMerlinOffer() != null && (offerItem.getIsMerlinOffer().equalsIgnoreCase("1") || offerItem.getIsMerlinOffer().equalsIgnoreCase("true"))) {
            showBookNowState();
        } else {

            if(offerItem.isShowAndGo()){
                showRedeemState();
            }else{
                showEnterPinState();
                if (getContext().getResources().getDisplayMetrics().densityDpi > DisplayMetrics.DENSITY_XXHIGH) {
                    showPinPad();
                }
            }
        }


        // Looked up here rather than in bindViews. showRedemptionSuccess changes its layout
        // params, so a success only works after bindOffer.
        merchantIconView = (ImageView) findViewById(R.id.iv_merchant_icon);
        if(merchantIconView!=null) {
            if (merchant.getLogo_small_url() != null && !merchant.getLogo_small_url().equalsIgnoreCase("")) {
                EntertainerStaticMethods.loadSingleImage(merchantIconView, merchant.getLogo_small_url());
            }
        }
        // The barcode first encodes the offer's item code. A successful redemption replaces it
        // with the reference code.
        if(this.offerItem!=null && this.offerItem.isBarcodeEnabled()){
            showBarcode(offerItem.getItemCode());
        }
    }

    /**
     * Tag "3" makes onClick hand the offer to onDoMerlinRedemption. The saving amount keeps its
     * space (INVISIBLE) while its title is removed.
     */
    private void showBookNowState() {
        redeemButton.setVisibility(View.VISIBLE);
        redeemButton.setTag("3");
        redeemButton.setText(getContext().getResources().getString(R.string.book_now));
        pinMessageText.setVisibility(View.GONE);
        savingText.setVisibility(View.INVISIBLE);
        savingTitleView.setVisibility(View.GONE);
        rulesValuesText.setVisibility(View.VISIBLE);
        rulesText.setVisibility(View.VISIBLE);
    }

    /**
     * Same tag and text as showBookNowState, but this version hides the validity text instead of
     * the PIN message. It is used for the purchase-button case.
     */
    private void showBookNowButton_Merlin() {
        redeemButton.setTag("3");
        redeemButton.setVisibility(View.VISIBLE);
        redeemButton.setText(getContext().getResources().getString(R.string.book_now));
        validityText.setVisibility(View.GONE);
        rulesValuesText.setVisibility(View.VISIBLE);
        savingText.setVisibility(View.INVISIBLE);
        savingTitleView.setVisibility(View.GONE);
        rulesText.setVisibility(View.VISIBLE);
    }
    private void configureRedeemButton(ModelSectionedOfferItem offerItem) {
        // The offer counts as this kind when its flag is "1" or "true", in any letter case, as in
        // bindOffer.
        if(offerItem.getIsMerlinOffer()!=null&&(offerItem.getIsMerlinOffer().equalsIgnoreCase("1") || offerItem.getIsMerlinOffer().equalsIgnoreCase("true"))){
            showBookNowButton_Merlin();
        }else{
            showBookNowButton();
        }
    }

    /**
     * Returns the outlet warning, the sub-detail label with its APP_DATE token replaced by a
     * formatted date, the label unchanged, or "" when there is no offer or no label.
     */
    private String getValidityLabel(ModelSectionedOfferItem offerItem) {
        if (offerItem != null) {
            if (offerItem.getRedeemability() == 2 && offerItem.getOutlet_ids()!=null&& !offerItem.getOutlet_ids().contains("" + outletId)) {
                return activity.getResources().getString(R.string.no_valid_at_this_location);
            } else {
                String subDetail = offerItem.getSub_detail_label();

                if (subDetail != null) {

                    if (subDetail.contains("APP_DATE")) {
                        try {

                            // The validity date must match this pattern, ending in a zone after
                            // the seconds. A parse failure makes the whole label "".
                            Date validityDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.ENGLISH).parse(offerItem.getValidity_date());
                            Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
                            calendar.setTime(validityDate);
                            // The token is removed and the rest trimmed. For example, "Valid until
                            // APP_DATE" becomes "Valid until" followed by the day, month name and
                            // year.
                            return formatValidityDate(calendar, subDetail.replace("APP_DATE", "").trim());

                        } catch (ParseException e) {
                            e.printStackTrace();
                            return "";
                        }
                    }

                    return subDetail;
                }
            }
        }

        return "";
    }

    /**
     * Relies on redemptionValues from the redeemOffer call that came before. Any storage failure
     * is only printed, so the success screen already shown stays up.
     */
    private void saveRedemptionLocally(String dloCode) {
        try {
            redemptionValues.setRedeemption_ref_no(dloCode);
            EntertainerDatabaseHandler.intialiseDBObject(AppClass.getContext());
            EntertainerDatabaseHandler.insertORUpdateObject(ModelRedeemptionValues.class,redemptionValues);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The month name comes from a resource array indexed by Calendar.MONTH (0 to 11), so the array
     * needs twelve entries. Chinese puts year, month, then day, with suffixes; every other
     * language puts day, month, then year.
     */
    private String formatValidityDate(Calendar calendar, String subDetail) {
        String date;
        String[] months_array = activity.getResources().getStringArray(R.array.months_name_array);

        if(AppPreferences.getSystemLanguage(activity)!=null && AppPreferences.getSystemLanguage(activity).equals("cn") ){
            // The calendar uses the device time zone, so the day shown can differ from the day
            // written in the offer's own zone.
            date = String.format(Locale.getDefault(), "%s %s%s %s %s%s", subDetail, calendar.get(Calendar.YEAR),activity.getResources().getString(R.string.year_cn_title),months_array[calendar.get(Calendar.MONTH)], calendar.get(Calendar.DATE),activity.getResources().getString(R.string.day_cn_title));
        }else{
            date = String.format(Locale.getDefault(), "%s %s %s %s", subDetail, calendar.get(Calendar.DATE), months_array[calendar.get(Calendar.MONTH)], calendar.get(Calendar.YEAR));

        }
        return date;
    }

    private void populateOfferData(final ModelMerchant merchant, final ModelOutletItem outletItem, ModelSectionedOfferItem offerItem) {
        this.outletItem = outletItem;
        this.merchantId = merchant.getId();
        this.outletId = outletItem.getId();
        this.offerId = offerItem.getOffer_id();
        this.offerItem = offerItem;
        this.merchant = merchant;
        // Analytics category: the offer's own category wins, and the merchant's is used only when
        // the offer's is null.
        this.category = offerItem.getCategory();
        if(category==null) {
            this.category = merchant.getCategory();
        }
        if (this.offerItem != null && this.offerItem.getSectionDetail() != null && this.offerItem.getSectionDetail().getProduct_sku() != null)
            this.productSku = this.offerItem.getSectionDetail().getProduct_sku();


        // A parsed colour of 0 is treated as none, so the button, texts, separator and PIN border
        // keep their layout colours.
        int merchantcolor = EntertainerStaticMethods.getParsedColor(offerItem.getCategoryColor());
        if(merchantcolor!=0) {
            redeemButton.setBackgroundColor(merchantcolor);
            offerNameText.setTextColor(merchantcolor);
            savingText.setTextColor(merchantcolor);
            separatorView.setBackgroundColor(merchantcolor);
            setPinBackground(merchantcolor);
        }


        // One try covers every text step, so a failure, such as a null merchant category in the
        // comparison below, skips all the steps after it.
        try {

            if (merchant.getCategory().equals("Travel")) {

                showHotelRules();
            }

            if (offerItem.getName() != null)
                setOfferNameText(offerItem.getName());

            if (offerItem.getOfferDetail() != null)
            setOfferDetail(offerItem.getOfferDetail());

            if (offerItem.getSavings_estimate() != null)
            showSavingsAmount(offerItem.getSavings_estimate());
            setRulesValues(offerItem.getVoucherRulesOfUse());
            setOfferTypes(offerItem.getVoucherDetails());

            if (merchant.getName() != null)
            setMerchantName(merchant.getName());

            // The licence line appears only for a non-empty licence value.
            if(this.offerItem.getDcp_license() !=null && !this.offerItem.getDcp_license().equals("")){
                showDcpLicence();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logged on every bind, with the category chosen above.
        AnalyticsEventJsonHandler.logEvent(activity, "Redemption Card", "click_open_card", "{\"merchant_id\":\"" + merchantId + "\",\"outlet_id\":\"" + outletId + "\",\"offer_id\":\"" + offerId + "\"}",true,category);

    }

    /**
     * Also kept in offerName, so showPinPrompt can apply it again before the English name arrives.
     */
    private void setOfferNameText(String name) {
        offerNameText.setText(name);
        this.offerName = name;
    }

    private void setValidityText(String validityText) {
        this.validityText.setText(validityText);
    }

    /**
     * Switches the dialog to its success screen. Tag "1" makes the button, back and close report
     * the reference to the listener. Offer details, PIN and rules are hidden.
     */
    private void showRedemptionSuccess(String reference) {
        referenceCodeText.setText(reference);
        redeemButton.setTag("1");
        redeemButton.setText(getContext().getResources().getString(R.string.done_en));
        referenceCodeText.setVisibility(View.VISIBLE);
        referenceContainer.setVisibility(View.VISIBLE);
        redeemButton.setVisibility(View.VISIBLE);

        savingTitleView.setVisibility(View.GONE);
        savingText.setVisibility(View.GONE);
        offerTypeList.setVisibility(View.GONE);
        pinView.setVisibility(View.GONE);
        rulesText.setVisibility(View.GONE);
        customerNameText.setVisibility(View.GONE);
        validityText.setVisibility(View.GONE);
        validityText.setVisibility(View.GONE);
        pinMessageText.setVisibility(View.GONE);
        separatorView.setVisibility(View.GONE);
        offerDetailText.setVisibility(View.GONE);
        rulesValuesText.setVisibility(View.GONE);

        // Changes the existing layout params in place to pull the icon, reference block, licence
        // text and offer name closer together.
        int margin = activity.getResources().getDimensionPixelOffset(com.garravio.R.dimen.d_30);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) merchantIconView.getLayoutParams();
        params.topMargin = activity.getResources().getDimensionPixelOffset(com.garravio.R.dimen.d_50);
        params = (LinearLayout.LayoutParams) referenceContainer.getLayoutParams();
        params.topMargin = margin;
        params = (LinearLayout.LayoutParams) dcpInfoText.getLayoutParams();
        params.topMargin = margin;
        params = (LinearLayout.LayoutParams) offerNameText.getLayoutParams();
        params.topMargin = activity.getResources().getDimensionPixelOffset(com.garravio.R.dimen.d_10);

        // When barcodes are enabled, the reference code is encoded in place of the item code shown
        // earlier.
        if(this.offerItem!=null && this.offerItem.isBarcodeEnabled()){
            showBarcode(reference);
        }


        AnalyticsEventJsonHandler.logEvent(activity, "Redemption Card", "redeemption_success_card", "{\"merchant_id\":\"" + merchantId + "\",\"outlet_id\":\"" + outletId + "\",\"offer_id\":\"" +
                offerId + "\",\"merchant_ref\":\"" +reference + "\",\"Product_sku\":\"" + productSku + "\"}",false,category);
    }

    /**
     * Leaves the button hidden, so the PIN view is the only way to redeem.
     */
    private void showEnterPinState() {
        redeemButton.setVisibility(View.GONE);
        pinMessageText.setVisibility(View.VISIBLE);
        showPinPrompt();

    }

    /**
     * Tag "2" is not matched in onClick, so a tap goes to onPurchaseBtnClicked. The buy note view
     * is shown along with the button.
     */
    private void showBookNowButton() {
        redeemButton.setTag("2");
        redeemButton.setVisibility(View.VISIBLE);
        redeemButton.setText(getContext().getResources().getString(R.string.purchase));
        validityText.setVisibility(View.GONE);
        findViewById(R.id.tv_voucher_buy_note).setVisibility(View.VISIBLE);


    }

    /**
     * Used for offers that cannot be redeemed right now: only the validity text explains why.
     */
    private void showValidityState() {
        redeemButton.setVisibility(View.GONE);
        validityText.setVisibility(View.VISIBLE);
    }

    /**
     * Tag "5" sends the offer to onDoShowAndGoOfferRedemption with no PIN step.
     */
    private void showRedeemState() {
        redeemButton.setTag("5");
        redeemButton.setVisibility(View.VISIBLE);
        redeemButton.setText(getContext().getResources().getString(R.string.redeem));
        validityText.setVisibility(View.VISIBLE);
        savingText.setVisibility(View.INVISIBLE);
        savingTitleView.setVisibility(View.GONE);
        rulesText.setVisibility(View.VISIBLE);
        rulesValuesText.setVisibility(View.VISIBLE);
    }
    /**
     * Also sets hotelMode, which later picks the hotel rules page when the rules text is tapped.
     */
    private void showHotelRules() {
      hotelMode=1;
        rulesText.setText(Html.fromHtml(getContext().getResources().getString(R.string.see_hotal_rules_of_use)));
    }


    /**
     * Parses the amount as a float and formats it with comma grouping and no decimals; the default
     * rounding is half-even. Example: "12500.6" gives "12,501", with the currency name in front. A
     * value that does not parse is shown raw.
     */
    private void showSavingsAmount(String amount) {
        try {

            DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
            DecimalFormat formatter = new DecimalFormat("###,###,###,###", formatSymbols);
            String formated = formatter.format(Float.valueOf(amount));


            savingText.setText( String.format(Locale.ENGLISH, "%s %s", LoginUserInfo.getCurrencyName(getContext()), formated));
        } catch (Exception e) {
            savingText.setText( String.format(Locale.ENGLISH, "%s %s", LoginUserInfo.getCurrencyName(getContext()), amount));
        }
    }

    private void showDcpLicence() {
       dcpInfoText.setVisibility(View.VISIBLE);
       // The licence value is put into a format string resource, so that resource must hold one
       // string placeholder.
       dcpInfoText.setText( String.format(Locale.getDefault(),getContext().getResources().getString(R.string.licence_no_value), offerItem.getDcp_license()));
    }

    private void showPinPrompt() {

        pinView.setVisibility(View.VISIBLE);

        redeemButton.setVisibility(View.GONE);

        pinMessageText.setVisibility(View.VISIBLE);

        // The merchant name is put into the ask-the-merchant prompt.
        String message = "";
        if (merchantName != null) {

            message = String.format(getContext().getString(R.string.please_ask_merchent), merchantName);
        } else if (merchant != null && merchant.getName() != null) {

            message = String.format(getContext().getString(R.string.please_ask_merchent), merchant.getName());
        }

        pinMessageText.setText(message);

        setOfferNameText(offerName);
        // This text is replaced straight away by one of the two helpers below.
        customerNameText.setText(String.format(getContext().getResources().getString(R.string.customer), LoginUserInfo.getFirstName(getContext()) + " " + LoginUserInfo.getLastName(getContext())));

        if(hotelMode==1){
            setCustomerNameAlt();
        }else{
            setCustomerNameEn();
        }
        // For any language other than English, the English offer name is fetched and replaces the
        // name text when it arrives. A bad response only prints its error, so the local name
        // stays.
        if(AppPreferences.getSystemLanguage(activity)!=null&&!AppPreferences.getSystemLanguage(activity).equals("en")){
            ApisRequestManager.hitOfferEnglishInfoApi(merchantId, offerId, new VolleyRequestListener() {
                @Override
                public void requestCompleted(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        setOfferNameText(jsonObject.getJSONObject("data").getString("offer_name"));
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }


            });
        }
    }


    /**
     * Does nothing but clear the input when no listener is set. Delivery sections check the PIN
     * locally, whether online or offline. Other offers need a connection and leave the PIN check
     * to the server.
     */
    private void verifyPinAndRedeem() {

        if (listener != null) {

            if (ConnectionDetector.checkInternetConnection(activity)) {

                       // Delivery offers are checked against the merchant's stored PIN value
                       // before any request, so a wrong PIN never reaches redeemOffer.
                       if(offerItem.getSectionDetail()!=null&&offerItem.getSectionDetail().is_delivery_section()){

                        if(isPinValid(pinInput)){

                            redeemOffer(pinInput);
                        }else{
                            showPinError(getContext().getResources().getString(R.string.invalid_merchent_pin), getContext().getResources().getString(R.string.invalid_merchent_pin));
                        }
                      }else {
                           redeemOffer(pinInput);
                       }
            } else {

                       if(offerItem.getSectionDetail()!=null&&offerItem.getSectionDetail().is_delivery_section()){

                        if(isPinValid(pinInput)){

                            redeemOffer(pinInput);
                        }else{
                            showPinError(getContext().getResources().getString(R.string.invalid_merchent_pin), getContext().getResources().getString(R.string.invalid_merchent_pin));
                        }
                      }else {
                           // Without a connection, non-delivery offers cannot be checked at all,
                           // so the input is cleared and an error is shown.
                           resetPin();
                           new DialogCommonError(getContext(), getContext().getString(R.string.internet_connection_issue)).show();
                       }


            }
        } else {
            resetPin();
        }
        // Logged after every four-digit attempt, whatever the result.
        trackPinScreen();


    }

    private void trackPinScreen() {

        AnalyticsEventJsonHandler.logEvent(activity, "Redemption Card", "type_merchant_pin", "{\"merchant_id\":\"" + merchantId + "\",\"outlet_id\":\"" + outletId + "\",\"offer_id\":\"" + offerId + "\"}",false,category);
        AnalyticsEventJsonHandler.logEvent(activity, "Redemption Card", "merchant_pin", "{\"merchant_id\":\"" + merchantId + "\",\"outlet_id\":\"" + outletId + "\",\"offer_id\":\"" + offerId + "\"}",false,category);

        GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - merchant pin"
                , "merchant_pin");
    }

    /**
     * Builds the POST parameters and a matching ModelRedeemptionValues record together, so the
     * record holds the same values if it is stored locally later.
     */
    private void redeemOffer(String merchantPin) {

        try {
            Map<String, String> postParamsMap = new HashMap<>();
            redemptionValues = new ModelRedeemptionValues();

            ApisRequestManager.setApiCommonPostParmsWithSystmLanguage(activity, postParamsMap);
            postParamsMap.put("offer_id", "" + offerId);
            redemptionValues.setOffer_id("" + offerId);
            postParamsMap.put("quantity", "1");
            redemptionValues.setQuantity("1");
            postParamsMap.put("user_id", LoginUserInfo.getUserID(activity));
            redemptionValues.setUser_id(LoginUserInfo.getUserID(activity));
            postParamsMap.put("outlet_id", "" + outletId);
            redemptionValues.setOutlet_id("" + outletId);
            redemptionValues.setMerchant_id("" + merchantId);

            // The first attempt creates an id and sends is_reattempt 0. Retries after a failed
            // attempt resend the same id with is_reattempt 1, until a success clears it.
            if (getTransactionId() == null) {//when first call

                postParamsMap.put("is_reattempt", "0");
                postParamsMap.put("transaction_id", generateTransactionId());
            } else {
                postParamsMap.put("is_reattempt", "1");
                postParamsMap.put("transaction_id", getTransactionId());
            }
            redemptionValues.setIs_reattempt(postParamsMap.get("is_reattempt"));
            redemptionValues.setTransaction_id(postParamsMap.get("transaction_id"));

            // Pinged sections are sent as shared ("1"). All others send "0".
            if (offerItem.getSectionDetail() != null && offerItem.getSectionDetail().is_pinged_section()) {

                postParamsMap.put("isshared", "1");
            } else {

                postParamsMap.put("isshared", "0");
            }
            redemptionValues.setIsshared(postParamsMap.get("isshared"));

            postParamsMap.put("merchant_pin", merchantPin);
            redemptionValues.setMerchant_pin(merchantPin);

            // The barcode flag is only sent when enabled; the parameter is otherwise left out.
            if(offerItem!=null && offerItem.isBarcodeEnabled()){
                postParamsMap.put("is_barcode_enabled", "1");
            }

            postParamsMap.put("currency", LoginUserInfo.getCurrencyCode(activity));
            redemptionValues.setCurrency(LoginUserInfo.getCurrencyCode(activity));

            // Coordinates are only sent and recorded when location is enabled.
            if (LocationAdaptorDetector.getLocationGPSNetworkEnabilty(activity)) {
                postParamsMap.put("lat", AppPreferences.getDeviceLatitude(activity));
                postParamsMap.put("lng", AppPreferences.getDeviceLongitude(activity));
                redemptionValues.setLat(AppPreferences.getDeviceLatitude(activity));
                redemptionValues.setLng(AppPreferences.getDeviceLongitude(activity));
            }
            redemptionValues.setLanguage(AppPreferences.getSystemLanguage(activity));

            // Only a positive product id is posted. The record stores "0" when there is none.
            if(offerItem!=null && offerItem.getSectionDetail() !=null && offerItem.getSectionDetail().getProduct_id()>0){
                postParamsMap.put("product_id",""+offerItem.getSectionDetail().getProduct_id() );
                redemptionValues.setProduct_id(""+offerItem.getSectionDetail().getProduct_id() );
            }else{
                redemptionValues.setProduct_id("0"  );
            }
            // The record starts unsynced, with the device time zone id and a local timestamp, so a
            // later sync can send it.
            redemptionValues.setIsSync(0);
            Calendar cal = Calendar.getInstance();
            TimeZone tz = cal.getTimeZone();
            redemptionValues.setTime_zone(tz.getID());
            Date date = new Date();
            String dateString = DateFormat.format("yyyy-MM-dd HH:mm:ss z", date).toString();
            redemptionValues.setRedemption_time(dateString);
            boolean isDeliverySection=false;
            boolean checkCall=false;
            // Only delivery sections check the call state. Other offers always go online.
            if ((offerItem != null && offerItem.getSectionDetail() != null &&  offerItem.getSectionDetail().is_delivery_section())) {
                isDeliverySection=true;
                checkCall= isPhoneCallActive();
            }

            // Delivery offers are redeemed offline during a phone call or without connectivity
            if ((isDeliverySection && checkCall) ||  (isDeliverySection && !ConnectionDetector.checkInternetConnection(activity))) {
                // Shows a local reference and stores the record with no request at all.
                storeOfflineRedemption();

                // The sync listener is only registered when a connection exists, that is, in the
                // during-a-call case.
                if (listener != null && ConnectionDetector.checkInternetConnection(activity)) {
                    listener.onRegisterCallStateListenerDeliverySync();
                }
                hideKeyboard();
            }else{
                ApisRequestManager.hitRedeemOfferApi(postParamsMap, isDeliverySection,new VolleyRequestListener() {


                    @Override
                    public void requestStarted() {

                        // The progress dialog is created once and reused across retries. Nothing
                        // is shown once the activity is finishing.
                        if(activity!=null&&!activity.isFinishing()) {
                            if (progressDialog == null) {
                                progressDialog = new ProgressDialogCustom(activity);
                            }
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void requestCompleted(Object response) {

                        if(activity!=null&&!activity.isFinishing()) {
                            resetPin();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.cancel();
                            }

                            hideKeyboard();
                            try {

                               ModelRedeemptionResponce redemptionResponse = (ModelRedeemptionResponce) response;

                                // The success string is compared with "true". A null success
                                // string or missing data throws and lands in the catch, which
                                // reopens the pad.
                                if(!redemptionResponse.getSuccess().equals("true")){
                                    new DialogCommonError(activity, redemptionResponse.getMessage()).show();
                                    AnalyticsEventJsonHandler.logEvent(activity, "Redemption Card", "error_incorrect_pin", "{\"merchant_id\":\"" + merchantId + "\",\"outlet_id\":\"" + outletId + "\",\"offer_id\":\"" + offerId + "\"}",false,category);
                                }else if (redemptionResponse.getSuccess().equals("true")) {
                                    if(listener!=null){
                                        listener.onRefreshMerchant();
                                    }
                                    // Kept so that done, back or close can hand the code and id to
                                    // onDoneSuccessBtnClicked.
                                    redemptionCode = redemptionResponse.getData().getReferenceNo().getRedemption_code();
                                    redemptionId = redemptionResponse.getData().getReferenceNo().getRedemption_id();
                                    showRedemptionSuccess(redemptionCode);
                                    // Cleared only after success, so the next redemption sends a
                                    // new transaction id with is_reattempt 0.
                                    clearTransactionId();

                                    if(merchant!=null){
                                        trackRedemptionSuccess(merchant.getCategory(),redemptionResponse);
                                    }


                                } else {

                                    showPinPad();

                                    new DialogCommonError(activity, activity.getResources().getString(R.string.opps_wrong)).show();
                                }
                            } catch (Exception e) {

                                showPinPad();


                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.cancel();
                                }
                            }
                        }
                    }

                    @Override
                    public void requestEndedWithError(VolleyError error) {
                        if(activity!=null&&!activity.isFinishing()) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.cancel();
                            }
                            showPinPad();

                        }
                    }

                    @Override
                    public void requestEndedWithErrorResponce(ModelErrorResponce error) {
                        if(activity!=null&&!activity.isFinishing()) {
                        // A null error while the dialog is showing is treated as no server answer.
                        // Delivery offers then finish offline, in the same steps as
                        // storeOfflineRedemption. Any other offer gets a generic error and the pad
                        // again.
                        if (error == null && isShowing()) {

                            if (offerItem.getSectionDetail() != null && offerItem.getSectionDetail().is_delivery_section()) {
                                String dloCode =  generateDloCode();
                                showRedemptionSuccess(dloCode);
                                clearTransactionId();


                                if (listener != null) {

                                    listener.onOfflineOfferRedeemed(position, offerItem);
                                }
                                saveRedemptionLocally(dloCode);

                                // Unlike the path before the request, this one registers the sync
                                // listener whenever a connection is present.
                                if(ConnectionDetector.checkInternetConnection(activity)) {
                                    if (listener != null) {
                                        listener.onRegisterCallStateListenerDeliverySync();
                                    }
                                }
                                hideKeyboard();
                            }else {
                                showPinPad();
                                new DialogCommonError(getContext(), getContext().getResources().getString(R.string.opps_wrong)).showCommonDialog();
                            }
                        } else if (error != null && !error.getSuccess() && isShowing()) {

                            if (error.getMessage() != null) {
                                showPinError(error.getMessage(), error.getMessage());
                            } else {
                                showPinError(getContext().getResources().getString(R.string.invalid_merchent_pin), getContext().getResources().getString(R.string.invalid_merchent_pin));
                            }

                            showPinPad();
                        }
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.cancel();
                            }
                        // Both branches end by clearing the input and logging a failure event,
                        // even when the offline path above has just shown a success.
                        resetPin();
                        AnalyticsEventJsonHandler.logEvent(activity, "Redemption Card", "redeemption_failed_card", "{\"merchant_id\":\"" + merchantId + "\",\"outlet_id\":\"" + outletId + "\",\"offer_id\":\"" + offerId +
                            "\",\"Product_sku\":\"" + productSku + "\"}",false,category);
                        }                 }
                });
            }


        } catch (Exception t) {
            resetPin();
            t.printStackTrace();
        }
    }

    /**
     * Builds a local reference from the current milliseconds. Example: "9876543210123" (13 digits)
     * gives "DLO-98765-321012": the first five characters, then the six that end one before the
     * last digit.
     */
    private String generateDloCode() {
        String currentms = String.valueOf( Calendar.getInstance().getTimeInMillis());

        int length = currentms.length();

        if(length>6){

            return String.format(Locale.ENGLISH,"DLO-%s-%s",currentms.substring(0, 5),currentms.substring(length-7,length-1));
        }else{
            // Only reached when the millisecond string has six or fewer characters. The suffix is
            // then a random number from 1000 to 10998.
            int randomno = new Random().nextInt(9999) + 1000;

            return String.format(Locale.ENGLISH,"DLO-%s-%s",currentms,randomno);
        }
    }

    /**
     * Saves the id in transactionId, so that later attempts are treated as reattempts. If building
     * it fails, only the bare milliseconds are returned and nothing is saved, so the next attempt
     * is sent as a first one again.
     */
    private String generateTransactionId() {
        try {
            transactionId = "and-" + new Date().getTime() + "-" + LoginUserInfo.getUserID(getContext()) + "-" + merchantId + "-" + outletId;
        } catch (Exception e) {
            return "" + new Date().getTime();
        }

        return transactionId;
    }

    private String getTransactionId() {
        return transactionId;
    }

    private void clearTransactionId() {
        transactionId = null;
    }

    /**
     * Passes when the lowercase MD5 hex of the entered PIN appears anywhere inside the merchant's
     * trimmed PIN value. Any exception, such as a null merchant PIN, gives false.
     */
    private boolean isPinValid(String pin) {
        try {

            String genreatedPin =merchant.getMerchant_pin();
            String enteredPin = md5Hex(pin);

         if (enteredPin != null && !enteredPin.trim().equals("") && genreatedPin.trim().contains(enteredPin)) {
                return true;
            }


        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Returns 32 lowercase hex characters, two for each digest byte, or null if the digest could
     * not be made.
     */
    private String md5Hex(String message) {
        StringBuilder hexString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] hash = md.digest(message.getBytes("UTF-8"));
            hexString = new StringBuilder(hash.length * 2);
            int i;
            for (byte aHash : hash) {
                // Masking with 0xFF turns the signed byte into 0 to 255, so -1 becomes "ff"
                // instead of a negative value.
                i = aHash & 0xFF;

                // Single-digit values get a leading zero, so 0x0A becomes "0a" and every byte
                // keeps two characters.
                if (i < 0x10)
                    hexString.append("0");

                hexString.append(Integer.toHexString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (hexString != null) {
            return hexString.toString();
        } else return null;
    }

    private void resetPin() {

        // The input is cleared at once, but the circles are redrawn 300 ms later, so the last
        // digit or the shake stays visible briefly.
        pinInput = "";

        try {

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {

                    pinView.refresh(pinInput.length());
                }
            }, 300);

        } catch (Exception e) {

            // new Handler() throws on a thread without a Looper. In that case the view is redrawn
            // at once.
            pinView.refresh(pinInput.length());
        }
    }

    /**
     * A ringing or off-hook line counts as an active call. If the call state cannot be read, the
     * result is treated as no call.
     */
    private boolean isPhoneCallActive() {
        boolean isCallActive = false;
        try {
            TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null) {
                isCallActive = telephony.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK || telephony.getCallState() == TelephonyManager.CALL_STATE_RINGING;
            }

        } catch (SecurityException | IllegalStateException | ClassCastException | NullPointerException e) {
            e.printStackTrace();
        }

        return isCallActive;
    }

    private void showPinError(final String message, final String fallbackMessage) {

        try {
            Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
            pinView.startAnimation(shake);

            // The keyboard is disabled while the shake runs, so no digits are typed into a PIN
            // that is about to be cleared. The error dialog appears only when the shake ends.
            shake.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                    keyboardView.setEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    keyboardView.setEnabled(true);
                    resetPin();
                    if (message != null) {
                        new DialogCommonError(getContext(), message).show();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            Object systemService = activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (systemService != null) {

                Vibrator v = (Vibrator) systemService;

                // Vibrates for 500 ms along with the shake, when the vibrator service is
                // available.
                v.vibrate(500);
            }
        } catch (Exception e) {

            // If the animation or vibration fails, the input is cleared and the fallback message
            // is shown straight away.
            resetPin();
            new DialogCommonError(getContext(), fallbackMessage).show();
        }


    }

    private void updatePinInput(String pinInput) {
        this.pinInput = pinInput;
        pinView.refresh(this.pinInput.length());
        // The fourth digit starts verification. The length used here matches the four circles set
        // in bindViews and the limit in onKeyboardClick.
        if (this.pinInput.length() >= 4) {
            verifyPinAndRedeem();
        }
    }


    /**
     * Must be called before PIN entry. With no listener, verifyPinAndRedeem only clears the input.
     */
    void setListener(InterfacePopupRedeemListener listener) {
        this.listener = listener;
    }

    private void bindViews() {

        closeImage = findViewById(R.id.iv_close);
        closeImage.setOnClickListener(this);

        redeemButton = findViewById(R.id.btn_redeem);
        redeemButton.setOnClickListener(this);

        pinMessageText = findViewById(R.id.tv_enter_pin_message);
        customerNameText = findViewById(R.id.tv_customer_name);

        rulesText = findViewById(R.id.tv_offer_rules);
        rulesText.setOnClickListener(this);
        dcpInfoText = findViewById(R.id.tv_offer_dcp_info);

        offerTypeList = findViewById(R.id.rv_offer_type);
        referenceContainer = findViewById(R.id.ll_redeem_ref_container);
        referenceCodeText = findViewById(R.id.tv_refernce_code);

        savingText = findViewById(R.id.tv_offer_saving);
        pinView = findViewById(R.id.pin_code_round_view);
        // Four circles, matching the digit count that triggers verification.
        pinView.setPinLength(4);
        pinView.setOnClickListener(this);

        keyboardView = (KeyboardView) findViewById(R.id.pin_code_keyboard_view);
        keyboardView.setKeyboardButtonClickedListener(this);

        offerNameText = findViewById(R.id.tv_offer_name);
        validityText = findViewById(R.id.tv_offer_validity);
        savingTitleView = findViewById(R.id.tv_offer_saving_title);
        separatorView = findViewById(R.id.view_sperator);
        offerDetailText = findViewById(R.id.tv_offer_detail);
        rulesValuesText = findViewById(R.id.tv_rules_values);
        scrollView = (NestedScrollView) findViewById(R.id.nested_scroll_offer_detail);
        barcodeImage =findViewById(R.id.iv_barcode);
        barcodeContainer =findViewById(R.id.container_bar_code);

    }
    /**
     * Uses a selector background: selected shows a 1-dimension stroke in the merchant colour, and
     * unselected shows a grey stroke. Each drawable is mutated, so changing its stroke does not
     * affect other users of the same resource.
     */
    private void setPinBackground(int merchantcolor) {

        try {
            StateListDrawable states = new StateListDrawable();
            GradientDrawable normal = (GradientDrawable) ContextCompat.getDrawable(activity, R.drawable.shape_border_gray_no_corner).mutate();
            normal.setStroke(activity.getResources().getDimensionPixelOffset(com.garravio.R.dimen.d_1), merchantcolor);
            states.addState(new int[]{android.R.attr.state_selected}, normal);

            GradientDrawable notSelected = (GradientDrawable) ContextCompat.getDrawable(activity, R.drawable.shape_border_gray_no_corner).mutate();
            notSelected.setStroke(activity.getResources().getDimensionPixelOffset(com.garravio.R.dimen.d_1), 0xFF777777);
            states.addState(new int[]{-android.R.attr.state_selected}, notSelected);
            pinView.setBackgroundDrawable(states);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCustomerNameEn() {

        customerNameText.setText(String.format(getContext().getResources().getString(R.string.customer_en), LoginUserInfo.getFirstName(getContext()) + " " + LoginUserInfo.getLastName(getContext())));
    }

    private void setCustomerNameAlt() {

        customerNameText.setText(String.format(getContext().getResources().getString(R.string.customer_en), LoginUserInfo.getFirstName(getContext()) + " " + LoginUserInfo.getLastName(getContext())));
    }

    private void setMerchantName(String name) {

       merchantName = name;
    }

    private void setOfferDetail(String details) {

        offerDetailText.setText(details);
    }

    /**
     * Stored only to be passed back through onOfflineOfferRedeemed, so the caller can find which
     * list item was redeemed.
     */
    void setPosition(int position) {

        this.position = position;
    }

    /**
     * The code text is shown at once. The bitmap callback shows the barcode block, or hides it
     * when no bitmap was made.
     */
    private void showBarcode(String itemCode) {
        TextView barCodeText = (TextView) findViewById(R.id.tv_barcode_text);
        barCodeText.setText(itemCode);

        ThreadGenerateBarCode barCodeThread = new ThreadGenerateBarCode(itemCode, new ThreadGenerateBarCode.OnBarCodeGenerateListener() {
            @Override
            public void onBarCodeGenerated(Bitmap mbarCode) {
                if(mbarCode!=null) {
                    barcodeImage.setImageBitmap(mbarCode);
                    barcodeContainer.setVisibility(View.VISIBLE);
                }else {
                    barcodeContainer.setVisibility(View.GONE);

                }
            }
        });
        barCodeThread.runThread();
    }

    private void trackRedemptionSuccess(String category, ModelRedeemptionResponce redemptionResponse) {
        try {
            // Keys and values are matched by position, so both arrays must keep the same order and
            // length.
            AppFlyerAnalyticHandler.trackEvent(activity,"redeemption_success",
                    new String[]{"merchant_id", "offer_id", "outlet_id", "merchant_ref", "product_sku", "category"},
                    new String[]{"" + merchantId, "" + offerId, "" + outletId, redemptionResponse.getData().getReferenceNo().getRedemption_code(), productSku, category});

            // The Firebase event is only sent when a user id exists. Any exception here is
            // printed, so the GTM push below still runs.
            if (LoginUserInfo.getUserID(activity) != null) {


                Bundle redemptionParams = new Bundle();
                redemptionParams.putString("user_ID", LoginUserInfo.getUserID(activity));
                redemptionParams.putString("outlet_ID", ""+outletId);
                FirebaseAnalyticsEventHandler.logEvent(activity,"redemption_success",redemptionParams);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - redemption code"
                , "redemption_code");

    }

    /**
     * Shows voucher details as a horizontal list with a new adapter on each call. A null list
     * leaves the view as it was.
     */
    private void setOfferTypes(List<ModelOfferVoucherDetailItem> offerVoucherDetails) {

        if (offerVoucherDetails != null) {

            offerTypeList.setNestedScrollingEnabled(true);

            LinearLayoutManager layoutmanager = new LinearLayoutManager(activity);
            layoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
            offerTypeList.setLayoutManager(layoutmanager);
            AdaptorOfferAttributes adapter = new AdaptorOfferAttributes(activity);
            offerTypeList.setAdapter(adapter);
            adapter.addAllData(offerVoucherDetails);
            adapter.notifyDataSetChanged();
        }
    }

    private void setRulesValues(List<String> voucherRulesOfUse) {
        if(voucherRulesOfUse!=null) {
            // Rules are joined with two spaces into one line of text. A null list leaves the text
            // and its visibility unchanged.
            rulesValuesText.setText(TextUtils.join("  ", voucherRulesOfUse));
            rulesValuesText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the local reference first, then clears the transaction, notifies the listener with the
     * stored position, and finally saves the record with that reference.
     */
    private void storeOfflineRedemption() {
        String dloCode =  generateDloCode();
        showRedemptionSuccess(dloCode);
        clearTransactionId();

        if (listener != null) {

            listener.onOfflineOfferRedeemed(position, offerItem);
        }
        saveRedemptionLocally(dloCode);
    }


}
